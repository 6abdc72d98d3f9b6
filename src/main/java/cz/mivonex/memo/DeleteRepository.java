/*
 * Repository of identifiable entities that adds lookup of one entity by UUID.
 */
package cz.mivonex.memo;

import java.util.UUID;

public interface DeleteRepository<T extends Identifiable> extends Repository2<T> {
	T findByUuid(UUID uuid);
}
