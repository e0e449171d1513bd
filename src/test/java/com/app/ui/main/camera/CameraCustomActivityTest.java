/*
 * Robolectric tests of the camera screen and the image editor. openCamera reaches
 * CameraCustomActivity the way a user does, through the scan tile with permissions granted, then
 * sizes the fake surface so the preview can start. A capture or a gallery pick leads to
 * ImageEditActivity with request code 103, and the editor's select leads to
 * ImageDetectorPlantCareActivity, also with 103. Results sent back decide whether each screen
 * finishes or returns to its preview. picture, crop and assertSize let the editor tests start from
 * a known 40 x 20 image and check the saved crop's size.
 */
package com.app.ui.main.camera;

import static com.app.ui.main.wallpaper.WallpaperFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.app.data.models.PlantData;
import com.app.ui.main.MainActivity;
import com.app.ui.main.plantCare.ImageDetectorPlantCareActivity;
import com.flower.plant.identification.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import unnamed.PlantDataStore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraCustomActivityTest {

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home screen's scan tile, with the camera permissions granted, and the surface sized. */
    static CameraCustomActivity openCamera() {
        // Granting first makes the scan tile open the camera directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.scan_layout);
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(103, started.requestCode);
        CameraCustomActivity camera = Robolectric.buildActivity(CameraCustomActivity.class, started.intent).setup().get();
        // The preview is not running after setup; the later tests show it running only after the
        // surface size is sent.
        assertFalse(shadowOf(camera.camera).isPreviewing());
        // Sends a 480 x 640 RGBA surface size to the holder's callbacks.
        shadowOf(camera.surfaceView).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, 480, 640);
        return camera;
    }

    static IntentForResult next(Activity activity, Class<?> type, int requestCode) {
        // Removes the next recorded start and checks both its target class and its request code.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    @Test
    public void captureSavesThePictureAndOpensTheEditor() {
        CameraCustomActivity camera = openCamera();
        assertTrue(shadowOf(camera.camera).isPreviewing());
        // The preview is turned 90 degrees.
        assertEquals(90, shadowOf(camera.camera).getDisplayOrientation());
        click(camera, R.id.btn_capture_custom);
        Intent edit = next(camera, ImageEditActivity.class, 103).intent;
        // The editor gets both the saved file's path and its file URI.
        File file = new File(edit.getStringExtra("file_path"));
        assertTrue(file.isFile());
        assertEquals(Uri.fromFile(file), edit.getData());
        // The default is true, so this passes only when from_care is present and false.
        assertFalse(edit.getBooleanExtra("from_care", true));
    }

    @Test
    public void flashReopensWithTheTorchRotateSwitchesCamerasAndExitCloses() {
        CameraCustomActivity camera = openCamera();
        click(camera, R.id.img_flash);
        assertEquals(R.drawable.ic_flash_on, shadowOf(camera.imgFlash.getDrawable()).getCreatedFromResId());
        // Turning the flash on reopens the camera in torch mode and keeps the preview running.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera.camera).isPreviewing());
        click(camera, R.id.img_rotate);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // Switching to camera 1 resets the flash to off.
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.camera.getParameters().getFlashMode());
        click(camera, R.id.img_exit);
        assertTrue(camera.isFinishing());
    }

    @Test
    public void aPickedGalleryImageGoesToTheEditor() {
        CameraCustomActivity camera = openCamera();
        click(camera, R.id.btn_gallery);
        IntentForResult chooser = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(100, chooser.requestCode);
        // The gallery button starts a chooser with code 100 that wraps a GET_CONTENT request for
        // images.
        Intent content = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("image/*", content.getType());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Returns a picked content URI as if the chooser had finished with OK.
        shadowOf(camera).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent edit = next(camera, ImageEditActivity.class, 103).intent;
        assertEquals(picked, edit.getData());
        // The default is false, so this passes only when isGallery is present and true.
        assertTrue(edit.getBooleanExtra("isGallery", false));
    }

    @Test
    public void editorResultOneReturnsToThePreviewAndOkCloses() {
        CameraCustomActivity camera = openCamera();
        click(camera, R.id.btn_capture_custom);
        Intent edit = next(camera, ImageEditActivity.class, 103).intent;
        for (SurfaceHolder.Callback callback : shadowOf(camera.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            // Destroying the surface releases the camera, and the field becomes null.
            callback.surfaceDestroyed(camera.surfaceHolder);
        }
        assertEquals(null, camera.camera);
        // Result code 1, neither OK (-1) nor canceled (0), reopens the camera and restarts the
        // preview without finishing.
        shadowOf(camera).receiveResult(edit, 1, null);
        assertTrue(shadowOf(camera.camera).isPreviewing());
        assertFalse(camera.isFinishing());
        // An OK result finishes the camera screen and passes OK back to its caller.
        shadowOf(camera).receiveResult(edit, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
    }

    /** A 40 x 20 picture file, as the camera or the gallery hands it to the editor. */
    static Intent picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40 x 20 bitmap saved as PNG in the cache folder; callers add the extras they
            // need.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    /** Taps select once the editor shows the picture; returns the identification intent. */
    static Intent crop(ImageEditActivity edit) throws Exception {
        await(() -> {
            click(edit, R.id.btn_select);
            // peek leaves the start in place, so next can then take it and check it.
            return shadowOf(edit).peekNextStartedActivityForResult() != null;
        });
        return next(edit, ImageDetectorPlantCareActivity.class, 103).intent;
    }

    static void assertSize(int width, int height, String path) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes(path), 0, bytes(path).length);
        // Comparing "width x height" strings puts both numbers in the failure message.
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    static byte[] bytes(String path) {
        try {
            return Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            // The IOException is wrapped in an AssertionError, so the helper needs no throws
            // clause.
            throw new AssertionError(e);
        }
    }

    @Test
    public void cropOfACameraShotStoresANewPlantAndStartsIdentification() throws Exception {
        ImageEditActivity edit = Robolectric.buildActivity(ImageEditActivity.class,
                picture().putExtra("from_care", true)).setup().get();
        Intent identify = crop(edit);
        String path = identify.getStringExtra("file_path");
        // A camera shot is turned a quarter turn without a rotate tap: 40 x 20 is saved as 20 x
        // 40.
        assertSize(20, 40, path);
        assertTrue(identify.getBooleanExtra("from_care", false));
        PlantData sent = new Gson().fromJson(identify.getStringExtra("plant_data"), PlantData.class);
        // Type 0 is where PlantDataStore keeps captured plants.
        PlantData stored = new PlantDataStore(edit).find(sent.getId(), 0);
        assertEquals("Unknown name", stored.getTitle());
        assertEquals(path, stored.getImage());
        // An OK result from identification finishes the editor with OK.
        shadowOf(edit).receiveResult(identify, Activity.RESULT_OK, null);
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void galleryImageIsNotTurnedUntilRotateAndBackAsksForThePreview() throws Exception {
        ImageEditActivity edit = Robolectric.buildActivity(ImageEditActivity.class,
                picture().putExtra("isGallery", true)).setup().get();
        // A gallery image keeps its 40 x 20 size until rotate is tapped.
        assertSize(40, 20, crop(edit).getStringExtra("file_path"));
        click(edit, R.id.btn_rotate);
        // crop runs again on the same editor; the first start was already taken, so this one sees
        // only the new start.
        assertSize(20, 40, crop(edit).getStringExtra("file_path"));
        edit.onBackPressed();
        // Back returns result code 1, the code that makes the camera screen restart its preview.
        assertEquals(1, shadowOf(edit).getResultCode());
        assertTrue(edit.isFinishing());
    }
}
