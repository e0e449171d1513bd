// Replacement for the image cropper library the app was built with: a view that loads an image
// from a Uri, shows it with a crop window the user drags (edges resize it, inside moves it),
// rotates it, and crops the rotated image to that window.
package com.theartofdev.edmodo.cropper;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * This view draws the image and the crop window itself, unlike the library's CropImageView, which
 * is a FrameLayout holding an image view and a separate crop overlay view.
 */
public class CropImageView extends View {

    public interface OnSetImageUriCompleteListener {
        /** error is null when the image loaded. */
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        /** result is null when no image is loaded. */
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;

        CropResult(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    private static final int MAX_SIZE = 2048;
    private static final float MIN_WINDOW = 0.1f;
    private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, ALL = 15;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSetImageUriCompleteListener uriListener;
    private OnCropImageCompleteListener cropListener;
    private Bitmap original;
    /** original turned by degrees. */
    private Bitmap image;
    private int degrees;
    /** The crop window as fractions of image; the whole image by default. */
    private final RectF window = new RectF(0, 0, 1, 1);
    /** Where image is drawn in the view. */
    private final RectF shown = new RectF();
    private int dragging;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x99000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        uriListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        cropListener = listener;
    }

    /** Loads a file: or content: image off the main thread, then reports to the listener. */
    public void setImageUriAsync(final Uri uri) {
        final ContentResolver resolver = getContext().getContentResolver();
        new Thread(() -> {
            Bitmap bitmap = null;
            Exception error = null;
            try {
                bitmap = decode(resolver, uri);
            } catch (Exception e) {
                error = e;
            }
            final Bitmap loaded = bitmap;
            final Exception failure = error;
            main.post(() -> {
                if (loaded != null) {
                    original = loaded;
                    degrees = 0;
                    window.set(0, 0, 1, 1);
                    update();
                }
                if (uriListener != null) {
                    uriListener.onSetImageUriComplete(this, uri, failure);
                }
            });
        }).start();
    }

    /** Turns the image clockwise; the crop window turns with it. */
    public void rotateImage(int degrees) {
        this.degrees = ((this.degrees + degrees) % 360 + 360) % 360;
        int turn = (degrees % 360 + 360) % 360;
        if (turn % 90 != 0) {
            window.set(0, 0, 1, 1);
        }
        for (int i = turn % 90 == 0 ? turn / 90 : 0; i > 0; i--) {
            window.set(1 - window.bottom, window.left, 1 - window.top, window.right);
        }
        update();
    }

    /** Crops the turned image to the crop window and reports it to the listener. */
    public void getCroppedImageAsync() {
        // Here the bitmap is cropped on the calling thread, and only the listener call is posted
        // to the main thread. The library instead crops on a background task and reports when that
        // task ends.
        CropResult result = null;
        if (image != null) {
            int left = Math.round(window.left * image.getWidth());
            int top = Math.round(window.top * image.getHeight());
            int right = Math.max(left + 1, Math.round(window.right * image.getWidth()));
            int bottom = Math.max(top + 1, Math.round(window.bottom * image.getHeight()));
            result = new CropResult(Bitmap.createBitmap(image, left, top, right - left, bottom - top));
        }
        final CropResult cropResult = result;
        main.post(() -> {
            if (cropListener != null) {
                cropListener.onCropImageComplete(this, cropResult);
            }
        });
    }

    /**
     * No EXIF orientation is read here, so a photo stored sideways loads sideways. The library's
     * loader, by contrast, rotates the decoded bitmap by its EXIF orientation before showing it.
     */
    private static Bitmap decode(ContentResolver resolver, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        try (InputStream in = resolver.openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + uri);
            }
            return bitmap;
        }
    }

    private void update() {
        if (original != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            image = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
        }
        invalidate();
    }

    private RectF frame() {
        return new RectF(shown.left + window.left * shown.width(), shown.top + window.top * shown.height(),
                shown.left + window.right * shown.width(), shown.top + window.bottom * shown.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image == null) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min(width / image.getWidth(), height / image.getHeight());
        float left = getPaddingLeft() + (width - image.getWidth() * scale) / 2;
        float top = getPaddingTop() + (height - image.getHeight() * scale) / 2;
        shown.set(left, top, left + image.getWidth() * scale, top + image.getHeight() * scale);
        canvas.drawBitmap(image, null, shown, bitmapPaint);
        RectF frame = frame();
        canvas.drawRect(shown.left, shown.top, shown.right, frame.top, dimPaint);
        canvas.drawRect(shown.left, frame.bottom, shown.right, shown.bottom, dimPaint);
        canvas.drawRect(shown.left, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, shown.right, frame.bottom, dimPaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null || shown.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            RectF frame = frame();
            float slop = 24 * getResources().getDisplayMetrics().density;
            dragging = 0;
            if (y > frame.top - slop && y < frame.bottom + slop) {
                if (Math.abs(x - frame.left) < slop) {
                    dragging |= LEFT;
                } else if (Math.abs(x - frame.right) < slop) {
                    dragging |= RIGHT;
                }
            }
            if (x > frame.left - slop && x < frame.right + slop) {
                if (Math.abs(y - frame.top) < slop) {
                    dragging |= TOP;
                } else if (Math.abs(y - frame.bottom) < slop) {
                    dragging |= BOTTOM;
                }
            }
            if (dragging == 0 && frame.contains(x, y)) {
                dragging = ALL;
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            drag((x - lastX) / shown.width(), (y - lastY) / shown.height());
            invalidate();
        }
        lastX = x;
        lastY = y;
        return dragging != 0;
    }

    private void drag(float dx, float dy) {
        if (dragging == ALL) {
            window.offset(clamp(dx, -window.left, 1 - window.right), clamp(dy, -window.top, 1 - window.bottom));
            return;
        }
        if ((dragging & LEFT) != 0) {
            window.left = clamp(window.left + dx, 0, window.right - MIN_WINDOW);
        }
        if ((dragging & RIGHT) != 0) {
            window.right = clamp(window.right + dx, window.left + MIN_WINDOW, 1);
        }
        if ((dragging & TOP) != 0) {
            window.top = clamp(window.top + dy, 0, window.bottom - MIN_WINDOW);
        }
        if ((dragging & BOTTOM) != 0) {
            window.bottom = clamp(window.bottom + dy, window.top + MIN_WINDOW, 1);
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
