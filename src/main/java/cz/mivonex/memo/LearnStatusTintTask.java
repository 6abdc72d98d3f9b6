/*
 * Colours the status icon of a list row by learn progress. run looks up the item's learn record
 * through the adapter's host resources, maps its LearnStatus to one of the adapter's colour
 * constants, tints the icon's drawable and makes the icon visible. The adapter, item and row
 * holder are all captured at construction.
 */
package cz.mivonex.memo;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;

public class LearnStatusTintTask implements Runnable {
  public final ItemListAdapter adapter;
  public final Item item;
  public final ItemListAdapter.ViewHolder holder;

  public LearnStatusTintTask(ItemListAdapter adapter, Item item, ItemListAdapter.ViewHolder holder) {
    this.adapter = adapter;
    this.item = item;
    this.holder = holder;
  }

  @Override
  public void run() {
    LearnStatus status = LearnItem.getStatusOf(adapter.getHostResources().getLearnItem(item));
    Drawable wrappedDrawable = holder.statusView.getDrawable();
    int color;
    // Each listed status has its own colour; any other status throws IllegalStateException, and a
    // null status fails in the switch itself.
    switch (status) {
      case Suspended:
        color = ItemListAdapter.COLOR_SLATE;
        break;
      case WaitForLearning:
        color = ItemListAdapter.COLOR_GOLD;
        break;
      case Learning:
        color = ItemListAdapter.COLOR_GREEN;
        break;
      case Paused:
        color = ItemListAdapter.COLOR_PURPLE;
        break;
      case Learned:
        color = ItemListAdapter.COLOR_BLUE;
        break;
      case Forgotten:
        color = ItemListAdapter.COLOR_RED;
        break;
      default:
        throw new IllegalStateException("Unsupported status: " + status);
    }
    // A lighting filter multiplies each channel by the first colour and adds the second; white
    // keeps the pixel, so a channel of 100 with an added 50 becomes 150, clamped at 255.
    wrappedDrawable.setColorFilter(new LightingColorFilter(Color.WHITE, color));
    // The icon is shown only after its tint has been set.
    holder.statusView.setVisibility(View.VISIBLE);
  }
}
