/*
 * SurfaceView that the user can drag with one finger and pinch to resize, always kept covering the
 * area it first occupied. onLayout records the first laid-out size and edges. The touch listener
 * passes every event to the scale detector and moves the view while only one pointer is down. The
 * scale listener resizes the view from the recorded base size. Both paths finish with
 * clampToBounds. The canDrag flag is shared by the two gestures so that a pinch does not also pan
 * the view.
 */
package com.app.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class ZoomableSurfaceView extends SurfaceView {
    public float baseWidth, baseHeight = 0;
    public int boundLeft,boundRight,boundTop,boundBottom;
    /**
     * scale is the running zoom factor relative to the base size, held between minScale and
     * maxScale.
     */
    public float maxScale = 5,minScale = 1, scale =1;
    public Context context;
    public ScaleGestureDetector scaleDetector;
    public boolean canDrag = true;

    public ZoomableSurfaceView(Context context) {
        super(context);
        this.context = context;
        initGestures();
    }

    /**
     * Snaps the view back whenever one of its edges would uncover the recorded bounds rectangle.
     * For example, with bounds 0..1000 and a width of 2000, x is held between -1000 and 0. The
     * animations use zero duration, so each one is an immediate move.
     */
    public void clampToBounds(View zoomableView) {
        //horizontal clamp
        if(zoomableView.getX() > boundLeft)
            zoomableView.animate().x(boundLeft).y(zoomableView.getY()).setDuration(0).start();
        if(zoomableView.getWidth() + zoomableView.getX() < boundRight)
            zoomableView.animate().x(boundRight - zoomableView.getWidth()).y(zoomableView.getY()).setDuration(0).start();

        //vert clamp
        if(zoomableView.getY() > boundTop)
            zoomableView.animate().x(zoomableView.getX()).y(boundTop).setDuration(0).start();
        if(zoomableView.getHeight() + zoomableView.getY() < boundBottom)
            zoomableView.animate().x(zoomableView.getX()).y(boundBottom - zoomableView.getHeight()).setDuration(0).start();

    }
    public final void initGestures() {
        this.setOnTouchListener(new TouchListener());
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });

    }

    public class TouchListener implements OnTouchListener{

        public float offsetx, offsety;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //for detecting pinch to zoom - scale is the factor to multiple the size by
            scaleDetector.onTouchEvent(event);

            // Once a second finger touches, dragging stays off until ACTION_UP, so lifting one
            // finger of a pinch does not jump the view to the remaining finger.
            if(event.getPointerCount() > 1)
                canDrag = false;
            else  if(event.getAction() == MotionEvent.ACTION_UP)
                canDrag = true;

            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Records the gap between the view position and the finger in screen
                    // coordinates, so a move keeps the same grip point under the finger.
                    offsetx = getX() - event.getRawX();
                    offsety = getY() - event.getRawY();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (canDrag) {
                        animate()
                                .x(event.getRawX() + offsetx)
                                .y(event.getRawY() + offsety)
                                .setDuration(0)
                                .start();
                        clampToBounds(ZoomableSurfaceView.this);
                    }
                    break;
                }
            }
            // Consuming every event keeps the MOVE and UP events coming to this listener.
            return true;
        }
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // For example, a scale of 4 with a factor of 1.5 gives 6, which is clamped to 5.
            scale *= detector.getScaleFactor();
            scale = Math.max(minScale, Math.min(scale, maxScale));

            ZoomableSurfaceView.this.setLayoutParams(new FrameLayout.LayoutParams((int) (baseWidth * scale), (int) (baseHeight * scale)));
            clampToBounds(ZoomableSurfaceView.this);

            return true;
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Runs only while both base values are zero, so later layouts caused by zooming do not
        // overwrite the base size or the bounds.
        if(baseWidth == 0 && baseHeight == 0)
        {
            baseWidth = this.getWidth();
            baseHeight = this.getHeight();

            boundLeft = l;
            boundRight = r;
            boundTop = t;
            boundBottom = b;

        }

    }
    public ZoomableSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initGestures();
    }

    public ZoomableSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initGestures();
    }

}
