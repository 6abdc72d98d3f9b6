package cz.mivonex.memo.server.dto.database.settings;

import cz.mivonex.memo.ActivityNames;
import cz.mivonex.memo.Describable;

import java.io.Serializable;

/**
 * Label comes from ActivityNames, keyed by the constant itself.
 */
public enum ServerRoleDTO implements Describable, Serializable {
  Consumer, Publisher, Supervisor;

  @Override
  public String getLabel() {
    return ActivityNames.labelOf(this);
  }
}
