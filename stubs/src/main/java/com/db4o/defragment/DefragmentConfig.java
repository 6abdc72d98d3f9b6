// Stand-in for db4o (not served by any registry): what to defragment and where to keep the backup.
package com.db4o.defragment;

import com.db4o.config.EmbeddedConfiguration;

public class DefragmentConfig {

   private final String origPath;
   private final String backupPath;
   private EmbeddedConfiguration config;
   private boolean forceBackupDelete;

   public DefragmentConfig(String origPath, String backupPath) {
      this.origPath = origPath;
      this.backupPath = backupPath;
   }

   public String origPath() {
      return origPath;
   }

   public String backupPath() {
      return backupPath;
   }

   public EmbeddedConfiguration db4oConfig() {
      return config;
   }

   public void db4oConfig(EmbeddedConfiguration config) {
      this.config = config;
   }

   public boolean forceBackupDelete() {
      return forceBackupDelete;
   }

   /** Whether an existing file at the backup path may be replaced. */
   public void forceBackupDelete(boolean flag) {
      forceBackupDelete = flag;
   }
}
