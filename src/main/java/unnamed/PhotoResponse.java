/*
 * The Gson model of a page of wallpaper photos; each PhotoItem holds only an image file name and
 * can be put into a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of wallpaper photos, read by Gson.
 */
public class PhotoResponse {
    /**
     * The initializer gives an empty list instead of null when the JSON has no photos key, because
     * Gson calls the default constructor.
     */
    public List<PhotoItem> photos = new ArrayList<>();

    /**
     * Parcelable, so an item can travel in an Intent or a Bundle.
     */
    public static class PhotoItem implements Parcelable {
        /**
         * The image file name, turned into a URL by ImageFileUtil.getImageUrl.
         */
        public String image;

        public PhotoItem() {
        }

        protected PhotoItem(Parcel in) {
            // Reads the single string that writeToParcel wrote; the two methods must read and
            // write the same fields in the same order.
            image = in.readString();
        }

        public static final Creator<PhotoItem> CREATOR = new Creator<PhotoItem>() {
            @Override
            public PhotoItem createFromParcel(Parcel in) {
                return new PhotoItem(in);
            }

            @Override
            public PhotoItem[] newArray(int size) {
                return new PhotoItem[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 means the item carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(image);
        }
    }
}
