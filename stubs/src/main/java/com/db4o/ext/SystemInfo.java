// Stand-in for db4o (not served by any registry): database file statistics.
package com.db4o.ext;

public interface SystemInfo {

   /** Always 0: the file is rewritten compacted on every commit. */
   int freespaceEntryCount();

   /** Always 0: the file is rewritten compacted on every commit. */
   long freespaceSize();

   /** Size of the database file in bytes. */
   long totalSize();
}
