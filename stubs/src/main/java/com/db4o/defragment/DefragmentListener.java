// Stand-in for db4o (not served by any registry): receives defragmentation notices.
package com.db4o.defragment;

public interface DefragmentListener {

   void notifyDefragmentInfo(DefragmentInfo info);
}
