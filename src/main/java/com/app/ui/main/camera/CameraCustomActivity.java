/*
 * Shows a live camera preview on a zoomable surface, takes JPEG pictures and hands each saved
 * picture, or an image picked from the gallery, to ImageEditActivity under request code 103. The
 * camera is opened in onInitView, previewed from surfaceChanged and released in surfaceDestroyed.
 * The rotate and flash buttons release the camera and reopen it through startPreview so the new
 * camera id or flash mode takes effect. readyForCapture gates the capture button: it is set once
 * the surface has a size or a picture has been handled, and cleared after each takePicture call
 * and when the surface goes away.
 */
package com.app.ui.main.camera;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.ui.base.BaseActivity;
import com.app.ui.custom.ZoomableSurfaceView;
import com.flower.plant.identification.R;

import java.util.List;

import unnamed.ImageFileUtil;

public class CameraCustomActivity extends BaseActivity implements SurfaceHolder.Callback {

    @BindView(R.id.surface_view)
    public ZoomableSurfaceView surfaceView;
    @BindView(R.id.img_flash)
    public ImageView              imgFlash;
    /**
     * Passed as the raw-data stage of takePicture and does nothing; jpegCallback receives the
     * compressed bytes and saves them.
     */
    public Camera.PictureCallback emptyPictureCallback, jpegCallback;
    public Camera.ShutterCallback shutterCallback;
    /**
     * Toggled between 0 and 1 by rotateCamera, with 1 paired with isFrontCamera set to true.
     */
    public int cameraId = 0;
    public Camera camera;
    public boolean isFrontCamera = false;
    public boolean flashOn       = false;
    public SurfaceHolder surfaceHolder;

    /**
     * True only while camera holds a handle from Camera.open; releaseCamera acts only when this
     * and a non-null camera agree.
     */
    public boolean cameraOpened   = false;
    public boolean readyForCapture = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_custom;
    }
    @Override
    public void onInitView(Bundle savedInstanceState)
    {
        // the preview surface and callbacks are only set up when the camera could be opened
        try {
            // Camera.open throws RuntimeException when the camera is unavailable, which the catch
            // below turns into cameraOpened = false.
            camera = Camera.open(cameraId);
            cameraOpened = true;

            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);

            surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
            // Push buffers are what older Android versions need for a camera preview surface;
            // later versions set this type themselves.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

            emptyPictureCallback = new Camera.PictureCallback() {

                public void onPictureTaken(byte[] data, Camera camera) {
                }
            };

            shutterCallback = new Camera.ShutterCallback() {

                public void onShutter() {

                }
            };

            jpegCallback = new Camera.PictureCallback() {
                public void onPictureTaken(byte[] data, Camera camera) {
                    savePicture(data);
                }
            };
        }
        catch (RuntimeException e) {
            cameraOpened = false;
        }
    }

    @OnClick(R.id.btn_capture_custom)
    public void captureImage() {
        // Blocks a second takePicture before the first has finished and the preview has restarted.
        if (readyForCapture) {
            try {
                camera.takePicture(shutterCallback, emptyPictureCallback, jpegCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even when takePicture throws, so capture stays off until savePicture or
            // surfaceChanged sets it again.
            readyForCapture = false;
        }
    }

    @OnClick(R.id.img_exit)
    public void exit() {
        finish();
    }

    /**
     * Writes the JPEG bytes through ImageFileUtil, re-enables capture and opens the editor with
     * the file's URI, its path and the from_care flag forwarded from this screen's own intent.
     * Null data only re-enables capture.
     */
    public void savePicture(byte[] data) {
        if (data != null) {
            ImageFileUtil.SavedFile savedFile = ImageFileUtil.saveToFile(data, this, null);
            readyForCapture = true;
            startActivityForResult(new Intent(CameraCustomActivity.this, ImageEditActivity.class)
                    .setData(savedFile.getUri())
                    .putExtra("file_path", savedFile.getPath())
                    .putExtra("from_care", getIntent().getBooleanExtra("from_care", false)), 103);
        } else {
            readyForCapture = true;
        }
    }

    /**
     * Reopens the camera if releaseCamera cleared it, returning quietly on failure.
     * Continuous-picture focus is chosen only if supported, and the torch only when flashOn is set
     * on the back camera; for example flashOn true with isFrontCamera true gives FLASH_MODE_OFF.
     * Errors while attaching the preview are swallowed.
     */
    public final void startPreview() {
        if (null == camera) {
            try {
                camera = Camera.open(cameraId);
                cameraOpened = true;
            } catch (RuntimeException e) {
                cameraOpened = false;
                return;
            }
        }

        Camera.Parameters params = camera.getParameters();
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        params.setFlashMode(flashOn ? (!isFrontCamera ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF) : Camera.Parameters.FLASH_MODE_OFF);

        camera.setParameters(params);
        try {
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {

        }
    }

    /**
     * Preview is stopped before release, and camera is set to null so the next startPreview opens
     * a fresh camera with the current cameraId.
     */
    public final void releaseCamera() {
        if (camera != null && cameraOpened) {
            camera.stopPreview();
            camera.release();
            camera = null;
            cameraOpened = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 103) {
            // RESULT_OK and RESULT_CANCELED mean the editor chain ended, so the code is
            // passed on and this screen closes. Any other code, such as 1 from the editor's back
            // press, goes back to a live preview.
            if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
                setResult(resultCode);
                finish();
            } else {
                startPreview();
            }

        }
        // Request 100 is the image chooser from toGallery. The picked URI goes to the editor with
        // isGallery set, so it skips its automatic quarter-turn, and the editor's result returns
        // under 103 and is handled above.
        if(requestCode == 100 && resultCode == RESULT_OK && data != null ){
            Uri uri = data.getData();
            if(uri!=null){
                startActivityForResult(new Intent(this, ImageEditActivity.class).setData(uri)
                        .putExtra("isGallery", true)
                        .putExtra("from_care", getIntent().getBooleanExtra("from_care", false)), 103);
            }
        }
    }

    @OnClick(R.id.img_rotate)
    public void rotateCamera() {
        if (cameraId == 0) {
            isFrontCamera = true;
            cameraId = 1;
        } else {
            isFrontCamera = false;
            cameraId = 0;
        }

        // Releasing first lets startPreview see a null camera and open the other one.
        releaseCamera();

        startPreview();
    }

    /**
     * The surface has a size at this point, so the preview can start here rather than in the empty
     * surfaceCreated. The method runs again on every size change.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        startPreview();
        readyForCapture = true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // When the surface comes back, surfaceChanged reopens the camera through startPreview
        // because camera is now null.
        releaseCamera();
        readyForCapture = false;
    }

    @OnClick(R.id.btn_gallery)
    public void toGallery() {
        // ACTION_GET_CONTENT is the chooser's main intent, and a MediaStore ACTION_PICK is offered
        // beside it as an extra initial option.
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");

        Intent importPicIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        importPicIntent.setType("image/*");

        Intent chooser = Intent.createChooser(galleryIntent, "Select Image");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { importPicIntent });

        startActivityForResult(chooser, 100);
    }

    @OnClick(R.id.img_flash)
    public void toggleFlash(){
        flashOn = !flashOn;

        imgFlash.setImageResource(flashOn ? R.drawable.ic_flash_on : R.drawable.ic_flash_off);
        // Parameters are applied only inside startPreview, so the camera is reopened to pick up
        // the new flash mode.
        releaseCamera();
        startPreview();
    }
}
