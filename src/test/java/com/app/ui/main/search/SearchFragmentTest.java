/*
 * Exercises the search screen end to end. The home tile starts WrapActivity, which hosts
 * SearchFragment; a query is submitted through the field's IME action, and the rows the
 * RecyclerView binds are read back. Results arrive asynchronously, so submit polls the loading
 * indicator while idling the main looper. Favourites live in PlantDataStore, shared with the
 * fragment through the application context, and the tests check the list's heart icons against the
 * store. icon, answer and plant are public static so the detail and trending tests reuse them.
 */
package com.app.ui.main.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.data.models.PlantData;
import com.app.ui.main.MainActivity;
import com.app.ui.main.WrapActivity;
import com.app.ui.main.adapter.ItemSearch;
import com.app.ui.main.plantDetail.PlantDetailActivity;
import com.flower.plant.identification.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.TreeMap;

import unnamed.PlantDataStore;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    private final PlantDataStore store = new PlantDataStore(RuntimeEnvironment.getApplication());
    private WrapActivity wrap;
    private SearchFragment search;

    /** Opens Search from the home screen's tile, as the app does. */
    private void open() {
        // The click only records the intent on the application's shadow, so it is taken with
        // getNextStartedActivity and used to build WrapActivity by hand.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.search_layout).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        wrap = Robolectric.buildActivity(WrapActivity.class, intent).setup().get();
        // The cast fails the test if the container holds any other fragment.
        search = (SearchFragment) wrap.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Types the query, fires the field's IME action and waits until the loading indicator hides. */
    private void submit(String query) throws InterruptedException {
        EditText field = search.getView().findViewById(R.id.search_field);
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View loading = search.getView().findViewById(R.id.pb_loading);
        // The indicator must be visible right after the action, which shows the search started
        // before the wait.
        assertEquals(View.VISIBLE, loading.getVisibility());
        // At most 200 rounds of 50 ms, about ten seconds. Idling runs results posted to the main
        // thread, while the sleep gives background work time to finish.
        for (int i = 0; i < 200 && loading.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(View.GONE, loading.getVisibility());
        // One more idle lets the RecyclerView bind the new rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows on screen by name: {species, genus, heart icon}. */
    private Map<String, Object[]> rows() {
        // A TreeMap keys rows by name in alphabetical order, so the assertions don't depend on
        // layout order; a repeated name keeps only its last row.
        Map<String, Object[]> rows = new TreeMap<>();
        RecyclerView list = search.getRecyclerView();
        // Only attached children are visited, so rows scrolled out of view are not counted, and
        // holders of other types are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder h = list.getChildViewHolder(list.getChildAt(i));
            if (h instanceof ItemSearch.ViewHolder) {
                ItemSearch.ViewHolder row = (ItemSearch.ViewHolder) h;
                rows.put(row.tvName.getText().toString(), new Object[]{row.tvLatin.getText().toString(),
                        row.tvGenus.getText().toString(), icon(row.imgLike)});
            }
        }
        return rows;
    }

    public static int icon(ImageView view) {
        // getCreatedFromResId gives the drawable resource the image was loaded from, which is
        // compared against R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Presses a button of the confirmation on screen, after checking its title. */
    public static void answer(int title, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // alertTitle is AppCompat's title view, so the check reads the title as it is displayed.
        TextView shown = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(dialog.getContext().getString(title), shown.getText().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void like() {
        // Always the first attached row; the tests call it after a lavender search that lists a
        // single plant.
        search.getRecyclerView().getChildAt(0).findViewById(R.id.img_like).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A favourite record of the plant, as the list stores it. */
    public static PlantData plant(String id) {
        PlantData plant = new PlantData();
        plant.setId(id);
        // Type 1 marks a favourite, the type that find(id, 1) looks up.
        plant.setType(1);
        return plant;
    }

    @Test
    public void matchesListedInTwoColumnsWithStoredFavouriteMarked() throws Exception {
        // p05 is stored before the screen opens; the assertions expect it to be the daisy's id, so
        // only that row shows a filled heart.
        store.insert(plant("p05"));
        open();
        submit("common");
        Map<String, Object[]> rows = rows();
        assertEquals("[Common daisy, Common lilac, Common poppy, Common sunflower]", rows.keySet().toString());
        assertEquals("Bellis perennis", rows.get("Common daisy")[0]);
        assertEquals("Syringa", rows.get("Common lilac")[1]);
        assertEquals(R.drawable.ic_favorite, rows.get("Common daisy")[2]);
        assertEquals(R.drawable.ic_nofavorite, rows.get("Common poppy")[2]);
        assertEquals(2, ((GridLayoutManager) search.getRecyclerView().getLayoutManager()).getSpanCount());
    }

    @Test
    public void failedSearchHidesLoadingAndKeepsTheList() throws Exception {
        open();
        submit("lavender");
        // A query of only a space is expected to fail: the loading indicator still hides, which
        // submit asserts, and the earlier lavender row stays.
        submit(" ");
        assertEquals("[English lavender]", rows().keySet().toString());
        // A query with no matches, unlike the failed one, empties the list.
        submit("cactus");
        assertEquals(0, search.getRecyclerView().getChildCount());
    }

    @Test
    public void tapOpensDetailWithThePlant() throws Exception {
        open();
        submit("lavender");
        // Clicking the row's root view opens the detail, and the plant goes along as JSON in
        // "plant_data".
        search.getRecyclerView().getChildAt(0).performClick();
        Intent detail = shadowOf(wrap).getNextStartedActivity();
        assertEquals(PlantDetailActivity.class.getName(), detail.getComponent().getClassName());
        PlantData plant = new Gson().fromJson(detail.getStringExtra("plant_data"), PlantData.class);
        assertEquals("p03", plant.getId());
        assertEquals("Lavandula angustifolia", plant.getSpecies());
    }

    @Test
    public void likeAddsConfirmRemovesCancelKeeps() throws Exception {
        open();
        submit("lavender");
        like();
        assertNotNull(store.find("p03", 1));
        assertEquals(R.drawable.ic_favorite, rows().get("English lavender")[2]);
        // A second tap on a filled heart asks for confirmation; that dialog is kept to compare
        // with the next one.
        like();
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        answer(R.string.delete_title_fav, DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(store.find("p03", 1));
        like();
        // Each tap must build a new dialog, so answer never acts on the one already dismissed.
        assertNotSame(asked, ShadowDialog.getLatestDialog());
        answer(R.string.delete_title_fav, DialogInterface.BUTTON_POSITIVE);
        assertNull(store.find("p03", 1));
        assertEquals(R.drawable.ic_nofavorite, rows().get("English lavender")[2]);
    }
}
