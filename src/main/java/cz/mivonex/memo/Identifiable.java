/*
 * Contract for objects carrying both a numeric id and a UUID.
 */
package cz.mivonex.memo;

import java.util.UUID;

public interface Identifiable {
    long getId();

    UUID getUuid();
}
