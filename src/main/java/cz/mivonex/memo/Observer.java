package cz.mivonex.memo;

import androidx.annotation.RestrictTo;
import androidx.annotation.NonNull;
/**
 * A simple callback that receives values.
 *
 * @param <S> The type of the values that can be received.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class Observer<S> {

  /**
   * Called when the data is changed.
   *
   * @param currentValue The new data
   */
  public abstract void onValueChanged(@NonNull S currentValue);

  /**
   * Optional hook with an empty default, so subclasses override it only when they need it.
   */
  public void onCleared() {
    // Do nothing by default.
  }
}
