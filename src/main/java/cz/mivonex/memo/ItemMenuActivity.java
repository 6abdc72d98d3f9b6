package cz.mivonex.memo;

import androidx.annotation.Nullable;
import androidx.annotation.MenuRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import cz.mivonex.memo.activity.item.ItemDetailActivity;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;
import cz.mivonex.memo.fragment.item.ItemDetailPagerFragment;

/**
 * Activity displaying something with menu with common menu actions for {@link Item item}.
 */
public abstract class ItemMenuActivity extends BaseActivity2 {

    /**
     * Set only when the options menu is created with a resolvable item id; until then it is null,
     * and updateMenu and onOptionsItemSelected dereference it.
     */
    public ItemMenuController itemMenu;

    /**
     * Kept from the last menu creation so later visibility changes, such as showPlayAnswerItem,
     * can reach the same Menu instance.
     */
    public Menu menu;

    /**
     * Creates new instance.
     *
     * @param layoutId ID of layout resource to show
     */
    public ItemMenuActivity(@LayoutRes int layoutId) {
        super(layoutId);
    }

    @Nullable
    private Long getItemId() {
        // Only the current fragment is consulted; an item fragment that is shown but not current
        // is not found here.
        BaseFragment fragment = getFirstFragment();
        if (fragment instanceof AbstractItemFragment) {
            return ((AbstractItemFragment) fragment).getItemId();
        } else if (fragment instanceof ItemDetailPagerFragment) {
            return ((ItemDetailPagerFragment) fragment).getItemId();
        } else {
            // Returning null makes menu creation skip inflating the item menu, while item
            // selection turns it into an IllegalStateException.
            Logger2.error(this, "First fragment is not an item fragment but: %s", fragment);
            return null;
        }
    }

    /**
     * Creates context menu.
     *
     * @param menu menu to create options in
     * @param menuFileId ID of menu resource to inflate
     * @param onClickMode mode passed to the menu controller
     * @return result of the superclass menu creation
     */
    public boolean createOptionsMenu(Menu menu, @MenuRes int menuFileId, boolean onClickMode) {
        // Stored before the id check, so menu is set even when no item menu gets inflated.
        this.menu = menu;
        Long itemId = getItemId();
        if (itemId != null) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(menuFileId, menu);
            Item item = getRepository().getItem(itemId);
            itemMenu = new ItemMenuController(this, onClickMode);
            itemMenu.updateMenu(menu, getResources(), null, shouldShowPlayAnswer(), item);
        }
        // The superclass result is returned even when nothing was inflated because no item id was
        // found.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void setupActionBar() {
        // The up navigation is turned off on every item screen except the detail activity, which
        // keeps its action bar setting.
        if (!(this instanceof ItemDetailActivity)) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
        checkTtsLanguage(false);
        if (AppPreferences.isKeepAwake(this)) {
            keepScreenOn();
        }
        disableOverflowMenuKey();
    }

    /**
     * Decides whether the menu item to play answer should be made visible according to pronunciation provided and the question and lesson fragments shown.
     *
     * @return whether to show the menu item to play answer
     */
    public boolean shouldShowPlayAnswer() {
        if (TextUtils.isNullOrEmpty(AppPreferences.getPronunciation(this))) {
            // pronunciation data not given, no way to play answer
            return false;
        }
        BaseQuestionFragment question = findFragment(BaseQuestionFragment.class);
        LessonScreenBase lesson = findFragment(LessonScreenBase.class);
        // With both fragments shown the question decides: play answer is offered unless the
        // question is forward-only, and a reverse question always shows it.
        if (question != null && lesson != null) { // both question and lesson shown: in relation to question
            return !question.isForwardQuestion() || question.isReversed();
        } else if (question != null) { // only question shown: in relation to question
            return question.isLearnable();
        } else if (lesson != null) { // only lesson shown: in relation to lesson
            return lesson.isLearnable();
        }
        // Neither a question nor a lesson fragment is present, so there is no answer to play.
        return false;
    }

    /**
     * Shows the menu item for playing of answer.
     */
    public void showPlayAnswerItem() {
        if (menu != null) {
            MenuItem showItem = menu.findItem(R.id.menu_playAnswer);
            if (showItem != null) {
                showItem.setVisible(true);
                showItem.setEnabled(true);
            }
        }
    }

    /**
     * Updates menu content according to given item state.
     *
     * @param item item to check
     */
    public void updateMenu(Item item) {
        // Throws if called before createOptionsMenu has built itemMenu.
        itemMenu.updateMenu(menu, getResources(), null, shouldShowPlayAnswer(), item);
    }

    @Override
    public void onBackPressed() {
        stopTts();
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return createOptionsMenu(menu, R.menu.menu_item_context, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Long itemId = getItemId();
        // Selection cannot proceed without an item, unlike menu creation, which silently skips.
        if (itemId == null) {
            throw new IllegalStateException("Item id could not be resolved, fragment: " + getFirstFragment());
        }
        Item item = getRepository().getItem(itemId);
        // Status is read before the action runs so the handler can tell whether the action changed
        // it.
        LearnStatus oldStatus = LearnItem.getStatusOf(getRepository().getLearnItem(item));
        if (itemMenu.onMenuItemSelected(this, menuItem, item)) {
            int menuId = menuItem.getItemId();
            if (menuId == R.id.menu_showStatistics || menuId == R.id.menu_sendItemNote) {
                // Assumes the current fragment is an ItemPagerBase for these two actions; any
                // other fragment type makes the cast throw ClassCastException.
                ItemPagerBase presenter = (ItemPagerBase) getFirstFragment();
                if (presenter != null) {
                    presenter.saveFragmentState();
                }
            } else if (menuId != R.id.menu_searchText && LearnItem.getStatusOf(getRepository().getLearnItem(item)) != oldStatus) {
                // learn status of the item changed
                onItemMenuSelected(item, menuItem);
            }
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Called when a menu action changed the learn status of the item.
     *
     * @param item current screen item
     * @param menuItem selected menu item
     */
    public abstract void onItemMenuSelected(Item item, MenuItem menuItem);

}
