package cz.mivonex.memo;

import androidx.fragment.app.Fragment;

/**
 * Base of the application fragments, hosted by a {@link BaseActivity}.
 */
public abstract class BaseFragment extends Fragment {
}
