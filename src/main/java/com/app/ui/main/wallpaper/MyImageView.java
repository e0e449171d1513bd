/*
 * An image view whose height is always two thirds of its measured width, whatever height spec it
 * is given. For example, a width of 300px gives a height of 200px.
 */
package com.app.ui.main.wallpaper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MyImageView extends AppCompatImageView {
    public MyImageView(Context context) {
        super(context);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width=getMeasuredWidth();
        // The multiplication happens before the division, so integer rounding happens once: a
        // width of 301 gives 602 / 3 = 200.
        int height=width*2/3;
        setMeasuredDimension(width,height);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
