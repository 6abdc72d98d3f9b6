/*
 * Lists the three entity states, resolvable from a constant name or from several names, with a
 * display label looked up through EnumLabels.
 */
package cz.mivonex.memo.server.dto.database.data;

import cz.mivonex.memo.EnumLabels;
import cz.mivonex.memo.Labeled;

import java.io.Serializable;

public enum ServerEntityStatusDTO implements Labeled, Serializable {
  // ############## Constants ##############

  Valid, Invalid, Removed;

  // ############## Methods ##############

  /**
   * Return the status
   * @param name Status name
   * @return Status
   */
  public static ServerEntityStatusDTO fromName(String name) {
    // Lookup compares against name() exactly, so case and spacing must match; a null argument
    // matches no constant and ends in IllegalArgumentException.
    for (ServerEntityStatusDTO status : values()) {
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
  public static ServerEntityStatusDTO[] fromNames(String... names) {
    ServerEntityStatusDTO[] statuses = new ServerEntityStatusDTO[names.length];
    int i = 0;
    for (String name : names) {
      // Trimming happens here rather than in fromName, so only this batch path tolerates
      // surrounding spaces; the array has one slot per argument, in the same order.
      statuses[i++] = fromName(name.trim());
    }
    return statuses;
  }

  @Override
  public String getLabel() {
    return EnumLabels.labelOf(this);
  }
}
