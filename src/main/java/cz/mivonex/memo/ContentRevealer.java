/*
 * When run, builds the statistics graph from the fragment's current data, adds it full-size to the
 * main group inside the container, then shows that group and hides the progress bar.
 */
package cz.mivonex.memo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

public class ContentRevealer implements Runnable {

    public final StatisticGraphFragment fragment;
    public final View container;

    public ContentRevealer(StatisticGraphFragment fragment, View container) {
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public void run() {
        List<? extends KeyValue> points = fragment.getData();
        View content = StatisticGraphFragment.createGraph(fragment, container, points);
        content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        ViewGroup parent = container.findViewById(R.id.group_main);
        // The graph is appended, so running this again adds a second graph to the group.
        parent.addView(content);

        parent.setVisibility(View.VISIBLE);
        container.findViewById(R.id.progress_bar).setVisibility(View.GONE);
    }
}
