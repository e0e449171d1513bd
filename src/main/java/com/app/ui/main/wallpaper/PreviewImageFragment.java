/*
 * Shows one page of the image preview. It loads its item's image through MyUtils with Glide and
 * tells the host PreviewListener when loading starts and how many milliseconds it took. With no
 * item, it fetches that position's page of 100 from the server, stores it in
 * PreviewImageActivity.imagePages and then loads from it. saveImage and shareCurrentImage download
 * the image into the external downloads folder behind a progress dialog and report the file path
 * through SaveCallback.
 */
package com.app.ui.main.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.google.android.utils.MyUtils;
import com.google.android.utils.base.LBaseFragment;
import com.google.android.utils.server.SimpleObserver;

import java.util.HashMap;

import com.afollestad.materialdialogs.MaterialDialog;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import com.blankj.utilcode.util.DeviceUtils;
import com.afollestad.materialdialogs.DialogAction;
import unnamed.DownloadCleaner;
import unnamed.DownloadError;
import unnamed.DownloadResultListener;
import com.blankj.utilcode.util.FileUtils;
import unnamed.HttpRequest;
import unnamed.HttpRequests;
import unnamed.ImageFileUtil;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.GlideException;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.PhotoResponse;
import unnamed.PreviewListener;
import unnamed.ProgressListener;
import unnamed.RequestPriority;
import unnamed.RxRequestBuilderFactory;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;

public class PreviewImageFragment extends LBaseFragment {

    /**
     * Each method receives a path in the external downloads folder, built from the file name in
     * the image URL.
     */
    public interface SaveCallback {
        void onCancelled(String str);

        void onError(String str);

        void onSaved(String str);
    }

    /**
     * The item may be null; initViews then fetches the position's page instead of loading an
     * image.
     */
    public static PreviewImageFragment newInstance(int position, PhotoResponse.PhotoItem imgObj) {
        PreviewImageFragment fragment = new PreviewImageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putParcelable("img_obj", imgObj);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(com.google.android.utils.R.id.image)
    public TouchImageView mImageView;
    @BindView(com.flower.plant.identification.R.id.progress)
    public ProgressBar mProgressBar;
    public int position;
    /**
     * Holds only the item passed to newInstance; a page filled from a fetched list keeps it null,
     * and saveImage and shareCurrentImage then do nothing.
     */
    public PhotoResponse.PhotoItem imageObj;
    /**
     * Holds the host activity when it implements PreviewListener, otherwise null; loadImage skips
     * both notifications when it is null.
     */
    public PreviewListener listener;
    public MaterialDialog progressDialog;
    /**
     * Each download creates a new handler on the thread that called downloadImage; the progress
     * and result listeners post to it, and it updates or closes the dialog.
     */
    public Handler downloadHandler;

    @Override
    public int getLayoutId() {
        return com.flower.plant.identification.R.layout.fragment_preview;
    }

    /**
     * If the host is not a PreviewListener, the cast error is only printed and listener stays
     * null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (PreviewListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        this.position = mArguments.getInt("position", 0);
        this.imageObj = mArguments.getParcelable("img_obj");
        // Taps on the image go to the activity's OnClick; the cast assumes the host is
        // PreviewImageActivity.
        mImageView.setOnClickListener(((PreviewImageActivity) getActivity())::OnClick);
        if (this.imageObj != null) {
            this.loadImage(this.imageObj.image);
        } else {
            fetchImageList(this.position);
        }
    }

    /**
     * Calls onImageLoading before starting so the activity's timeout begins with the load, then
     * reports the elapsed time on success: a load started at 1000 ms and ready at 1800 ms reports
     * 800. Returning false lets Glide still put the image into the view. A failed load reports
     * nothing, so this load leaves the position unmarked.
     */
    public final void loadImage(String imgName) {
        if (this.listener != null) {
            this.listener.onImageLoading(this.position);
        }
        long startLoad = System.currentTimeMillis();
        String imgURL = ImageFileUtil.getImageUrl(false, imgName);
        MyUtils.loadImage(imgURL, this.mImageView, new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object m, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onImageLoaded(position, System.currentTimeMillis() - startLoad);
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object m, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        });
    }

