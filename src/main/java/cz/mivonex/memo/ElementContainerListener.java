/*
 * Add and remove callbacks for ElementContainer entities, joined with the cache-binding and
 * delete-repository contracts for that type.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.ElementContainer;

public interface ElementContainerListener extends CacheBinding<ElementContainer>, DeleteRepository<ElementContainer> {

	void onAdd(ElementContainer entity);

	void onRemove(ElementContainer entity);
}
