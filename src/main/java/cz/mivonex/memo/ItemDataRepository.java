package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.ItemData;

/**
 * A CacheBinding fixed to ItemData that declares no members of its own.
 */
public interface ItemDataRepository extends CacheBinding<ItemData> {

}
