/*
 * Static helpers for the app's picture files, image URLs, the user id and the plant name dialog.
 * Both picture writers get their target from newPictureFile, which names each file by the current
 * time in milliseconds inside files/pictures. The dialog saves the plant through PlantDataStore
 * before it hands the plant to the caller.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.app.data.models.PlantData;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.utils.base.OnDataTransfer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.UUID;

/**
 * Picture files of the app, image URLs, the user id and the plant name dialog.
 */
public final class ImageFileUtil {

    private ImageFileUtil() {
    }

    /**
     * An immutable pair holding the file URI and the absolute path of the same saved file.
     */
    public static class SavedFile {
        private final Uri uri;
        private final String path;

        public SavedFile(Uri uri, String path) {
            this.uri = uri;
            this.path = path;
        }

        public Uri getUri() {
            return uri;
        }

        public String getPath() {
            return path;
        }
    }

    /**
     * Asks for the plant's name, prefilled with its title. OK stores the plant: a rename updates the
     * stored care record; otherwise the plant becomes a new care record (type 2, new id), as
     * PlantDetailActivity.addCare does. Then the listener gets the plant.
     */
    public static void showPlantNameDialog(Activity activity, PlantData plant, boolean rename, OnDataTransfer<PlantData> listener) {
        EditText input = new EditText(activity);
        // Single-line input keeps Enter from adding a line break to the name.
        input.setSingleLine(true);
        input.setText(plant.getTitle());
        new AlertDialog.Builder(activity)
                .setTitle("Plant name")
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The trimmed text is stored as it is, even when it is empty.
                    plant.setTitle(input.getText().toString().trim());
                    PlantDataStore store = new PlantDataStore(activity);
                    // A rename updates the row matching the plant's id and type; if no row
                    // matches, nothing is written.
                    if (rename) {
                        store.update(plant);
                    } else {
                        plant.setType(2);
                        // The new id is the current time in milliseconds as decimal text; two
                        // inserts within the same millisecond share an id, and the second replaces
                        // the first.
                        plant.setId(new Date().getTime() + "");
                        store.insert(plant);
                    }
                    // The listener runs only after the store write, and only on OK; Cancel closes
                    // the dialog without calling it.
                    listener.onTransfer(plant);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Writes the JPEG bytes to a new file in the app's files/pictures folder.
     */
    public static SavedFile saveToFile(byte[] jpeg, Context context, Object unused) {
        // The third parameter is never read.
        File file = newPictureFile(context);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        } catch (IOException e) {
            // If writing fails, the stack trace is printed and the result still points at the
            // file, which may be empty or partly written.
            e.printStackTrace();
        }
        return new SavedFile(Uri.fromFile(file), file.getAbsolutePath());
    }

    /**
     * Writes the bitmap as a JPEG to a new file in the app's files/pictures folder and returns its
     * path.
     */
    public static String getFilePath(Context context, Bitmap bitmap) {
        File file = newPictureFile(context);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bitmap is compressed as JPEG at quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned even when compressing failed.
        return file.getAbsolutePath();
    }

    public static String getImageUrl(boolean thumb, String name) {
        // The flag picks the folder: getImageUrl(true, "a.jpg") gives the host followed by
        // thumb/a.jpg. The name is appended without encoding.
        return "https://7fon.org/" + (thumb ? "thumb/" : "image/") + name;
    }

    /**
     * A random id made on first use and kept in the preferences.
     */
    public static String getUserId() {
        SPUtils prefs = SPUtils.getInstance();
        String id = prefs.getString("user_id");
        // A missing or empty stored id causes a new random UUID to be made and saved, so every
        // later call returns that same id.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs.put("user_id", id);
        }
        return id;
    }

    private static File newPictureFile(Context context) {
        File dir = new File(context.getFilesDir(), "pictures");
        // mkdirs returns false when the folder already exists; the result is ignored because the
        // folder only has to exist.
        dir.mkdirs();
        // Two files made in the same millisecond get the same name, and the second write
        // overwrites the first.
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }
}
