/*
 * Shows, hides and handles the per-item entries of an activity's menu for one or more selected
 * items. updateMenu sets visibility from the selection size, resource flags and preferences, and
 * fills in the learn-status entries either at once or through a Handler post on a given Looper.
 * onMenuItemSelected maps a chosen menu id to speaking, statistics, search, a preference toggle,
 * sending a note, or applying a LearnAction to each selected item through the repository. The
 * activity stored at construction serves updateMenu and updateStatusItems, while
 * onMenuItemSelected uses the activity passed to it.
 */
package cz.mivonex.memo;

import androidx.annotation.NonNull;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import cz.mivonex.memo.activity.item.ItemSearchActivity;
import cz.mivonex.memo.activity.item.ItemStatisticActivity;
import cz.mivonex.memo.entity.element.Item;

import java.util.Set;

public class ItemMenuController {

	public final BaseActivity activity;
	/**
	 * When true, a successful status change ends with a toast.
	 */
	public final boolean showDoneMessage;

	public ItemMenuController(BaseActivity activity, boolean showDoneMessage) {
		super();
		this.activity = activity;
		this.showDoneMessage = showDoneMessage;
	}

	/**
	 * Visibility and enabled state are kept equal, so a hidden entry is also disabled.
	 */
	private void setItemVisibility(MenuItem item, boolean visibility) {
		item.setVisible(visibility);
		item.setEnabled(visibility);
	}

	/**
	 * True only when the activity is an ItemMenuActivity holding an AbstractItemFragment that
	 * reports itself reversed; in every other case false.
	 */
	private boolean hasReverseQuestion(BaseActivity activity) {
		if (activity instanceof ItemMenuActivity) {
			AbstractItemFragment fragment = ((ItemMenuActivity) activity).findFragment(AbstractItemFragment.class);
			if (fragment != null) {
				return fragment.isReversed();
			}
		}
		return false;
	}

	/**
	 * A selection counts as single only when items has exactly one element. The
	 * auto-pronunciation, full-pronunciation and send-note entries are used without a null check,
	 * so the menu must contain them.
	 */
	public void updateMenu(Menu menu, Resources resources, Looper handlerLooper, boolean speaking, Item... items) {
		boolean singleItem = items.length == 1;

		MenuItem speakItem = menu.findItem(R.id.menu_playAnswer);
		if (speakItem != null) {
			setItemVisibility(speakItem, singleItem && speaking);
		}

		// The learning_menu_enabled resource flag gates both the statistics entry and the status
		// entries.
		boolean dedicatedPlayer = resources.getBoolean(R.bool.learning_menu_enabled);

		MenuItem statisticsItem = menu.findItem(R.id.menu_showStatistics);
		if (statisticsItem != null) {
			setItemVisibility(statisticsItem, dedicatedPlayer && singleItem);
		}

		MenuItem statusItem = menu.findItem(R.id.menu_changeItemStatus);
		// With a Looper, the status refresh is posted as a StatusUpdateTask and runs later on that
		// looper's thread; with a null Looper it runs synchronously here.
		if (dedicatedPlayer) {
			if (handlerLooper != null) {
				// wait for a while
				new Handler(handlerLooper).post(new StatusUpdateTask(this, menu, statusItem, items));
			}
			else {
				// change now!
				updateStatusItems(menu, statusItem, items);
			}
		}
		else {
			// Without the learning menu, only the parent status entry is hidden; its sub-entries
			// are not touched.
			if (statusItem != null) {
				setItemVisibility(statusItem, false);
			}
		}

		MenuItem autoPronunciation = menu.findItem(R.id.menu_switchAutoPronunciation);
		// Pronunciation toggles need a single item and a non-empty pronunciation preference; the
		// full-pronunciation toggle also needs the showFullPronunciation resource flag. Check
		// marks mirror the stored preferences even when hidden.
		boolean speakEnabled = singleItem && !TextUtils.isNullOrEmpty(AppPreferences.getPronunciation(activity));
		setItemVisibility(autoPronunciation, speakEnabled);
		autoPronunciation.setChecked(AppPreferences.isAutoPronunciation(activity));

		MenuItem fullPronunciation = menu.findItem(R.id.menu_switchFullPronunciation);
		boolean showFullSpeech = speakEnabled && resources.getBoolean(R.bool.showFullPronunciation);
		setItemVisibility(fullPronunciation, showFullSpeech);
		fullPronunciation.setChecked(AppPreferences.isFullPronunciation(activity));
		
		MenuItem sendNote = menu.findItem(R.id.menu_sendItemNote);
		setItemVisibility(sendNote, singleItem);
	}

