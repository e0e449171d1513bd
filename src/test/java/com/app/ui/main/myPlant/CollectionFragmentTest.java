/*
 * Exercises the two-tab collection screen under Robolectric with four seeded plants. `open` stores
 * plants of types 0, 0, 1 and 2, then reaches the screen through its home tile with the shared
 * `openSection` helper. `tab` and `row` then read each page's fragment and its bound rows. The
 * tests check row texts and icons, the grid span, delete confirmation on each tab, the
 * identification intent sent by a row tap, and the camera button.
 */
package com.app.ui.main.myPlant;

import static com.app.ui.main.planCareDetail.PlantCareDetailActivityTest.click;
import static com.app.ui.main.plantCare.PlantCareFragmentTest.answer;
import static com.app.ui.main.plantCare.PlantCareFragmentTest.openSection;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.data.models.PlantData;
import com.app.ui.main.camera.CameraCustomActivity;
import com.app.ui.main.plantCare.ImageDetectorPlantCareActivity;
import com.flower.plant.identification.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PlantDataStore;

/**
 * The pinned screen qualifiers keep the grid span asserted below the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CollectionFragmentTest {
    final Application app = RuntimeEnvironment.getApplication();
    final PlantDataStore store = new PlantDataStore(app);
    MyPlantFragment myPlant;

    CollectionFragment tab(int i) {
        // Index 0 is the collection page and index 1 the favorite page, as the tab titles checked
        // in `eachTabListsItsType` show.
        return (CollectionFragment) myPlant.pagerAdapter.getItem(i);
    }

    View row(int tab, int pos) {
        // The holder is looked up again on every call, so after a delete position 0 means
        // whichever plant is now first. A position with no laid-out holder makes
        // `findViewHolderForAdapterPosition` return null, and this line then throws.
        return tab(tab).getRecyclerView().findViewHolderForAdapterPosition(pos).itemView;
    }

    void open() throws Exception {
        // Type 0 plants go to tab 0 and the type 1 plant to tab 1, while Lily's type 2 shows on
        // neither, hence the counts of two and one. Moss's empty species makes its row show the
        // date instead.
        store.insert(plant("Fern", 0, "Polypodium"));
        store.insert(plant("Moss", 0, ""));
        store.insert(plant("Rose", 1, "Rosa"));
        store.insert(plant("Lily", 2, "Lilium"));
        // The inserts come first so the tabs show them when the section opens.
        myPlant = openSection(R.id.open_layout);
    }

    static PlantData plant(String name, int type, String species) {
        PlantData p = new PlantData();
        p.setId(name);
        p.setTitle(name + " (x)");
        p.setType(type);
        p.setSpecies(species);
        // Moss's subtitle is the date part of this string, as `checkRow` expects.
        p.setTime("2024-05-01 10:00:00");
        p.setImage("/files/" + name + ".jpg");
        return p;
    }

    void checkRow(int tab, int pos, String name, String sub, int icon) {
        assertEquals(name, ((TextView) row(tab, pos).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(sub, ((TextView) row(tab, pos).findViewById(R.id.btn_time)).getText().toString());
        ImageView like = row(tab, pos).findViewById(R.id.img_like);
        // `getCreatedFromResId` reports the resource the drawable was inflated from, so the icon
        // is compared by id.
        assertEquals(icon, shadowOf(like.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void eachTabListsItsType() throws Exception {
        open();
        assertEquals(app.getString(R.string.collection), myPlant.tabLayout.getTabAt(0).getText().toString());
        assertEquals(app.getString(R.string.favorite), myPlant.tabLayout.getTabAt(1).getText().toString());
        assertEquals(2, tab(0).adapter.getItemCount());
        // Collection rows carry the delete icon from the utility library's resources, while
        // favorite rows carry the favorite icon.
        checkRow(0, 0, "Fern", "Polypodium", com.google.android.utils.R.drawable.ic_delete);
        checkRow(0, 1, "Moss", "2024-05-01", com.google.android.utils.R.drawable.ic_delete);
        assertEquals(1, tab(1).adapter.getItemCount());
        checkRow(1, 0, "Rose", "Rosa", R.drawable.ic_favorite);
        // 360dp wide, 120dp tiles
        assertEquals(3, ((GridLayoutManager) tab(0).getRecyclerView().getLayoutManager()).getSpanCount());
        assertEquals(View.VISIBLE, tab(1).btnSnap.getVisibility());
    }

    @Test
    public void iconAsksThenDeletesOnlyOnTheTabOnScreen() throws Exception {
        open();
        click(row(0, 0).findViewById(R.id.img_like));
        // The tap only opens a confirmation; nothing changes until the dialog is answered.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        answer(app.getString(R.string.delete_title_col), DialogInterface.BUTTON_NEGATIVE);
        // A negative answer keeps Fern both in the store and in the list.
        assertNotNull(store.find("Fern", 0));
        assertEquals(2, tab(0).adapter.getItemCount());

        click(row(0, 0).findViewById(R.id.img_like));
        answer(app.getString(R.string.delete_title_col), DialogInterface.BUTTON_POSITIVE);
        assertNull(store.find("Fern", 0));
        assertEquals(1, tab(0).adapter.getItemCount());
        // Deleting on tab 0 leaves the type 1 plant and tab 1's count untouched.
        assertNotNull(store.find("Rose", 1));
        assertEquals(1, tab(1).adapter.getItemCount());

        myPlant.viewPager.setCurrentItem(1);
        click(row(1, 0).findViewById(R.id.img_like));
        // Shown dialogs accumulate over the test: the two earlier taps plus this one make three.
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        answer(app.getString(R.string.delete_title_col), DialogInterface.BUTTON_POSITIVE);
        assertNull(store.find("Rose", 1));
        assertEquals(0, tab(1).adapter.getItemCount());
        // Deleting on tab 1 leaves tab 0's single row alone.
        assertEquals(1, tab(0).adapter.getItemCount());

        myPlant.viewPager.setCurrentItem(0);
        click(row(0, 0).findViewById(R.id.img_like));
        answer(app.getString(R.string.delete_title_col), DialogInterface.BUTTON_POSITIVE);
        // With Fern gone, Moss sits at position 0, so this tap deletes it.
        assertNull(store.find("Moss", 0));
    }

    @Test
    public void rowTapOpensIdentificationFromCollection() throws Exception {
        open();
        // Row 1 of tab 0 is Moss, the plant with no species.
        click(row(0, 1));
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageDetectorPlantCareActivity.class.getName(), i.getComponent().getClassName());
        // The plant's image path, a from-collection flag and the plant as JSON travel with the
        // intent.
        assertEquals("/files/Moss.jpg", i.getStringExtra("file_path"));
        assertTrue(i.getBooleanExtra("from_collection", false));
        assertEquals("Moss", new Gson().fromJson(i.getStringExtra("plant_data"), PlantData.class).getId());
    }

    @Test
    public void snapOpensCamera() throws Exception {
        open();
        // The permissions are granted first, so the click is expected to start the camera right
        // away.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(tab(0).btnSnap);
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraCustomActivity.class.getName(), i.getComponent().getClassName());
    }
}