    public void saveImage(final SaveCallback callback) {
        // Does nothing unless getActivity() is non-null and the item has an image name; the callback is then
        // never called.
        if (PreviewImageFragment.this.getActivity() != null && imageObj != null && !TextUtils.isEmpty(imageObj.image)) {
            final String url = ImageFileUtil.getImageUrl(false, imageObj.image);
            downloadImage(url, callback);
        }
    }

    /**
     * Runs only while an activity is attached and MyUtils.isBusy() is false; otherwise nothing
     * happens and the callback is not called. Back presses and outside touches cannot dismiss the
     * dialog, so its cancel button is the only way to close it before the download ends.
     */
    public final void downloadImage(final String url, final SaveCallback callback) {
        if (getActivity() != null && !MyUtils.isBusy()) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activityRef.get());
            builder.progress(false, 100, true);
            builder.cancelable(false);
            builder.canceledOnTouchOutside(false);
            builder.negativeText(android.R.string.cancel);
            builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    DownloadCleaner.cancel(url);
                    if (callback != null) {
                        callback.onCancelled(PathUtils.getExternalDownloadsPath() + "/" + FileUtils.getFileName(url));
                    }
                }
            });
            progressDialog = builder.show();
            downloadHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 0 carries a percentage in arg1; 1 and -1 end the download with a toast and
                    // close the dialog.
                    switch (msg.what) {
                        case 0:
                            progressDialog.setProgress(msg.arg1);
                            break;
                        case 1:
                            ToastUtils.showShort(com.flower.plant.identification.R.string.abc_download_successful);
                            progressDialog.dismiss();
                            break;
                        case -1:
                            ToastUtils.showShort(com.flower.plant.identification.R.string.abc_error_loading);
                            progressDialog.dismiss();
                            break;
                    }
                }
            };
            RxRequestBuilderFactory.HttpRequestBase request = HttpRequests.download(url, PathUtils.getExternalDownloadsPath(), FileUtils.getFileName(url));
            ((HttpRequest.RxRequestBuilder) request).setTag(url);
            ((HttpRequest.RxRequestBuilder) request).setPriority(RequestPriority.MEDIUM);
            RxRequestBuilderFactory rxRequestBuilder = ((HttpRequest.RxRequestBuilder) request).build();
            rxRequestBuilder.setProgressListener(new ProgressListener() {
                @Override
                public void onProgress(long currentBytes, long totalBytes) {
                    // Example: 512 of 2048 bytes gives 25, while 10 of 2048 gives 0, which is
                    // raised to 1 so the bar moves at once.
                    int progress = (int) ((currentBytes * 100) / totalBytes);
                    if (progress < 1) {
                        progress = 1;
                    }
                    Message message = downloadHandler.obtainMessage();
                    message.what = 0;
                    message.arg1 = progress;
                    message.sendToTarget();
                }
            });
            ((HttpRequest) rxRequestBuilder).startDownload(new DownloadResultListener() {
                @Override
                public void onError(DownloadError error) {
                    // Results arriving after getActivity() is null are dropped and the callback is not
                    // called.
                    if (getActivity() == null) {
                        return;
                    }
                    callback.onError(PathUtils.getExternalDownloadsPath() + "/" + FileUtils.getFileName(url));
                    ToastUtils.showShort(com.google.android.utils.R.string.abc_failed);
                    downloadHandler.sendEmptyMessage(-1);
                }

                @Override
                public void onComplete() {
                    if (getActivity() == null) {
                        return;
                    }
                    callback.onSaved(PathUtils.getExternalDownloadsPath() + "/" + FileUtils.getFileName(url));
                    downloadHandler.sendEmptyMessage(1);
                }
            });
        }
    }

    /**
     * Fetches the listing page that contains requestPosition, stores it in the shared cache for
     * all fragments, then loads this page's image from it.
     */
    public final void fetchImageList(final int requestPosition) {
        // Allows HTTP caches to keep the response for 3600 seconds.
        RxRequestBuilderFactory.HttpRequestBuilder requestBuilder = HttpRequests.get("https://wallpaper.example/app/api.php");
        ((HttpRequest.ObservableRequestBuilder) requestBuilder).addHeader("Cache-Control: public,max-age=3600,s-maxage=3600");
        ((HttpRequest.ObservableRequestBuilder) requestBuilder).addQueryParameters(new HashMap<String, String>() {
            {
                // The start of requestPosition's page of 100: 257 gives "200".
                put("spn", String.valueOf(((requestPosition / 100) * 100)));
                put("dev", DeviceUtils.isTablet() ? "tab" : "tel");
                put("v", "1");
                put("tip", "rand");
                put("rzr", "new");
                put("lang", "en");
                put("user", ImageFileUtil.getUserId());
                put("nrzr", "0");
            }
        });
        ((HttpRequest.ObservableRequestBuilder) requestBuilder).build()
                .asObservable(PhotoResponse.class).onErrorReturn(e -> {
                    return null;
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<PhotoResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    // observeOn makes this run on the main thread. Keys are global positions: for
                    // request 257 the page starts at 200, so the photos get keys 200, 201 and so
                    // on. The map is stored as page 2 and replaces any earlier one.
                    @Override
                    public void onNext(PhotoResponse value) {
                        super.onNext(value);
                        HashMap<Integer, PhotoResponse.PhotoItem> itemHashMap = new HashMap<>();
                        int counter = 0;
                        int globalIndex = (requestPosition / 100) * 100;
                        // The static cache field can be reassigned from outside, so it is
                        // recreated here if it is null.
                        if (PreviewImageActivity.imagePages == null) {
                            PreviewImageActivity.imagePages = new HashMap<>();
                        }
                        for (PhotoResponse.PhotoItem item : value.photos) {
                            itemHashMap.put(globalIndex + counter, item);
                            counter++;
                        }
                        PreviewImageActivity.imagePages.put(requestPosition / 100, itemHashMap);
                        reloadCurrentImage();
                    }
                });
    }

    /**
     * Does the same lookup as reloadCurrentImage and ignores message: it loads the cached item for
     * this position, and does nothing if the page or item is missing.
     */
    public void onMessage(int message) {
        PhotoResponse.PhotoItem item;
        HashMap<Integer, PhotoResponse.PhotoItem> itemHashMap
                = PreviewImageActivity.imagePages.get(position / 100);
        item = itemHashMap == null ? null : itemHashMap.get(position);
        if (item != null) {
            loadImage(item.image);
        }
    }

    /**
     * Wraps MyUtils' set-as intent for filePath in a system chooser titled with txt_set_as.
     */
    public final void startShareChooser(String filePath) {
        Intent intent = MyUtils.createSetAsIntent(filePath);
        Intent chooser = Intent.createChooser(intent, getString(com.flower.plant.identification.R.string.txt_set_as));
        startActivity(chooser);
    }

    /**
     * Needs an attached activity and an item. It saves first and opens the chooser only with the
     * saved path; on cancel or failure it deletes the file at the reported path and shows a toast.
     */
    public void shareCurrentImage() {
        if (getActivity() != null && imageObj != null) {
            saveImage(new SaveCallback() {
                @Override
                public void onSaved(String filePath) {
                    startShareChooser(filePath);
                }

                @Override
                public void onCancelled(String filePath) {
                    FileUtils.delete(filePath);
                    ToastUtils.showShort(android.R.string.cancel);
                }

                @Override
                public void onError(String filePath) {
                    FileUtils.delete(filePath);
                    ToastUtils.showShort(com.google.android.utils.R.string.abc_failed);
                }
            });
        }
    }

    /**
     * Called after a fetch: looks up this fragment's position in the shared cache and loads it,
     * and does nothing if it is still missing.
     */
    public void reloadCurrentImage() {
        PhotoResponse.PhotoItem item;
        HashMap<Integer, PhotoResponse.PhotoItem> itemHashMap
                = PreviewImageActivity.imagePages.get(position / 100);
        item = itemHashMap == null ? null : itemHashMap.get(position);
        if (item != null) {
            loadImage(item.image);
        }
    }
}
