// Stand-in for db4o (not served by any registry): a notice sent while defragmenting.
package com.db4o.defragment;

public class DefragmentInfo {

   private final String msg;

   public DefragmentInfo(String msg) {
      this.msg = msg;
   }

   @Override
   public String toString() {
      return msg;
   }
}
