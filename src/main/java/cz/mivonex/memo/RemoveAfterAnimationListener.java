/*
 * When an animation ends, removes each pending item that PendingRemovalHost.getPendingItems
 * reports from the host's item collection, so rows disappear only after the animation finishes.
 */
package cz.mivonex.memo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.List;

public class RemoveAfterAnimationListener extends AnimatorListenerAdapter {

  public final PendingRemovalHost host;

  public RemoveAfterAnimationListener(PendingRemovalHost pendingRemovalHost) {
    this.host = pendingRemovalHost;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    for (PendingItem pendingItem : (List<PendingItem>) PendingRemovalHost.getPendingItems(host)) {
      ItemsUtil.getItems(host).remove(pendingItem);
    }
  }
}
