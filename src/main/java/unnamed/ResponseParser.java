package unnamed;

import com.app.data.models.PlantData;
import com.app.ui.main.adapter.ItemPlant;
import com.app.ui.main.adapter.ItemPlantcare;
import com.app.ui.main.adapter.ItemSearch;
import com.app.ui.main.adapter.ItemTrendding;
import com.app.ui.main.wallpaper.ItemWallpaper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import eu.davidea.flexibleadapter.items.IFlexible;

/**
 * Wraps models into list rows, one row per model, keyed by the model's id.
 */
public final class ResponseParser {

    private ResponseParser() {
    }

    public static List<IFlexible> toItems(HashSet<PlantData> plants) {
        List<IFlexible> items = new ArrayList<>();
        for (PlantData plant : plants) items.add(new ItemTrendding(plant.getId(), plant));
        return items;
    }

    public static List<IFlexible> toItems(ArrayList<PlantData> plants) {
        List<IFlexible> items = new ArrayList<>();
        for (PlantData plant : plants) items.add(new ItemPlantcare(plant.getId(), plant));
        return items;
    }

    public static List<IFlexible> toItems(List<PhotoResponse.PhotoItem> photos) {
        List<IFlexible> items = new ArrayList<>();
        for (PhotoResponse.PhotoItem photo : photos) items.add(new ItemWallpaper(photo.image, photo));
        return items;
    }

    public static List<IFlexible> toListItems(HashSet<PlantData> plants) {
        List<IFlexible> items = new ArrayList<>();
        for (PlantData plant : plants) items.add(new ItemSearch(plant.getId(), plant));
        return items;
    }

    public static List<IFlexible> parse(ArrayList<PlantData> plants) {
        List<IFlexible> items = new ArrayList<>();
        for (PlantData plant : plants) items.add(new ItemPlant(plant.getId(), plant));
        return items;
    }
}
