/*
 * Base screen for paging through items during practice. buildExtras picks the starting item and
 * packs all item ids into the start extras, and subclasses supply item loading and the analytics
 * keys. One PracticeMenuController is created lazily around the pager fragment and shared by menu
 * creation, item loading, menu selection and the stop paths. onPostCreate wires the page listener,
 * the optional auto-pronunciation callback and analytics, then posts a refresh that resumes
 * practice and loads the current item. Back, release and destroy each stop practice.
 */
package cz.mivonex.memo;

import android.os.Bundle;
import androidx.annotation.MenuRes;
import android.view.Menu;
import android.view.MenuItem;

import cz.mivonex.memo.activity.item.ItemDetailActivity;
import cz.mivonex.memo.activity.practice.PracticeStartActivity;
import cz.mivonex.memo.entity.database.UserDatabaseLearnData;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.fragment.item.ItemDetailPagerFragment;

import java.util.List;
import java.util.Set;

abstract public class ItemDetailPracticeActivity extends ItemDetailActivity {

    public PracticeMenuController practiceController;

    /**
     * Returns start extras holding every item id and the id to show first. With showItemId set,
     * the item after it is chosen; otherwise the first id not yet in learnData's shown-new set is
     * chosen; if neither applies, the first id is used. Example: ids [4,7,9] with showItemId 7
     * gives 9, and with showItemId 9 gives 4. An empty list leaves the start id null and never
     * touches learnData.
     */
    public static Bundle buildExtras(List<Long> itemIds, Long showItemId, UserDatabaseLearnData learnData) {
        long[] itemIdsLong = new long[itemIds.size()];
        Long firstItemId = null;
        Set<Long> remainingToStartItemIds = null;
        if (itemIdsLong.length > 0) {
            if (showItemId == null) {
                // start with first not yet shown item
                remainingToStartItemIds = learnData.getShownNewItemIds();
            }
            for (int j = 0; j < itemIds.size(); j++) {
                long itemId = itemIds.get(j);
                itemIdsLong[j] = itemId;
                // Only the first match is kept, but the loop keeps running so every id is copied
                // into the array.
                if (firstItemId == null) {
                    if (showItemId != null) {
                        // start with next item (if exists)
                        if (itemId == showItemId && j < itemIds.size() - 1) {
                            firstItemId = itemIds.get(j + 1);
                        }
                    } else if (!remainingToStartItemIds.contains(itemId)) {
                        firstItemId = itemId;
                    }
                }
            }
            if (firstItemId == null) {
                // fall back to the first item
                firstItemId = itemIds.get(0);
            }
        }
        Bundle extras = ActivityArguments.Start.toBundle(firstItemId);
        extras.putLongArray("ItemDetailPagerFragment_ITEM_IDS", itemIdsLong);
        return extras;
    }

    /**
     * Package-level entry into the private refreshItem; the refresh posted in onPostCreate goes
     * through it.
     */
    static void updateFromFragment(final ItemDetailPracticeActivity activity, ItemDetailPagerFragment fragment) {

        activity.refreshItem(fragment);
    }

    /**
     * Logs the subclass's pager event with the fragment's page count as a string, then sets the
     * subclass's source user property to "true".
     */
    private void setupPager(final ItemDetailPagerFragment fragment) {

        Bundle students = new Bundle();
        students.putString("count", String.valueOf(fragment.getCount()));
        logFirebaseEvent(getPagerConfig(), students);
        setFirebaseUserProperty(getItemSource(), "true");
    }


    /**
     * Resumes practice first, then loads whatever item the fragment shows at this moment.
     */
    private void refreshItem(ItemDetailPagerFragment fragment) {

        PracticeMenuController helper = getHelper();
        helper.resumePractice();
        // load answer for practiced item in fragment or answer for new item
        loadItem(fragment.getItemId());
    }

    /**
     * Built once on first call and reused afterwards, so the controller stays bound to the
     * fragment found at that first call.
     */
    private PracticeMenuController getHelper() {
        if (practiceController == null) {
            ItemDetailPagerFragment fragment = findFragment();
            practiceController = new PracticeMenuController(fragment);
        }
        return practiceController;
    }

    @Override
    public BaseFragment getPager() {

        return findFragment();
    }

    abstract public void loadItem(Long itemId);

    abstract public AnalyticsEvent2 getPagerConfig();

    abstract public AnalyticsEventState getItemSource();



    /**
     * getHelper runs first so practiceController is set before the listener, callback or posted
     * refresh can use it. The speech callback is set only when auto-pronunciation is on and an
     * engine exists. The refresh goes through the toolbar queue so it runs after layout, and it
     * looks up the fragment again at that point.
     */
    @Override
    public void onPostCreate() {

        super.onPostCreate();
        getHelper();

        final ItemDetailPracticeActivity activity = this;
        final ItemDetailPagerFragment fragment = findFragment();
        if (AppPreferences.isAutoPronunciation(getApplicationContext())) {
            SpeechEngine ttsEngine = getTtsEngine();
            if (ttsEngine != null) {
                ttsEngine.setCallback(new ItemDetailPagerCallback(activity, fragment));
            }
        }

        fragment.setOnPageChangeListener(new ItemDetailPageListener(activity, fragment));
        setupPager(fragment);
        // show the first item after layout
        getToolbar().post(new Runnable() {

            @Override
            public void run() {

                updateFromFragment(activity, activity.findFragment());
            }
        });
    }

    /**
     * Stopping is posted to the toolbar queue, so it runs after anything already queued there,
     * such as the initial refresh.
     */
    @Override
    public void onRelease() {

        getToolbar().post(new Runnable() {

            @Override
            public void run() {

                practiceController.stopPractice();
            }
        });
    }

    public ItemDetailPagerFragment findFragment() {
        return findFragment(ItemDetailPagerFragment.class);
    }

    /**
     * After each load the controller applies its state to the activity's menu again.
     */
    @Override
    public void onItemLoaded(Item item) {

        super.onItemLoaded(item);
        PracticeMenuController helper = getHelper();
        helper.updateMenu(menu);
    }

    /**
     * Stops practice if a controller exists, then returns to PracticeStartActivity; the base back
     * handling is not called.
     */
    @Override
    public void onBackPressed() {

        if (practiceController != null) {
            practiceController.stopPractice();
        }

        startComebackActivity(PracticeStartActivity.class);
    }

    /**
     * Builds the menu from menuRes through the base class, then lets the controller update it, and
     * returns the base result unchanged.
     */
    public boolean createMenuWith(Menu menu, @MenuRes int menuRes) {

        boolean result = super.createOptionsMenu(menu, menuRes, false);
        getHelper().updateMenu(menu);
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return createMenuWith(menu, R.menu.menu_item_practice_context);
    }

    @Override
    public void onDestroy() {

        if (practiceController != null) {
            practiceController.stopPractice();
        }
        super.onDestroy();
    }

    /**
     * The controller gets the first chance at the selection; the base class handles it only when
     * the controller returns false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return getHelper().onMenuItemSelected(menu, item) || super.onOptionsItemSelected(item);
    }
}
