/*
 * Drives PlantDetailActivity under Robolectric with a plant passed as a JSON extra. It checks the
 * texts the activity lays out and how the heart follows the favourites kept in PlantDataStore. It
 * also checks what the add-care button stores and which activity it starts. Each test builds the
 * activity through open, acts with tap so queued main-thread work runs, then reads the activity's
 * views and the same store the activity writes to. Dialog answering and drawable checks come from
 * SearchFragmentTest's shared helpers.
 */
package com.app.ui.main.plantDetail;

import static com.app.ui.main.search.SearchFragmentTest.answer;
import static com.app.ui.main.search.SearchFragmentTest.icon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.app.data.models.PlantData;
import com.app.ui.main.planCareDetail.PlantCareDetailActivity;
import com.flower.plant.identification.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;

import unnamed.PlantDataStore;

@RunWith(RobolectricTestRunner.class)
public class PlantDetailActivityTest {
    /** Every section filled; the JSON's type 1 must not decide the heart. */
    static final String FULL = "{'id':'p1','type':1,'title':'Dog rose (Rosa canina)','latin':'Rosa canina',"
            + "'genus':'Rosa','family':'Rosaceae','order':'Rosales','description_2':'https://wiki/Rosa',"
            + "'plant_care_infos':[{'key_name':'Watering','value':'Weekly'},{'key_name':'Light','value':'Sun'}],"
            + "'description':'v1','habitat':'v2','kingdom':'v3','subkingdom':'v4','superdivision':'v5',"
            + "'division':'v6','class':'v7','subclass':'v8','duration':'v9','meaning':'v10','cultivation':'v11',"
            + "'wit_and_wisdon':'v12','uses':'v13'}";
    static final String[] SECTIONS = {"Description", "Habitat", "Kingdom", "Subkingdom", "Superdivision",
            "Division", "Class", "Subclass", "Duration", "Meaning", "Cultivation", "Wit & wisdon", "Uses"};

    /**
     * Built on the same application context as the activity, so records inserted here are the ones
     * the activity finds, and rows it adds or deletes show up in find and getPlants.
     */
    private final PlantDataStore store = new PlantDataStore(RuntimeEnvironment.getApplication());

