/*
 * Runnable that assigns transition names in pairs: for each index below size it gives the source
 * view at that index the source name at the same index, and the target view the target name.
 */
package cz.mivonex.memo;

import androidx.fragment.app.FragmentTransitionImpl;
import androidx.core.view.ViewCompat;
import android.view.View;

import java.util.ArrayList;

public class TransitionNameRunnable implements Runnable {
    public final FragmentTransitionImpl host;
    public final int size;
    public final ArrayList sourceViews;
    public final ArrayList sourceNames;
    public final ArrayList targetViews;
    public final ArrayList targetNames;

    public TransitionNameRunnable(FragmentTransitionImpl host, int size, ArrayList sourceViews, ArrayList sourceNames, ArrayList targetViews, ArrayList targetNames) {
        this.host = host;
        this.size = size;
        this.sourceViews = sourceViews;
        this.sourceNames = sourceNames;
        this.targetViews = targetViews;
        this.targetNames = targetNames;
    }

    @Override
    public void run() {
        // All four lists must hold at least size entries, Views and Strings at matching indexes,
        // or get and the casts throw; a size of 0 does nothing.
        for(int i = 0; i < this.size; ++i) {
            View view = (View)this.sourceViews.get(i);
            String name = (String)this.sourceNames.get(i);
            ViewCompat.setTransitionName(view, name);
            view = (View)this.targetViews.get(i);
            name = (String)this.targetNames.get(i);
            ViewCompat.setTransitionName(view, name);
        }
    }
}
