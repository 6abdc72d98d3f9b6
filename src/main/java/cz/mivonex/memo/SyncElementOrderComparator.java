/*
 * Orders sync elements by the position their uuid maps to, placing unmapped elements after mapped
 * ones.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.server.dto.sync.SyncElementDTO;

import java.util.Comparator;
import java.util.Map;

public class SyncElementOrderComparator implements Comparator<SyncElementDTO> {

    public final ServerSyncService service;
    public final Map positions;

    public SyncElementOrderComparator(ServerSyncService service, Map positions) {
        this.service = service;
        this.positions = positions;
    }

    @Override
    public int compare(SyncElementDTO element1, SyncElementDTO element2) {
        Integer position1 = (Integer) positions.get(element1.getUuid());
        Integer position2 = (Integer) positions.get(element2.getUuid());
        // Example: positions 2 and 5 give -3; a mapped element against an unmapped one gives -1;
        // two unmapped ones compare equal.
        if(position1 == null) {
            return position2 == null ? 0 : 1;
        } else if(position2 == null) {
            return -1;
        }
        return position1 - position2;
    }
}
