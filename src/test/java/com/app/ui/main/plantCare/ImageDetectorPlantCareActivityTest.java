/*
 * Drives the identification screen against the stub server's answers for a red-circle photo.
 * `open` stores an untitled captured plant and launches the screen with the extras the edit screen
 * sends. `identified` then waits until the result view shows. The tests check candidate pages,
 * their confidence order and summaries, and the hand-off to the detail screen. They also check
 * that the no-image path deletes the stored plant unless it came from the collection, and that a
 * match saves a type 2 care record.
 */
package com.app.ui.main.plantCare;

import static com.app.ui.main.wallpaper.WallpaperFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.data.models.ImageData;
import com.app.data.models.PlantData;
import com.app.data.models.PlantetObj;
import com.app.ui.main.plantDetail.PlantDetailActivity;
import com.flower.plant.identification.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import unnamed.PlantDataStore;

@RunWith(RobolectricTestRunner.class)
public class ImageDetectorPlantCareActivityTest {
    static final String RED_PHOTO = "stubs/server/images/red_circle.png"; // the catalogue image of two species
    final PlantDataStore store = new PlantDataStore(RuntimeEnvironment.getApplication());

    /** A captured plant stored as the edit screen stores it, then identification opened as it opens it. */
    ImageDetectorPlantCareActivity open(String photo, String id, boolean fromCollection) {
        PlantData plant = new PlantData();
        plant.setId(id);
        plant.setTitle("Unknown name");
        plant.setImage(photo);
        // Stored with the default type, which the tests later find as type 0.
        store.insert(plant);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetectorPlantCareActivity.class)
                .putExtra("file_path", photo).putExtra("from_care", false)
                .putExtra("from_collection", fromCollection).putExtra("plant_data", new Gson().toJson(plant));
        return Robolectric.buildActivity(ImageDetectorPlantCareActivity.class, intent).setup().get();
    }

    ImageDetectorPlantCareActivity identified() throws InterruptedException {
        ImageDetectorPlantCareActivity activity = open(RED_PHOTO, "1", false);
        // A visible result view marks identification as finished.
        await(() -> activity.resultView.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void candidatesFillThePagerInTheServersOrderWithTheirWikiSummaries() throws Exception {
        ImageDetectorPlantCareActivity activity = identified();
        ArrayList<ImageData> pages = activity.imageList;
        assertEquals(5, pages.size());
        PlantData best = pages.get(0).getPlant();
        assertEquals("Dog rose", best.getTitle());
        assertEquals("Rosa canina", best.getSpecies());
        assertEquals("Common poppy", pages.get(1).getPlant().getTitle());
        // The top candidate's confidence is exactly 1, shown as "100%" on its page.
        assertEquals(1f, pages.get(0).getConfidence(), 0);
        // Confidences never rise along the list, so the pager keeps the server's order.
        for (int i = 1; i < pages.size(); i++) {
            assertTrue(pages.get(i).getConfidence() <= pages.get(i - 1).getConfidence());
        }
        assertTrue(best.getDescription().startsWith("<p>Rosa canina, the dog rose,"));
        assertEquals("https://en.m.wikipedia.org/wiki/Rosa_canina", best.getDescription_2());
        assertEquals("https://api.example/images/red_circle.png", best.getImage());
        // The captured plant stays stored as type 0 after a successful identification.
        assertNotNull(store.find("1", 0));

        View page = page(activity.ultraViewPager, "Dog rose");
        assertEquals("100%", ((TextView) page.findViewById(R.id.tv_score)).getText().toString());
        // Tapping a page starts the detail screen with that candidate as JSON.
        page.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlantDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Dog rose", new Gson().fromJson(detail.getStringExtra("plant_data"), PlantData.class).getTitle());
        // An OK from the detail screen is passed on as this screen's result.
        shadowOf(activity).receiveResult(detail, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** The pager page showing the name. */
    static View page(ViewGroup group, String name) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            TextView title = child.findViewById(R.id.tv_plant_name);
            // `findViewById` searches the whole subtree, so a match inside a wrapper is narrowed
            // by recursing until the child is the title's direct parent.
            if (title != null && name.contentEquals(title.getText())) return title.getParent() == child ? child : page((ViewGroup) child, name);
        }
        return null;
    }

    @Test
    public void noCandidatesOrARefusedUploadShowNoImageAndDeleteThePlantUnlessFromTheCollection() throws Exception {
        File empty = new File(RuntimeEnvironment.getApplication().getFilesDir(), "empty.jpg");
        // With a zero-byte photo, the screen ends on the no-image view.
        empty.createNewFile();
        ImageDetectorPlantCareActivity refused = open(empty.getPath(), "2", false);
        await(() -> refused.noImage.getVisibility() == View.VISIBLE);
        // Not from the collection, so the stored plant is deleted.
        assertNull(store.find("2", 0));

        ImageDetectorPlantCareActivity kept = open(empty.getPath(), "3", true);
        await(() -> kept.noImage.getVisibility() == View.VISIBLE);
        // Opened from the collection, so the plant is kept.
        assertNotNull(store.find("3", 0));

        ImageDetectorPlantCareActivity none = identified();
        PlantetObj answer = new PlantetObj();
        answer.results = new ArrayList<>();
        // An answer with an empty result list is fed straight to the handler after a normal
        // identification.
        none.handleIdentifyResult(answer);
        await(() -> none.noImage.getVisibility() == View.VISIBLE);
        assertNull(store.find("1", 0));
    }

    @Test
    public void matchSavesTheNamedPlantForCareAndReturnsOk() throws Exception {
        ImageDetectorPlantCareActivity activity = identified();
        activity.findViewById(R.id.btn_match).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the save and finish posted by the confirmation run.
        shadowOf(Looper.getMainLooper()).idle();
        // The match is stored as a type 2 care record titled after the top candidate.
        PlantData saved = store.getPlants(2).get(0);
        assertEquals("Dog rose", saved.getTitle());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
