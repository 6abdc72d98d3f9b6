/*
 * Sends each db4o defragmentation notice, as text, to the maintenance logger at warning level.
 */
package cz.mivonex.memo;

import com.db4o.defragment.DefragmentInfo;
import com.db4o.defragment.DefragmentListener;

public class DefragmentLogger implements DefragmentListener {

	@Override
	public void notifyDefragmentInfo(DefragmentInfo info) {
		RepositoryMaintenance.getLogger().warning(info.toString());
	}

}
