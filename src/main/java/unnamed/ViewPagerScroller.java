/*
 * A Scroller for a ViewPager that replaces the duration of every startScroll with one set value.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller whose every scroll takes the duration set here, for a ViewPager's page changes.
 */
public class ViewPagerScroller extends Scroller {
    /**
     * In milliseconds; applies to each scroll started after it is set.
     */
    private int scrollDuration = 250;

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDuration(int duration) {
        scrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration is ignored: if the pager asks for 600 ms, the scroll still takes
        // scrollDuration, 250 ms by default.
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }
}
