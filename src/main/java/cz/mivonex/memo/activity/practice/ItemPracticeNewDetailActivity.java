/*
 * Practice-detail screen for new items. It reports its own analytics event and item source, and it
 * records every item it loads as shown in the repository. Its menu can reset new-item practice and
 * jump back to the first item.
 */
package cz.mivonex.memo.activity.practice;

import android.view.Menu;
import android.view.MenuItem;

import cz.mivonex.memo.AnalyticsEventState;
import cz.mivonex.memo.AnalyticsEvent2;
import cz.mivonex.memo.ItemDetailPracticeActivity;
import cz.mivonex.memo.R;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.fragment.item.ItemDetailPagerFragment;

public class ItemPracticeNewDetailActivity extends ItemDetailPracticeActivity {

    @Override
    public void onItemMenuSelected(Item item, MenuItem menuItem) {
        // Any item-menu selection moves the pager on to the next item. If there is no pager
        // fragment, the item is opened directly instead.
        ItemDetailPagerFragment fragment = findFragment();
        if (fragment != null) {
            fragment.selectNextItem();
        } else {
            openItem(item);
        }
    }

    @Override
    public AnalyticsEvent2 getPagerConfig() {
        return AnalyticsEvent2.PRACTICE_NEW_START;
    }

    @Override
    public void loadItem(Long id) {
        // No resume id is kept for new items; PracticeStartActivity passes null as their
        // last-checked id, and the shown ids go to the repository instead.
        getRepository().addShownNewItemId(id);
    }

    @Override
    public AnalyticsEventState getItemSource() {
        return AnalyticsEventState.PRACTICE_NEW_STARTED;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = createMenuWith(menu, R.menu.menu_item_practice_new_context);

        ItemDetailPagerFragment fragment = findFragment();
        // Once the pager has reached its last item, the reset option is hidden.
        if (fragment.isAtEnd()) {
            MenuItem item = menu.findItem(R.id.menu_resetPracticeNew);
            item.setVisible(false);
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_resetPracticeNew) {
            // The repository reset runs first, and then the pager jumps to the first item.
            getRepository().resetPracticeNew();

            ItemDetailPagerFragment fragment = findFragment();
            fragment.selectItem(0);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
