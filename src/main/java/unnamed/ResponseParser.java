/*
 * Turns collections of models into FlexibleAdapter rows through one generic loop, choosing the row
 * class by overload. Overloads are picked by the argument's static type: a HashSet of plants gives
 * trending rows and an ArrayList gives care rows. A plant list declared only as List matches
 * neither overload and does not compile. Rows keep the collection's iteration order, which for a
 * HashSet is unspecified.
 */
package unnamed;

import com.app.data.models.PlantData;
import com.app.ui.main.adapter.ItemPlant;
import com.app.ui.main.adapter.ItemPlantcare;
import com.app.ui.main.adapter.ItemSearch;
import com.app.ui.main.adapter.ItemTrendding;
import com.app.ui.main.wallpaper.ItemWallpaper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.function.Function;

import eu.davidea.flexibleadapter.items.IFlexible;

/**
 * Wraps models into list rows, one row per model, keyed by the model's id.
 */
public final class ResponseParser {

    private ResponseParser() {
    }

    public static List<IFlexible> toItems(HashSet<PlantData> plants) {
        return wrap(plants, plant -> new ItemTrendding(plant.getId(), plant));
    }

    public static List<IFlexible> toItems(ArrayList<PlantData> plants) {
        return wrap(plants, plant -> new ItemPlantcare(plant.getId(), plant));
    }

    public static List<IFlexible> toItems(List<PhotoResponse.PhotoItem> photos) {
        // Wallpaper rows use the image name as their id, so two photos with the same name share an
        // id.
        return wrap(photos, photo -> new ItemWallpaper(photo.image, photo));
    }

    /**
     * Same input type as the first overload, but builds search rows, so the method name is what
     * selects the row class.
     */
    public static List<IFlexible> toListItems(HashSet<PlantData> plants) {
        return wrap(plants, plant -> new ItemSearch(plant.getId(), plant));
    }

    public static List<IFlexible> parse(ArrayList<PlantData> plants) {
        return wrap(plants, plant -> new ItemPlant(plant.getId(), plant));
    }

    private static <M> List<IFlexible> wrap(Collection<M> models, Function<M, IFlexible> toRow) {
        List<IFlexible> items = new ArrayList<>();
        // An empty collection gives an empty list, and a null collection throws
        // NullPointerException.
        for (M model : models) items.add(toRow.apply(model));
        return items;
    }
}
