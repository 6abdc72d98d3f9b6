/*
 * Lists the three confirmation states and resolves them from their exact constant names, either
 * one at a time or as a batch. Each state also supplies a display label, taken from EnumLabels.
 */
package cz.mivonex.memo.server.dto.database.data;

import cz.mivonex.memo.EnumLabels;
import cz.mivonex.memo.Labeled;

import java.io.Serializable;

public enum ServerConfirmationStatusDTO implements Labeled, Serializable {
  // ############## Constants ##############

  Unresolved, Approved, Rejected;

  // ############## Methods ##############

  /**
   * Return the status
   * @param name Status name
   * @return Status
   */
  public static ServerConfirmationStatusDTO fromName(String name) {
    // The match is exact and case-sensitive, so "approved" fails; a null name matches nothing and
    // reaches the exception below.
    for (ServerConfirmationStatusDTO status : values()) {
      if (status.name().equals(name)) {
        return status;
      }
    }

    throw new IllegalArgumentException("Status " + name + " is not defined");
  }

  /**
   * Return the statuses
   * @param names Status names
   * @return Statuses
   */
  public static ServerConfirmationStatusDTO[] fromNames(String... names) {
    ServerConfirmationStatusDTO[] statuses = new ServerConfirmationStatusDTO[names.length];
    int i = 0;
    for (String name : names) {
      // Each name is trimmed first, so " Rejected " resolves to Rejected. The result keeps the
      // input order, a null element throws NullPointerException and one unknown name aborts the
      // whole batch.
      statuses[i++] = fromName(name.trim());
    }
    return statuses;
  }

  @Override
  public String getLabel() {
    return EnumLabels.labelOf(this);
  }
}
