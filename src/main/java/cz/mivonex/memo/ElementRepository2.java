/*
 * Contract for storing and finding Element objects: adding to a container or with text and date,
 * saving, deleting and removing, looking up by index within a Database, by numeric id or by UUID,
 * and listing elements of a user database or the children of an element.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Element;
import cz.mivonex.memo.entity.element.ElementContainer;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public interface ElementRepository2 {
	Element addToContainer(Element element, ElementContainer folder);

	Element addWithTextAndDate(Element element, String iri, Date time);

	/**
	 * Both saveElement and deleteElement declare ElementStatusException, so callers must handle a
	 * status-related refusal.
	 */
	Element saveElement(Element element, boolean inLearn) throws ElementStatusException;

	Element deleteElement(Element element) throws ElementStatusException;

	Element getElementByIndex(int index, Database database);

	Element addToContainer(Element element, ElementContainer folder, boolean inRepeat);

	void removeElement(Element element);

	/**
	 * Only this two-argument overload declares ElementStatusException; the one-argument
	 * removeElement does not.
	 */
	void removeElement(Element element, boolean inRepeatAlso) throws ElementStatusException;

	Element addWithText(Element element, String text);

	List<Element> getElements();

	Element getElementById(long id);

	List<Element> getElementsOf(UserDatabase editing, boolean includeDeleted, boolean b);

	List<Element> getChildrenOf(long elementId);

	Element getElementByUuid(UUID uuid);

	/**
	 * Unlike getChildrenOf, this lookup takes a flag for whether descendants below the direct
	 * children are included.
	 */
	List<Element> getChildElements(long elementId, boolean recursive);
}
