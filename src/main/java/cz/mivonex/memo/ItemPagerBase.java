/*
 * Base fragment that inflates a fixed layout and hands it to setupView. It ties its life to a host
 * that must implement PlaybackListener, and it saves preferences on detach when the subclass
 * implements PreferenceMigration. onAttach reports play start to the host; onDetach reports stop,
 * clears the callback and writes preferences, so the two calls pair up. The lifecycle overrides
 * are final, so subclasses customize only through setupView and the layout id given to the
 * constructor.
 */
package cz.mivonex.memo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

public abstract class ItemPagerBase extends BaseFragment {

	public PlaybackListener callback = null;

	/**
	 * Set by hide(); when true, onCreateView returns no view.
	 */
	public boolean hidden;
	public final int layoutId;

    public ItemPagerBase(int layoutId) {
        this.layoutId = layoutId;
    }

    @SuppressLint("ApplySharedPref")
    public final void saveFragmentState() {
        if (this instanceof PreferenceMigration) {
            // Writes into the activity's private preferences; commit applies them synchronously
            // before detach finishes.
            SharedPreferences.Editor prefs = getAppActivity().getPreferences(Context.MODE_PRIVATE).edit();
            Logger2.log(this, "Fragment state saving");
            PreferenceMigration fragment = (PreferenceMigration) this;
            fragment.writePreferences(prefs);
            prefs.commit();
        }
    }

    public final BaseActivity2 getCallbacks() {
        return (BaseActivity2) getActivity();
    }

    @DebugOnly
    public final BaseActivity getAppActivity() {
        FragmentActivity activity = getActivity();
        // Fails fast when called while the fragment has no activity.
        if(activity == null) {
            throw new IllegalStateException(String.format("Fragment %s does not have any activity", getClass().getName()));
        }

        return (BaseActivity) activity;
    }

    public final DataRepository getRepository() {
        return getAppActivity().getRepository();
    }

    public final void hide() {
        this.hidden = true;
    }

    @Override
    public final void onAttach(@DebugOnly Context context) {
        super.onAttach(context);
        if(context instanceof PlaybackListener) {
            callback = (PlaybackListener) context;
            callback.onPlayStarted(this);
        } else {
            // A host without PlaybackListener cannot receive start and stop events, so attaching
            // is refused.
            throw new IllegalStateException(String.format("Activity %s containing fragment %s must implement ActivityCallback", context.getClass().getName(), getClass().getName()));
        }
    }

    @Override
	public final void onCreate(Bundle savedInstanceState) {
        // Logs how long creation took, measured from before the superclass call.
        long millis = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        setRetainInstance(false);
        Logger2.logDuration(this, millis, "onCreate()");
    }

	public abstract void setupView(View view, Bundle savedInstanceState);

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(!hidden) {
            View view = inflater.inflate(layoutId, container, false);
            setupView(view, savedInstanceState);
            return view;
        }

        return null;
    }

	@Override
	public final void onDetach() {
		super.onDetach();
		// Runs only after a successful onAttach; clearing callback keeps a second onDetach from
		// reporting or saving twice.
		if(callback != null) {
			callback.onPlayStopped(this);
            callback = null;
            saveFragmentState();
        }
	}

    public int resolveDimen(int id) {
        return Serializer2.resolveDimen(getAppActivity(), id);
    }

    public int resolveColor(int id) {
        return Serializer2.resolveColor(getAppActivity(), id);
    }

    public int resolveString(@ColorRes int id) {
        return ContextCompat.getColor(getAppActivity(), id);
    }

}
