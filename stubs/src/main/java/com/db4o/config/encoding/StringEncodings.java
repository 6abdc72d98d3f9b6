// Stand-in for db4o (not served by any registry): the available string encodings.
package com.db4o.config.encoding;

public class StringEncodings {

   private static final StringEncoding UTF8 = new StringEncoding() {
      @Override
      public String toString() {
         return "UTF-8";
      }
   };

   public static StringEncoding utf8() {
      return UTF8;
   }
}
