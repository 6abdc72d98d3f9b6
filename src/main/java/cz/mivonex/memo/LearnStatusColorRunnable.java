/*
 * Runnable that sets a text view's color from the item's learning status when it runs. Learning
 * and Paused items get dark gray, and every other status, including any null status, gets white.
 */
package cz.mivonex.memo;

import android.widget.TextView;

import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;

public class LearnStatusColorRunnable implements Runnable {
   public final Item item;
   public final TextView textView;
   public final ItemListAdapter3 this$0;

   public LearnStatusColorRunnable(ItemListAdapter3 this$0, Item item, TextView textView) {
      this.this$0 = this$0;
      this.item = item;
      this.textView = textView;
   }

   @Override
   public void run() {
      LearnStatus status = LearnItem.getStatusOf(this.this$0.getHostResources().getLearnItem(this.item));
      // Reference comparison is used because the statuses are enum constants.
      if (status == LearnStatus.Learning || status == LearnStatus.Paused) {
         this.textView.setTextColor(this.this$0.getColor(R.color.text_dark_gray));
      } else {
         this.textView.setTextColor(this.this$0.getColor(R.color.text_white));
      }

   }
}
