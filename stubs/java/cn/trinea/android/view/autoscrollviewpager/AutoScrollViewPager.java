/*
 * Small working replacement for AutoScrollViewPager (cn.trinea.android.view.autoscrollviewpager),
 * written for this project (not served on Maven Central).
 */
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that, while auto scroll runs, moves to the next page every interval and from the
 * last page back to the first.
 */
public class AutoScrollViewPager extends ViewPager {
    /** Time between two page moves, in milliseconds. */
    private static final long INTERVAL = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable scrollTask = new ScrollTask();

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts auto scroll; the first move comes one interval from now. */
    public void startAutoScroll() {
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, INTERVAL);
    }

    /** Stops auto scroll. */
    public void stopAutoScroll() {
        handler.removeCallbacks(scrollTask);
    }

    /** Moves one page on and schedules the next move. */
    class ScrollTask implements Runnable {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            // Touch never stops this loop. By default, the library's pager stops auto scroll while
            // touched and starts it again when the touch ends.
            handler.postDelayed(this, INTERVAL);
        }
    }
}
