/*
 * Names three user roles, each giving a display label through EnumLabels.
 */
package cz.mivonex.memo.server.dto.database.settings;

import cz.mivonex.memo.EnumLabels;
import cz.mivonex.memo.Labeled;

import java.io.Serializable;

public enum ServerRoleDTO implements Labeled, Serializable {
  Consumer, Publisher, Supervisor;

  @Override
  public String getLabel() {
    // The label is looked up by this constant, not built from its name.
    return EnumLabels.labelOf(this);
  }
}
