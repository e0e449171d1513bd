// Stand-in for the maker's utility library (not the real one), written from the app's calls.
package com.google.android.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.google.android.utils.ads.FullAdListener;
import com.google.android.utils.base.ItemAD;
import com.google.android.utils.base.LBaseSupportActivity;

import java.io.File;
import java.util.List;

/**
 * The library's helpers. Ads are a stand-in that reaches no ad service: a full-screen ad reports
 * itself over at once, and list ad rows show nothing.
 */
public final class MyUtils {
    /** Entries between two ad rows. */
    static final int AD_INTERVAL = 8;
    /** The app icon, shown in the library's dialogs. */
    public static int appIcon;

    private MyUtils() {
    }

    public static void setupWithIcon(Activity activity, int icon, Object options) {
        appIcon = icon;
    }

    /** Whether the library had something open that the back press closed: it never has. */
    public static boolean handleBackPressed(Activity activity, boolean exit) {
        return false;
    }

    public static void shareApp(Activity activity) {
        String name = AppUtils.getAppName();
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, name)
                .putExtra(Intent.EXTRA_TEXT, name + "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.abc_share_app)));
    }

    /** Asks for a rating, then opens the app's store page (the web page when no store app is there). */
    public static void rateApp(Activity activity, int icon) {
        new AlertDialog.Builder(activity)
                .setIcon(icon)
                .setTitle(AppUtils.getAppName())
                .setMessage(R.string.abc_rate_message)
                .setPositiveButton(R.string.abc_rate_now, (dialog, which) -> {
                    String pkg = activity.getPackageName();
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
                    }
                })
                .setNegativeButton(R.string.abc_later, null)
                .show();
    }

    public static void sendFeedback(Activity activity) {
        String version = AppUtils.getAppVersionName();
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, AppUtils.getAppName() + (version == null ? "" : " " + version) + " feedback");
        activity.startActivity(Intent.createChooser(mail, activity.getString(R.string.abc_feedback)));
    }

    public static void showFullAd(Context context, FullAdListener listener) {
        listener.onAdFinished(0);
    }

    /**
     * Puts an ad row into the list after every AD_INTERVAL entries, continuing from the count of
     * entries since the last ad. Ad ids start with tag. A paid user gets no ads.
     */
    public static void insertAds(int count, List<? super ItemAD> list, String tag) {
        if (LBaseSupportActivity.PurchaseHelper.isPaid()) return;
        for (int i = 0; i < list.size(); i++) {
            if (count >= AD_INTERVAL) {
                list.add(i, new ItemAD(tag + "_" + i));
                i++;
                count = 0;
            }
            count++;
        }
    }

    public static void loadImage(String url, ImageView view) {
        Glide.with(view).load(url).into(view);
    }

    public static void loadImage(String url, ImageView view, RequestListener<Drawable> listener) {
        Glide.with(view).load(url).listener(listener).into(view);
    }

    /** Whether a request must wait for the library (an ad on screen): the stand-in never holds one back. */
    public static boolean isRequestBlocked() {
        return false;
    }

    /** Whether the library is busy (an ad on screen): never, with the stand-in. */
    public static boolean isBusy() {
        return false;
    }

    /** Makes a saved image known to the gallery. */
    public static void onImageSaved(String path) {
        MediaScannerConnection.scanFile(Utils.getApp(), new String[]{path}, null, null);
    }

    /** An intent to set the image file as wallpaper, contact photo and so on. */
    public static Intent createSetAsIntent(String path) {
        Uri uri = UriUtils.file2Uri(new File(path)); // utilcodex's FileProvider
        return new Intent(Intent.ACTION_ATTACH_DATA)
                .setDataAndType(uri, "image/*")
                .putExtra("mimeType", "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
