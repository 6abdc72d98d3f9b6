/*
 * Carries out local element operations over two injected repositories: elementRepository persists
 * single elements, and containerRepository loads and saves the containers that hold them. Moving
 * an element detaches it from its old parent, attaches it to the target folder, marks it changed
 * and saves the element and both containers. Deleting only clears the valid flag, while
 * removeElement detaches the element and then removes it for good. The listing methods choose
 * between all elements and valid ones, or between direct and recursive children.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Element;
import cz.mivonex.memo.entity.element.ElementContainer;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Local element service: moves, renames, invalidates and removes elements of the element tree.
 */
@Component
@ManagedName("manageElementLocal")
public class ElementManager implements ElementRepository2 {

	@Inject
	public ElementQueries elementRepository;
	@Inject
	public ParentUpdater containerRepository;

	@Override
	public Element addToContainer(Element element, ElementContainer folder) {
		return addToContainer(element, folder, false);
	}

	@Override
	public Element addToContainer(Element element, ElementContainer folder, boolean inRepeat) {
		// A null parent means the element is in no tree yet, so only the target folder needs
		// saving.
		ElementContainer oldParent = element.getParent();
		if (oldParent != null) {
			oldParent.removeChild(element);
			containerRepository.saveElementContainer(oldParent);
		}
		folder.addChild(element);
		element.setChanged();
		elementRepository.update(element);
		containerRepository.saveElementContainer(folder);
		return element;
	}

	@Override
	public Element addWithTextAndDate(Element element, String text, Date time) {
		element.setTitleAt(text, time);
		elementRepository.update(element);
		return element;
	}

	@Override
	public Element addWithText(Element element, String text) {
		return addWithTextAndDate(element, text, null);
	}

	@Override
	public Element saveElement(Element element, boolean inLearn) throws ElementStatusException {
		element.setValid(true);
		elementRepository.update(element);
		return element;
	}

	@Override
	public Element deleteElement(Element element) throws ElementStatusException {
		// The element stays stored and only its valid flag changes, so getElementsOf still returns
		// it when includeDeleted is true.
		element.setValid(false);
		elementRepository.update(element);
		return element;
	}

	@Override
	public Element getElementByIndex(int index, Database database) {
		return elementRepository.findBySuperMemoId(index, database);
	}

	@Override
	public void removeElement(Element element) {
		ElementContainer parent = element.getParent();
		if (parent != null) {
			// The parent drops the child and is saved before the element is removed, so the
			// container no longer lists it.
			parent.removeChild(element);
			containerRepository.saveElementContainer(parent);
		}
		elementRepository.remove(element);
	}

	@Override
	public void removeElement(Element element, boolean inRepeatAlso) throws ElementStatusException {
		// The inRepeatAlso flag is ignored, so both overloads remove the element the same way.
		removeElement(element);
	}

	@Override
	public List<Element> getElements() {
		return elementRepository.getAll();
	}

	@Override
	public Element getElementById(long id) {
		return elementRepository.getById(id);
	}

	@Override
	public List<Element> getElementsOf(UserDatabase editing, boolean includeDeleted, boolean b) {
		long databaseId = editing.getDatabase().getId();
		// When includeDeleted is false, only elements whose valid flag is true are returned; the
		// third argument is not read.
		return includeDeleted ? elementRepository.findByDatabaseId(databaseId) : elementRepository.findValidByDatabaseId(databaseId, true);
	}

	@Override
	public List<Element> getChildrenOf(long elementId) {
		return getChildElements(elementId, true);
	}

	@Override
	public Element getElementByUuid(UUID uuid) {
		return elementRepository.findByUuid(uuid);
	}

	@Override
	public List<Element> getChildElements(long elementId, boolean recursive) {
		ElementContainer container = containerRepository.getElementContainer(elementId);
		// Recursive mode lists every descendant through ElementContainer.listDescendants,
		// otherwise only direct children are listed; getChildrenOf always asks for the recursive
		// form.
		return recursive ? ElementContainer.listDescendants(container, false) : container.getChildren();
	}
}
