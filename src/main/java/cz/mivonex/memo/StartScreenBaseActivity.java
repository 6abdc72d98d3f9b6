package cz.mivonex.memo;

import androidx.annotation.LayoutRes;

/**
 * Base of the screens opened straight from the main menu.
 */
public abstract class StartScreenBaseActivity extends BaseActivity2 {

    /**
     * The layout resource is handed on to the base activity.
     */
    public StartScreenBaseActivity(@LayoutRes int layoutId) {
        super(layoutId);
    }
}
