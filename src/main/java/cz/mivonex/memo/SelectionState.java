/*
 * Three selection states: selection disabled, selected, or deselected.
 */
package cz.mivonex.memo;

public enum SelectionState
{
  SELECTION_DISABLED, SELECTED, DESELECTED;
}