    /**
     * Parses the JSON into PlantData and serialises it again, so the "plant_data" extra holds only
     * the fields PlantData maps, in Gson's own form; setup() carries the activity through create,
     * start and resume before it is returned.
     */
    private static PlantDetailActivity open(String json, boolean fromCare, boolean noFavorite) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlantDetailActivity.class)
                .putExtra("plant_data", new Gson().toJson(new Gson().fromJson(json, PlantData.class)))
                .putExtra("from_care", fromCare).putExtra("no_favorite", noFavorite);
        return Robolectric.buildActivity(PlantDetailActivity.class, intent).setup().get();
    }

    /**
     * Idling the main looper after the click lets posted work, such as showing a confirmation or
     * swapping the heart, finish before the caller asserts.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsEverySectionAndTheStoredFavourite() {
        // Only the id and type 1 are stored; the filled heart checked below must come from this
        // record.
        store.insert(new Gson().fromJson("{'id':'p1','type':1}", PlantData.class));
        PlantDetailActivity a = open(FULL, false, false);
        // The title "Dog rose (Rosa canina)" is expected to be split at the parenthesis: the name
        // keeps "Dog rose " with its trailing space, and the species line shows "Rosa canina".
        assertEquals("Dog rose ", a.tvName.getText().toString());
        assertEquals("Rosa canina", a.tvSpecies.getText().toString());
        assertEquals("Rosa Rosaceae Rosales https://wiki/Rosa", a.tvGenus.getText() + " " + a.tvFamily.getText()
                + " " + a.tvOrder.getText() + " " + a.tvWiki.getText());
        // Each care entry is expected as key, newline, value, with a blank line between entries;
        // trim drops whatever separator ends the text.
        assertEquals("Watering\nWeekly\n\nLight\nSun", a.tvCareInfo.getText().toString().trim());
        String all = a.tvAllInfo.getText().toString();
        // Starting at -1 makes the first check fail only if that heading is missing. Each later
        // heading with its value must then sit strictly after the previous one, so
        // "Description\nv1\n" must come before "Habitat\nv2\n". This checks both presence and
        // order.
        int at = -1;
        for (int i = 0; i < SECTIONS.length; i++) {
            int next = all.indexOf(SECTIONS[i] + "\nv" + (i + 1) + "\n");
            assertTrue(SECTIONS[i] + " in " + all, next > at);
            at = next;
        }
        assertEquals(R.drawable.ic_favorite, icon(a.imgFavorite));
        assertEquals(View.VISIBLE, a.tvSpecies.getVisibility());
        assertEquals(View.GONE, a.tvAddCare.getVisibility());
    }

    @Test
    public void emptySectionsFromCareWithoutFavourite() {
        // p2 is never stored and the JSON's type is 1, yet the heart must stay empty. Setting both
        // flags also hides the heart and the species line and shows add-care.
        PlantDetailActivity a = open("{'id':'p2','type':1,'title':'Aloe vera'}", true, true);
        assertEquals("Aloe vera", a.tvSpecies.getText().toString());
        // Joining both texts checks in one assert that the details and the care list are empty
        // when the JSON has no such fields.
        assertEquals("", a.tvAllInfo.getText().toString() + a.tvCareInfo.getText());
        assertEquals(R.drawable.ic_nofavorite, icon(a.imgFavorite));
        assertEquals(View.GONE, a.imgFavorite.getVisibility());
        assertEquals(View.GONE, a.tvSpecies.getVisibility());
        assertEquals(View.VISIBLE, a.tvAddCare.getVisibility());
    }

    @Test
    public void heartAddsCancelKeepsDeleteRemoves() {
        PlantDetailActivity a = open(FULL, false, false);
        tap(a.imgFavorite);
        assertNotNull(store.find("p1", 1));
        assertEquals(R.drawable.ic_favorite, icon(a.imgFavorite));
        // A second tap on a favourite asks for confirmation instead of deleting; the negative
        // button must leave the record and the filled heart alone.
        tap(a.imgFavorite);
        answer(R.string.delete_title_fav, DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(store.find("p1", 1));
        assertEquals(R.drawable.ic_favorite, icon(a.imgFavorite));
        tap(a.imgFavorite);
        answer(R.string.delete_title_fav, DialogInterface.BUTTON_POSITIVE);
        assertNull(store.find("p1", 1));
        assertEquals(R.drawable.ic_nofavorite, icon(a.imgFavorite));
    }

    @Test
    public void addCareStoresACopyAndOpensCareDetail() {
        // Opened with from_care true so the add-care button is shown.
        PlantDetailActivity a = open(FULL, true, false);
        tap(a.tvAddCare);
        // Care copies are read back as type 2 records, apart from the type 1 favourites; a single
        // tap must leave exactly one.
        List<PlantData> care = store.getPlants(2);
        assertEquals(1, care.size());
        assertEquals("Dog rose (Rosa canina)", care.get(0).getTitle());
        // The copy keeps the title but gets a new id, so it cannot clash with the plant's own
        // record.
        assertNotEquals("p1", care.get(0).getId());
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PlantCareDetailActivity.class.getName(), started.intent.getComponent().getClassName());
        // Request code 10 is the code the result delivered next is matched against.
        assertEquals(10, started.requestCode);
        assertEquals(care.get(0).getId(), new Gson().fromJson(started.intent.getStringExtra("plant_data"), PlantData.class).getId());
        // Handing RESULT_OK back from the care detail must make this activity finish with
        // RESULT_OK as well.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void exitCloses() {
        PlantDetailActivity a = open(FULL, false, false);
        // img_exit is not a field of the activity, so it is looked up by id.
        tap(a.findViewById(R.id.img_exit));
        assertTrue(a.isFinishing());
    }
}
