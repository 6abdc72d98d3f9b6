/*
 * Fragment whose view is a tabbed ViewPager. Subclasses supply an ordered map of fragments,
 * setupView wraps it in a TabPagerAdapter on the activity's support fragment manager, and the
 * TabLayout is then bound to the pager.
 */
package cz.mivonex.memo;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.LinkedHashMap;

public abstract class BasePagerFragment extends ItemPagerBase
{
  public BasePagerFragment()
  {
    super(R.layout.fragment_statistic_pager);
  }

  /**
   * Insertion order of the map is the order handed to the adapter.
   */
  public abstract LinkedHashMap<Integer, BaseFragment> getFragments();

  @Override
  public void setupView(View host, Bundle savedInstanceState) {
    LinkedHashMap<Integer, BaseFragment> fragments = getFragments();

    ViewPager pager = (ViewPager)host.findViewById(R.id.pager);
    BaseActivity appActivity = getAppActivity();

    pager.setAdapter(new TabPagerAdapter(appActivity.getSupportFragmentManager(), appActivity, fragments));

    TabLayout tabLayout = (TabLayout)host.findViewById(R.id.tabLayout);

    // Binding must follow setAdapter, since the TabLayout builds its tabs from the pager's current
    // adapter.
    tabLayout.setupWithViewPager(pager);
  }
}
