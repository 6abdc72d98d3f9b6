/*
 * Splits an insertion-ordered map from title resource to fragment into two parallel lists, so each
 * page's position is its place in the map. getItem, getCount and getPageTitle all index those
 * lists by that position. Fragments are created by the caller and handed over as they are.
 */
package cz.mivonex.memo;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages of a tab pager: each fragment with the string resource of its tab title.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    public final List<Integer> titleIds = new ArrayList<>();
    public final List<BaseFragment> fragments = new ArrayList<>();
    public final Context context;

    /**
     * Keys are title ids, so two pages with the same title cannot both exist; a later put replaces
     * the fragment but keeps the first position.
     */
    public TabPagerAdapter(FragmentManager manager, Context context, LinkedHashMap<Integer, BaseFragment> pages) {
        // With this behavior only the current page is resumed, and the other attached pages stay
        // at STARTED.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        for (Map.Entry<Integer, BaseFragment> page : pages.entrySet()) {
            titleIds.add(page.getKey());
            fragments.add(page.getValue());
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is resolved through the context on every call.
        return context.getString(titleIds.get(position));
    }
}
