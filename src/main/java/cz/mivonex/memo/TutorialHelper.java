/*
 * Builds and shows TapTargetView tutorial highlights for a toolbar menu item, a view in an
 * activity, or a view inside the first visible list row. Each build method returns null when
 * AppPreferences reports a welcome message for the event or when the target view is missing, and
 * the show methods then do nothing. A TargetPair couples a styled target with its event.
 * showTarget displays one pair with an ActivityRefreshListener, while showTargets chains several
 * pairs into a sequence reported to a DialogResultListener. The class is used only through its
 * static methods.
 */
package cz.mivonex.memo;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.getkeepsafe.taptargetview.TapTargetView;
import androidx.annotation.IdRes;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;
import java.util.Map;

/**
 * Provides methods for presenting tutorials to the user.
 *
 */
public class TutorialHelper {

    public TutorialHelper() {
        throw new UnsupportedOperationException("Not initializable!");
    }

    public static final int OUTER_CIRCLE_RADIUS = 20;
    public static final int TEXT_SIZE = 16;

    /**
     * Sets up the target in place through its chained setters, using the shared radius and text
     * size constants.
     */
    public static void applyStyle(TapTarget target) {
        target.outerCircleColor(R.color.tap_circle).targetRadius(OUTER_CIRCLE_RADIUS).titleTextColor(R.color.tap_title)
                .descriptionTextSize(TEXT_SIZE).descriptionTextColor(R.color.tap_text).drawShadow(true).cancelable(false).tintTarget(true);
    }

    public static void showInToolbarHost(final BaseActivity baseActivity, AnalyticsEvent event, @IdRes int id) {
        final TargetPair pair = buildForToolbar(baseActivity, event, id);
        if (pair == null) return;
        showTarget(baseActivity, pair);
    }


    public static void showInListView(final Activity activity, final ListView listView, AnalyticsEvent event, @IdRes int id) {
        final TargetPair pair = buildForListView(listView, event, id);
        if (pair == null) return;
        showTarget(activity, pair);
    }

    public static void showInActivity(Activity activity, AnalyticsEvent event, @IdRes int id) {
        TargetPair pair = buildForActivity(activity, event, id);
        if (pair == null) return;
        showTarget(activity, pair);
    }

    public static void showTarget(Activity activity, TargetPair pair) {
        final TapTarget target = pair.getTarget();
        final AnalyticsEvent config = pair.getConfig();
        // A single target is shown directly, without a sequence.
        TapTargetView.showFor(activity, target, new ActivityRefreshListener(activity, config));
    }

    public static TargetPair buildForActivity(Activity activity, AnalyticsEvent event, @IdRes int id) {
        // Checked before the view lookup, so an event for which hasWelcomeMessage is true yields
        // null without searching the view.
        if (AppPreferences.hasWelcomeMessage(activity, event)) return null;
        TapTarget target;
        View view = activity.findViewById(id);
        if (view == null) return null;
        String title = event.getTitle(activity);
        String description = event.getDescription(activity);
        // Picks a target class by view type and falls back to the library's plain view target.
        if(view instanceof SettingsScalingView) {
            target = new TextTapTarget((SettingsScalingView) view, title, description);
        } else if (view instanceof ListView) {
            target = new ListViewTapTarget((ListView) view, title, description);
        } else {
            target = TapTarget.forView(view, title, description);
        }
        applyStyle(target);
        return new TargetPair(target, event);
    }

    public static TargetPair buildForListView(ListView listView, AnalyticsEvent event, @IdRes int id) {
        TapTarget target;
        // An empty list returns null even before the preference check.
        if (listView.getCount() == 0) return null;
        final Context context = listView.getContext();
        if (AppPreferences.hasWelcomeMessage(context, event)) return null;
        // child indexes are relative to the first visible item
        final View view = listView
                .getChildAt(0);
        View wrappedView = null;
        if (view != null) wrappedView = view.findViewById(id);
        if (wrappedView == null) return null;
        String title = event.getTitle(context);
        String description = event.getDescription(context);
        // Checkable is tested first, so a view that is both Checkable and a TextView, such as a
        // CheckBox, gets the plain view target.
        if(wrappedView instanceof Checkable) {
            target = TapTarget.forView(wrappedView, title, description);
        } else if (wrappedView instanceof TextView) {
            target = new TapTargetListItem((TextView) wrappedView, title,
                    description);
        } else {
            target = TapTarget.forView(wrappedView, title, description);
        }
        applyStyle(target);
        return new TargetPair(target, event);
    }

    public static TargetPair buildForToolbar(final BaseActivity baseActivity, final AnalyticsEvent event, @IdRes int id) {
        TapTarget target;
        if (AppPreferences.hasWelcomeMessage(baseActivity, event)) return null;
        Toolbar toolbar = baseActivity.getToolbar();
        // The target is located by menu item id, so a toolbar without that view yields null.
        if (toolbar.findViewById(id) == null) return null;
        target = TapTarget.forToolbarMenuItem(toolbar, id, event.getTitle(baseActivity), event.getDescription(baseActivity));
        applyStyle(target);
        return new TargetPair(target, event);
    }

    public static void showTargets(Activity activity, TargetPair... pairs) {
        final TapTargetSequence sequence = new TapTargetSequence(activity);
        final Map<TapTarget, AnalyticsEvent> targetEventMap = new HashMap<>();
        for (TargetPair pair : pairs) {
            // Null results from the build methods are skipped, so callers can pass those results
            // straight in.
            if (pair == null) continue;
            sequence.target(pair.getTarget());
            targetEventMap.put(pair.getTarget(), pair.getConfig());
        }
        // When every pair was null, the sequence is never started.
        if (targetEventMap.isEmpty()) return;
        sequence.listener(new DialogResultListener(targetEventMap, activity)).start();
    }

    /**
     * Immutable holder that pairs a styled target with its event; the getters return the public
     * final fields.
     */
    public static class TargetPair {
        public final TapTarget target;
        public final AnalyticsEvent config;

        public TargetPair(TapTarget target, AnalyticsEvent config) {
            this.target = target;
            this.config = config;
        }

        public TapTarget getTarget() {
            return target;
        }

        public AnalyticsEvent getConfig() {
            return config;
        }
    }

}
