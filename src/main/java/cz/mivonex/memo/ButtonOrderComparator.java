package cz.mivonex.memo;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

/**
 * Comparator implementation for MaterialButton.
 *
 * <p>
 * It compares two {@link MaterialButton} instances by their checked state, then by their
 * pressed state and finally by their order within the given {@link MaterialButtonToggleGroup}.
 * </p>
 */
public class ButtonOrderComparator implements Comparator<MaterialButton> {

  public final MaterialButtonToggleGroup group;

  public ButtonOrderComparator(MaterialButtonToggleGroup group) {
    this.group = group;
  }

  @Override
  public int compare(MaterialButton button1, MaterialButton button2) {
    // Boolean order puts false first, so unchecked buttons sort before checked ones and unpressed
    // before pressed.
    final int checkedComparison = Boolean.valueOf(button1.isChecked()).compareTo(button2.isChecked());
    if (checkedComparison != 0) {
      return checkedComparison;
    }

    final int pressedComparison = Boolean.valueOf(button1.isPressed()).compareTo(button2.isPressed());
    if (pressedComparison != 0) {
      return pressedComparison;
    }

    // Ties fall back to position in the group; a button not in the group has index -1 and sorts
    // first.
    return Integer.valueOf(group.indexOfChild(button1)).compareTo(group.indexOfChild(button2));
  }
}
