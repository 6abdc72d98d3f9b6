package cz.mivonex.memo;

import androidx.annotation.RestrictTo;
import androidx.annotation.RequiresApi;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseIntArray;
import android.view.Window;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Collects histograms of frame durations reported by the windows of added activities.
 * The constructor takes a bitmask of the duration types to collect. The resulting metrics
 * can be obtained via {@link #getMetrics()}, {@link #reset()} or {@link #stop()}.
 *
 * <p> It is possible to accumulate metrics for multiple {@link Activity activities} by making
 * consecutive calls to {@link #add(Activity)} and {@link #remove(Activity)}.
 *
 * <p> Below API level 24 nothing is collected and all results are null.
 *
 * @see Window.OnFrameMetricsAvailableListener
 */
public class FrameMetricsAggregator {

    /**
     * Constant suitable for use with the {@link #FrameMetricsAggregator(int)}
     * to aggregate all duration types.
     **/
    public static final int EVERY_DURATION = 0x1FF;

    /** A constant identifying the total frame duration. */
    public static final int TOTAL_DURATION     =  1 << 0;

    /** A constant identifying the input handling duration. */
    public static final int INPUT_HANDLING_DURATION = 1 << 1;

    /** A constant identifying the animation duration. */
    public static final int ANIMATION_DURATION = 1 << 8;
    /** A constant identifying the layout and measure duration. */
    public static final int LAYOUT_MEASURE_DURATION = 1 << 2;
    /** A constant identifying the draw duration. */
    public static final int DRAW_DURATION = 1 << 3;
    /** A constant identifying the sync duration. */
    public static final int SYNC_DURATION = 1 << 4;
    /** A constant identifying the command issue duration. */
    public static final int COMMAND_ISSUE_DURATION = 1 << 5;
    /** A constant identifying the swap buffers duration. */
    public static final int SWAP_BUFFERS_DURATION = 1 << 6;
    /** A constant identifying the GPU duration. */
    public static final int GPU_DURATION = 1 << 7;

    /**
     * Index i pairs with bit 1 << i, so ANIMATION uses bit 8 and index 8 and sits after GPU.
     * EVERY_DURATION (0x1FF) sets bits 0 through 8, and arrays need LAST_INDEX + 1 = 9 slots.
     */
    public static final int LAST_INDEX = 8;
    public static final int TOTAL_INDEX = 0;
    public static final int INPUT_HANDLING_INDEX = 1;
    public static final int ANIMATION_INDEX = 8;
    public static final int LAYOUT_MEASURE_INDEX = 2;
    public static final int DRAW_INDEX = 3;
    public static final int SYNC_INDEX = 4;
    public static final int COMMAND_ISSUE_INDEX = 5;
    public static final int SWAP_BUFFERS_INDEX = 6;
    public static final int GPU_INDEX = 7;

    public FrameMetricsStub delegate;

    /**
     * Constructs a frame metrics aggregator.
     * Applications should pass the logical OR of bitmasks of the durations
     * {@link #TOTAL_DURATION},
     * {@link #INPUT_HANDLING_DURATION},
     * {@link #ANIMATION_DURATION},
     * {@link #LAYOUT_MEASURE_DURATION},
     * {@link #DRAW_DURATION},
     * {@link #EVERY_DURATION}.
     *
     * Using higher numbers won't have an effect and will be ignored.
     *
     * @param bitMask Bitmask of durations the application wishes to observe.
     */
    public FrameMetricsAggregator(int bitMask) {
        // Below API 24 the stub does nothing and returns null from every query.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            delegate = new FrameMetricsApi24(bitMask);
        } else {
            delegate = new FrameMetricsStub();
        }
    }

    /**
     * Constructs a frame metrics aggregator that collects only {@link #TOTAL_DURATION}.
     */
    public FrameMetricsAggregator() {
        // Only the total duration, bit 0, is collected.
        this(TOTAL_DURATION);
    }

    @RequiresApi(Build.VERSION_CODES.N)
    static class FrameMetricsApi24 extends FrameMetricsStub {
        public int durationMask;
        /**
         * A slot stays null until add() finds its bit set in durationMask.
         */
        public SparseIntArray[] metrics = new SparseIntArray[LAST_INDEX + 1];
        public ArrayList<WeakReference<Activity>> activities = new ArrayList<>();

        /**
         * One listener instance is registered on every added window, so all windows feed the same
         * histograms.
         */
        public Window.OnFrameMetricsAvailableListener frameMetricsListener =
                new FrameMetricsRecorder(this);

        public static final int NANOS_PER_MILLI = 1000000;
        public static final int HALF_MILLI_NANOS = NANOS_PER_MILLI / 2;

        /**
         * Created once by the first add() of any instance and shared by all of them. Listener
         * callbacks run on this thread, not the caller's.
         */
        public static HandlerThread sMetricsThread;
        public static Handler sMetricsHandler;

        public FrameMetricsApi24(int durationMask) {
            this.durationMask = durationMask;
        }

        /**
         * Rounds nanoseconds to the nearest millisecond and counts one frame under that key. For
         * example 16,600,000 ns becomes (16,600,000 + 500,000) / 1,000,000 = 17. Negative
         * durations are not counted.
         */
        public void recordDuration(SparseIntArray data, long value) {
            // A slot is null when its bit is not in the mask, or after reset() until the next
            // add(). Durations for such a slot are dropped.
            if (data == null) {
                return;
            }

            // round to the nearest millisecond
            int index = (int) ((value + HALF_MILLI_NANOS) / NANOS_PER_MILLI);

            if (value >= 0) {
                data.put(index, data.get(index) + 1);
            }
        }

        @Override
        public SparseIntArray[] getMetrics() {
            return metrics;
        }

        @Override
        public void add(Activity activity) {
            if (sMetricsThread == null) {
                sMetricsThread = new HandlerThread("FrameMetricsAggregator");
                sMetricsThread.start();
                sMetricsHandler = new Handler(sMetricsThread.getLooper());
            }
            // Initialize metrics based on the requested bitmask
            // metrics[i] should be set when durationMask has the corresponding bit at
            // (1 << i) set
            for (int i = 0; i <= LAST_INDEX; i++) {
                // The null check keeps histograms already collected across repeated add() calls.
                // Bits above 8 are never read.
                if (metrics[i] == null && (durationMask & (1 << i)) != 0) {
                    metrics[i] = new SparseIntArray();
                }
            }
            // Registration comes before the activity is recorded in the list.
            activity.getWindow().addOnFrameMetricsAvailableListener(frameMetricsListener,
                    sMetricsHandler);
            activities.add(new WeakReference<>(activity));
        }

        @Override
        public SparseIntArray[] remove(Activity activity) {
            // Compares by identity and removes only the first match. The break ends the loop right
            // after the removal, so the iterator is never advanced past it.
            for (WeakReference<Activity> weakRef : activities) {
                if (weakRef.get() == activity) {
                    activities.remove(weakRef);
                    break;
                }
            }
            // The listener is removed even when no matching reference was found in the list.
            activity.getWindow().removeOnFrameMetricsAvailableListener(frameMetricsListener);
            return metrics;
        }

        @Override
        public SparseIntArray[] reset() {
            // Hands back the old histograms and leaves every slot null; listeners stay attached.
            SparseIntArray[] result = metrics;
            metrics = new SparseIntArray[LAST_INDEX + 1];
            return result;
        }

        @Override
        public SparseIntArray[] stop() {
            // Walking backwards keeps remove(i) from shifting entries not yet visited. Cleared
            // references are left in the list.
            for (int i = activities.size() - 1; i >= 0; i--) {
                WeakReference<Activity> weak = activities.get(i);
                Activity activity = weak.get();
                if (weak.get() != null) {
                    activity.getWindow().removeOnFrameMetricsAvailableListener(frameMetricsListener);
                    activities.remove(i);
                }
            }
            return metrics;
        }
    }

    /**
     * Fallback below API 24: every method is a no-op or returns null.
     */
    private static class FrameMetricsStub {
        public FrameMetricsStub() {
        }

        public SparseIntArray[] getMetrics() {
            return null;
        }

        public void add(Activity activity) {
        }

        public SparseIntArray[] remove(Activity activity) {
            return null;
        }

        public SparseIntArray[] reset() {
            return null;
        }

        public SparseIntArray[] stop() {
            return null;
        }
    }

    /**
     * Gets the metrics data aggregated since {@link #add(Activity)} was called.
     * The array contains each {@link android.view.FrameMetrics} as a SparseIntArray
     * with the millisecond duration as key and the number of frames that took
     * that duration as value.
     */
    @Nullable
    public SparseIntArray[] getMetrics() {
        return delegate.getMetrics();
    }

    /**
     * Adds a listener to start recording metrics for the provided Activity.
     * @param activity The activity to draw data from for analysis.
     *
     * @see Window#addOnFrameMetricsAvailableListener
     */
    public void add(@NonNull Activity activity) {
        delegate.add(activity);
    }

    /**
     * Remove a previously installed listener, leaving collected metrics unaffected.  No
     * future metrics will be collected for the Activity.
     *
     * @param activity The Activity to stop tracking.
     * @return The metrics collected so far, null below API level 24
     * @see Window#removeOnFrameMetricsAvailableListener
     */
    @Nullable
    public SparseIntArray[] remove(@NonNull Activity activity) {
        return delegate.remove(activity);
    }

    /**
     * Clears the current data and returns the data collected since the last call to reset.
     *
     * @return Metrics collected previously since the last call to reset.
     */
    @Nullable
    public SparseIntArray[] reset() {
        return delegate.reset();
    }

    /**
     * Stops listening to metrics on all added Activities that are still alive. The collected
     * metrics are kept.
     *
     * @return Metrics collected previously since the last call to reset.
     */
    @Nullable
    public SparseIntArray[] stop() {
        return delegate.stop();
    }

    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public @interface LibraryRestricted {}

}
