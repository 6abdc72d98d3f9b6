/*
 * Posted task that delivers a delayed swipe callback once the list is quiet: it acts only while
 * the adapter's RecyclerView exists and is attached, and reposts itself while item animations are
 * still running.
 */
package cz.mivonex.memo;

import androidx.recyclerview.widget.RecyclerView;

public class ItemAnimationRunnable implements Runnable {
    public final ItemAnimatorAdapter adapter;
    public final ItemAnimatorAdapter.AnimatedViewHolder holder;
    public final int position;

    public ItemAnimationRunnable(ItemAnimatorAdapter adapter, ItemAnimatorAdapter.AnimatedViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void run() {
        ItemAnimatorAdapter adapter = this.adapter;
        RecyclerView recyclerView = adapter.recyclerView;
        if (recyclerView != null && recyclerView.isAttachedToWindow()) {
            ItemAnimatorAdapter.AnimatedViewHolder holder = this.holder;
            // Skipped without reposting when the holder is marked overridden or its view holder's
            // ox() returns -1.
            if (!holder.overridden && holder.viewHolder.ox() != -1) {
                RecyclerView.ItemAnimator itemAnimator = adapter.recyclerView.getItemAnimator();
                // Retry later while animations are still running
                if (itemAnimator != null && itemAnimator.isRunning((RecyclerView.ItemAnimator.ItemAnimatorFinishedListener) null) || adapter.hasRunningAnimations()) {
                    adapter.recyclerView.post(this);
                    return;
                }

                // Runs only once both animation checks are clear, with the position captured at
                // construction.
                adapter.callback.onSwiped(this.holder.viewHolder, this.position);
            }

        }
    }
}
