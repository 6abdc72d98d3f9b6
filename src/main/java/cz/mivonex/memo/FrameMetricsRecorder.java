/*
 * Frame metrics listener that feeds each reported frame into the owning
 * FrameMetricsAggregator.FrameMetricsApi24. For each duration kind whose bit is set in the owner's
 * durationMask, it reads that metric from FrameMetrics. It passes the value to the owner's
 * recordDuration along with the owner's metrics slot at the matching index. Kinds whose bits are
 * clear are skipped, so a mask of zero records nothing.
 */
package cz.mivonex.memo;

import android.os.Build;
import android.view.FrameMetrics;
import android.view.Window;

import androidx.annotation.RequiresApi;

/**
 * Window.OnFrameMetricsAvailableListener and FrameMetrics exist only from API 24, so callers must
 * check the platform version before creating this listener.
 */
@RequiresApi(Build.VERSION_CODES.N)
public class FrameMetricsRecorder implements Window.OnFrameMetricsAvailableListener {
    public final FrameMetricsAggregator.FrameMetricsApi24 owner;

    public FrameMetricsRecorder(FrameMetricsAggregator.FrameMetricsApi24 owner) {
        this.owner = owner;
    }

    @Override
    public void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int dropCountSinceLastInvocation) {
        // Each block tests one mask bit and pairs it with its own index constant and metric, so
        // adding a duration kind means adding all three together. For example, a mask holding only
        // TOTAL_DURATION and DRAW_DURATION fills just those two slots.
        if ((owner.durationMask & FrameMetricsAggregator.TOTAL_DURATION) != 0) {
            owner.recordDuration(owner.metrics[FrameMetricsAggregator.TOTAL_INDEX],
                    frameMetrics.getMetric(FrameMetrics.TOTAL_DURATION));
        }
        if ((owner.durationMask & FrameMetricsAggregator.INPUT_HANDLING_DURATION) != 0) {
            owner.recordDuration(owner.metrics[FrameMetricsAggregator.INPUT_HANDLING_INDEX],
                    frameMetrics.getMetric(FrameMetrics.INPUT_HANDLING_DURATION));
        }
        if ((owner.durationMask & FrameMetricsAggregator.ANIMATION_DURATION) != 0) {
            owner.recordDuration(owner.metrics[FrameMetricsAggregator.ANIMATION_INDEX],
                    frameMetrics.getMetric(FrameMetrics.ANIMATION_DURATION));
        }
        if ((owner.durationMask & FrameMetricsAggregator.LAYOUT_MEASURE_DURATION) != 0) {
            owner.recordDuration(owner.metrics[FrameMetricsAggregator.LAYOUT_MEASURE_INDEX],
                    frameMetrics.getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION));
        }
        if ((owner.durationMask & FrameMetricsAggregator.DRAW_DURATION) != 0) {
            owner.recordDuration(owner.metrics[FrameMetricsAggregator.DRAW_INDEX],
                    frameMetrics.getMetric(FrameMetrics.DRAW_DURATION));
        }
        if ((owner.durationMask & FrameMetricsAggregator.SYNC_DURATION) != 0) {
            owner.recordDuration(owner.metrics[FrameMetricsAggregator.SYNC_INDEX],
                    frameMetrics.getMetric(FrameMetrics.SYNC_DURATION));
        }
        if ((owner.durationMask & FrameMetricsAggregator.SWAP_BUFFERS_DURATION) != 0) {
            owner.recordDuration(owner.metrics[FrameMetricsAggregator.SWAP_BUFFERS_INDEX],
                    frameMetrics.getMetric(FrameMetrics.SWAP_BUFFERS_DURATION));
        }
        if ((owner.durationMask & FrameMetricsAggregator.COMMAND_ISSUE_DURATION) != 0) {
            owner.recordDuration(owner.metrics[FrameMetricsAggregator.COMMAND_ISSUE_INDEX],
                    frameMetrics.getMetric(FrameMetrics.COMMAND_ISSUE_DURATION));
        }
        if ((owner.durationMask & FrameMetricsAggregator.GPU_DURATION) != 0) {
            owner.recordDuration(owner.metrics[FrameMetricsAggregator.GPU_INDEX],
                    frameMetrics.getMetric(FrameMetrics.GPU_DURATION));
        }
    }
}
