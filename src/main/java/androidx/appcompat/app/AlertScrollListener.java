/*
 * Scroll listener for an alert's list view. On every scroll callback it passes the list and the
 * two indicator views to AlertController.manageScrollIndicators, so the indicators follow the
 * list's position. Changes of scroll state are ignored.
 */
package androidx.appcompat.app;

import android.view.View;
import android.widget.AbsListView;


/**
 * Observes change of scrolling in the list.
 */
public class AlertScrollListener implements AbsListView.OnScrollListener {

    public final AlertController alertController;
    public final View topView;
    public final View bottomView;

    public AlertScrollListener(AlertController alertController, View topView, View bottomView) {
        this.alertController = alertController;
        this.topView = topView;
        this.bottomView = bottomView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on each scroll event whatever the item counts, so the indicators are updated while
        // the list moves, not only when it stops.
        AlertController.manageScrollIndicators(view, topView, bottomView);
    }
}
