/*
 * Pinch zoom for an image: every touch event goes to a ScaleGestureDetector, whose listener
 * changes the view's image matrix. The first pinch saves the layout's scale type, copies the
 * fitted image matrix into zoomMatrix and switches to MATRIX, so later zooms scale that copy. The
 * field scale is the total zoom against the fitted size and is always kept between 1 and 5.
 * setImageDrawable undoes the switch, so the next pinch starts again from the new image's fitted
 * matrix.
 */
package com.app.ui.main.wallpaper;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that zooms with a pinch, between its fitted size and five times that. A new image
 * starts unzoomed.
 */
public class TouchImageView extends AppCompatImageView {
    /**
     * Holds the fitted matrix plus every scale applied since; it is refilled from getImageMatrix
     * at the start of each new zoom.
     */
    private final Matrix zoomMatrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    /**
     * Null while the image is unzoomed; otherwise the scale type to restore when a new image
     * arrives.
     */
    private ScaleType baseScaleType;
    private float scale = 1f;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // The first pinch starts from the matrix the layout's scale type gave the image.
                if (baseScaleType == null) {
                    baseScaleType = getScaleType();
                    zoomMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The requested total zoom is clamped first, and only the remaining step is
                // applied: at scale 4 a factor of 1.5 asks for 6, which is clamped to 5, so the
                // matrix grows by 5 / 4 = 1.25.
                float target = Math.max(1f, Math.min(scale * detector.getScaleFactor(), 5f));
                float factor = target / scale;
                scale = target;
                // postScale around the focus point keeps the spot between the fingers fixed on the
                // screen while the image grows or shrinks.
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The saved scale type is restored only if a zoom has begun, so the new image is fitted
        // again and scale starts over at 1.
        if (baseScaleType != null) {
            setScaleType(baseScaleType);
            baseScaleType = null;
            scale = 1f;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event before the superclass does, and returning true keeps this
        // view receiving the rest of the gesture.
        scaleDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }
}
