/*
 * Linear layout manager whose smooth scrolls run through a LayoutSmoothScroller instead of the
 * default scroller.
 */
package cz.mivonex.memo;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLayoutManager extends LinearLayoutManager {


    public static final float MILLISECONDS_PER_INCH = 100f;

    /**
     * vertical is the orientation and b the reverse-layout flag, passed on as LinearLayoutManager
     * takes them.
     */
    public SmoothScrollLayoutManager(Context context, int vertical, boolean b) {
        super(context, vertical, b);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A fresh scroller is made for each request and aimed at the given adapter position.
        RecyclerView.SmoothScroller smoothScroller = new LayoutSmoothScroller(this, recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
