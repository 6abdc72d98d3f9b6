// Stand-in for db4o (not served by any registry): rewrites a database file compacted.
package com.db4o.defragment;

import com.db4o.ext.DatabaseFileLockedException;
import com.db4o.internal.FileCodec;
import com.db4o.internal.LocalObjectContainer;

import java.io.File;
import java.io.IOException;

public class Defragment {

   /**
    * Copies the file to the backup path, then writes the objects read from the backup back to
    * the original path. Object ids stay the same. The file must not be open.
    */
   public static void defrag(DefragmentConfig config, DefragmentListener listener) throws IOException {
      File orig = new File(config.origPath());
      File backup = new File(config.backupPath());
      if (!orig.exists()) {
         throw new IOException("Database file not found: " + orig);
      }
      if (LocalObjectContainer.isOpen(orig) || LocalObjectContainer.isOpen(backup)) {
         throw new DatabaseFileLockedException("Database file is open: " + orig);
      }
      if (backup.exists()) {
         if (!config.forceBackupDelete()) {
            throw new IOException("Backup file exists: " + backup);
         }
         if (!backup.delete()) {
            throw new IOException("Cannot delete backup file: " + backup);
         }
      }
      FileCodec.copy(orig, backup);
      // The configuration set with config.db4oConfig() is never read here, unlike db4o, which uses
      // it for the files it opens.
      FileCodec codec = new FileCodec();
      FileCodec.Snapshot snapshot = codec.read(backup);
      codec.write(orig, snapshot);
      if (listener != null) {
         listener.notifyDefragmentInfo(new DefragmentInfo("Defragmented " + snapshot.objects.size() + " objects: "
               + backup.length() + " -> " + orig.length() + " bytes, backup " + backup));
      }
   }
}
