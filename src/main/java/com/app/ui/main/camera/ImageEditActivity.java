/*
 * Shows the image given as intent data in a crop view, lets the user rotate and crop it, and saves
 * the cropped bitmap to a file. It records the file as a PlantData entry in PlantDataStore and
 * forwards it to ImageDetectorPlantCareActivity under request 103. The image loads asynchronously,
 * and when loading completes, images that did not come from the gallery get a quarter-turn. Result
 * codes travel back up the chain: OK or CANCELED closes this screen with the same code, while a
 * back press reports RESULT_FIRST_USER so the camera screen resumes its preview.
 */
package com.app.ui.main.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.data.models.PlantData;
import com.app.ui.base.BaseActivity;
import com.app.ui.main.plantCare.ImageDetectorPlantCareActivity;
import com.flower.plant.identification.R;
import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.Date;

import unnamed.DateFormatter;
import unnamed.ImageFileUtil;
import unnamed.PlantDataStore;

public class ImageEditActivity extends BaseActivity implements CropImageView.OnSetImageUriCompleteListener {
    @BindView(R.id.cropImageView)
    public CropImageView cropImageView;
    public PlantDataStore plantDataStore;
    /**
     * Both flags are read from the launching intent in onInitView; fromCare is passed on to the
     * detector.
     */
    public boolean fromCare = false;
    public boolean isGallery= false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_image;
    }

    @Override
    public void onInitView(Bundle savedInstanceState) {
        plantDataStore = new PlantDataStore(this);
        Uri imageUrl = getIntent().getData();
        fromCare = getIntent().getBooleanExtra("from_care", false);
        isGallery = getIntent().getBooleanExtra("isGallery", false);
        cropImageView.setOnSetImageUriCompleteListener(this);
        cropImageView.setImageUriAsync(imageUrl);
        // Runs after getCroppedImageAsync from selectImage completes. It saves, inserts the record
        // and launches the detector in that order, so the record exists before the next screen
        // opens.
        cropImageView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener(){
            @Override
            public void onCropImageComplete(CropImageView cropImageView, CropImageView.CropResult cropResult) {
                if(cropResult!= null){
                    String filePathFromBitmap = ImageFileUtil.getFilePath(getApplicationContext(), cropResult.getBitmap());

                    PlantData data = new PlantData();
                    // Entries start with a placeholder title and type 0. The id is the current
                    // time in milliseconds as decimal text, taken from a separate Date than the
                    // one used for the time string.
                    data.setTitle("Unknown name");
                    data.setImage(filePathFromBitmap);
                    data.setTime(DateFormatter.format(new Date()));
                    data.setType(0);
                    data.setId(new Date().getTime() + "");
                    plantDataStore.insert(data);


                    Intent planCareIntent = new Intent(ImageEditActivity.this, ImageDetectorPlantCareActivity.class);
                    planCareIntent.putExtra("file_path", filePathFromBitmap);
                    planCareIntent.putExtra("from_care", fromCare);
                    // The record travels to the detector as a Gson JSON string extra.
                    planCareIntent.putExtra("plant_data", new Gson().toJson(data));
                    startActivityForResult(planCareIntent, 103);
                }

            }
        });

    }

    @OnClick(R.id.btn_select)
    public void selectImage() {
        cropImageView.getCroppedImageAsync();
    }

    @OnClick(R.id.btn_cancel)
    public void cancelImage() {
        // Finishing without setResult reports RESULT_CANCELED, so the camera screen closes as
        // well, unlike a back press.
        finish();
    }

    @OnClick(R.id.btn_rotate)
    public void rotateImage() {
        cropImageView.rotateImage(90);
    }

    @Override
    public void onSetImageUriComplete(CropImageView cropImageView, Uri uri, Exception e) {
        // Only camera captures are turned by 90 degrees; gallery images are shown as loaded.
        if(!isGallery){
            cropImageView.rotateImage(90);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other code, such as a back press in the detector, leaves this screen open so the
        // image can be cropped again.
        if (requestCode == 103 && (resultCode == RESULT_OK || resultCode == RESULT_CANCELED)) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_FIRST_USER, which is 1, makes the camera screen restart its preview instead of
        // closing.
        setResult(RESULT_FIRST_USER);
        super.onBackPressed();
    }
}