	@SuppressLint("DefaultLocale")
	void updateStatusItems(Menu menu, MenuItem changeStatus, Item[] items) {
		// The repository decides which learn actions are allowed for the given items.
		Set<LearnAction> actions = activity.getRepository().getAllowedLearnEvents(items);

		for (LearnAction action : LearnAction.values()) {
			// Each LearnAction finds its entry by naming convention, for example Start gives
			// "menu_startItem". An action whose entry findItem does not return is skipped.
			final String id = "menu_" + action.name().toLowerCase() + "Item";
			MenuItem item = menu.findItem(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
			if (item != null) {
				setItemVisibility(item, actions.contains(action));
			}
		}

		// The parent status entry is shown only if at least one sub-entry stayed visible, so this
		// check must follow the loop above.
		if (changeStatus != null) {
			setItemVisibility(changeStatus, changeStatus.getSubMenu().hasVisibleItems());
		}
	}

	/**
	 * Returns true when the id was handled, and false for an unknown id or a denied status change.
	 * Speaking, statistics and sending a note require exactly one item and throw
	 * IllegalStateException otherwise.
	 */
	public boolean onMenuItemSelected(@NonNull BaseActivity activity, MenuItem item, Item... items) {
		int itemId = item.getItemId();

		if (itemId == R.id.menu_playAnswer) {
			if (items.length != 1) {
				throw new IllegalStateException("Just one item must be selected!");
			}
			// The question direction of the shown fragment decides whether the item is spoken
			// reversed.
			boolean reverse = hasReverseQuestion(activity);
			activity.speakItem(items[0].getId(), reverse);
			return true;
		}
		else if (itemId == R.id.menu_showStatistics) {
			if (items.length != 1) {
				throw new IllegalStateException("Just one item must be selected!");
			}
			activity.startActivityOfClass(ItemStatisticActivity.class, ActivityArguments.Start.toBundle(items[0].getId()));
			return true;
		}
		else if (itemId == R.id.menu_startItem) {
			return changeItemStatus(activity, LearnAction.Start, items);
		}
		else if (itemId == R.id.menu_suspendItem) {
			return changeItemStatus(activity, LearnAction.Suspend, items);
		}
		else if (itemId == R.id.menu_restartItem) {
			return changeItemStatus(activity, LearnAction.Restart, items);
		}
		else if (itemId == R.id.menu_pauseItem) {
			return changeItemStatus(activity, LearnAction.Pause, items);
		}
		else if (itemId == R.id.menu_replayItem) {
			return changeItemStatus(activity, LearnAction.Replay, items);
		}
		else if (itemId == R.id.menu_finishItem) {
			return changeItemStatus(activity, LearnAction.Finish, items);
		}
		else if (itemId == R.id.menu_forgetItem) {
			return changeItemStatus(activity, LearnAction.Forget, items);
		}
		else if (itemId == R.id.menu_sendItemNote) {
			if (items.length != 1) {
				throw new IllegalStateException("Just one item must be selected!");
			}
			ItemNoteSender.sendItemNote(activity, items[0].getUuid());
			return true;
		}
		else if (itemId == R.id.menu_switchAutoPronunciation) {
			// The toggle flips the stored preference rather than the menu's check state, then
			// syncs the check mark to the new value.
			boolean autoPronunciation = !AppPreferences.isAutoPronunciation(activity);

			AppPreferences.setAutoPronunciation(activity, autoPronunciation);
			item.setChecked(autoPronunciation);
			return true;
		}
		else if (itemId == R.id.menu_switchFullPronunciation) {
			boolean fullPronunciation = !AppPreferences.isFullPronunciation(activity);

			AppPreferences.setFullPronunciation(activity, fullPronunciation);
			item.setChecked(fullPronunciation);
			return true;
		}
		else if (itemId == R.id.menu_searchText) {
			activity.navigateTo(ItemSearchActivity.class);
			return true;
		}
		else {
			return false;
		}
	}

	@SuppressLint("DefaultLocale")
	private boolean changeItemStatus(BaseActivity activity, LearnAction action, Item... items) {
		// An empty selection is a caller error, not a no-op.
		if (items.length == 0) {
			throw new IllegalStateException("No item is selected!");
		}

		try {
			for (Item item : items) {
				activity.getRepository().setItemLearning(item, action);
				
				Bundle params = new Bundle();
				params.putString("item_uuid", item.getUuid().toString());
				activity.logFirebaseEvent(AnalyticsEvent2.ITEM_STATUS_CHANGE, params);
			}

			if (showDoneMessage) {
				// The toast text is found by naming convention, for example Suspend gives the
				// string resource "done_suspend".
				String messageId = "done_" + action.name().toLowerCase();
				activity.showToastRes(activity.getResources().getIdentifier(messageId, "string", activity.getPackageName()));
			}
		}
		catch (AccessDeniedException exception) {
			Logger2.warn(ItemMenuController.class, exception.getMessage());
			return false;
		}

		return true;
	}

}
