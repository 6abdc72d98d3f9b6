/*
 * Contract for an object that exposes a display name and a UUID identity.
 */
package cz.mivonex.memo;

import java.util.UUID;

public interface Identifiable2 {

    String getName();

    UUID getUuid();
}
