/*
 * DAO for element containers that also reacts to add and remove events. An add saves the container
 * and its children. A remove deletes each child through the element repository, then deletes the
 * container itself. Direct insert is refused, and remove dispatches to the database or element
 * repository by the container's runtime type.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.element.Element;
import cz.mivonex.memo.entity.element.ElementContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ElementContainerRepository extends AbstractDao<ElementContainer> implements ElementContainerListener {

  @Inject
  public ElementRepository elementRepository;
  @Inject
  public DatabaseRepository databaseRepository;

  public ElementContainerRepository() {
    super(ElementContainer.class);
  }

  @Override
  public void onAdd(ElementContainer elementContainer) {

    update(elementContainer);
    updateAll(elementContainer.getChildren());
  }

  @Override
  public void onRemove(ElementContainer elementContainer) {

    // The children are copied first because removeChild changes the container's own list during
    // the loop.
    List<Element> elements = new ArrayList<>(elementContainer.getChildren());
    for(Element element : elements) {
      elementRepository.remove(element);
      elementContainer.removeChild(element);
    }

    // Saves whatever children remain, then deletes the container through the base DAO rather than
    // the type-dispatching remove below.
    updateAll(elementContainer.getChildren());
    super.remove(elementContainer);
  }

  @Override
  public void insert(ElementContainer elementContainer) {
    throw new UnsupportedOperationException("Use insert on database or element instead!");
  }

  @Override
  public void remove(ElementContainer elementContainer) {

    if(elementContainer instanceof Database) {
      databaseRepository.remove((Database) elementContainer);
    } else if(elementContainer instanceof Element) {
      elementRepository.remove((Element) elementContainer);
    } else {
      throw new IllegalStateException("Unsupported element container type: " + elementContainer.getClass() + " !");
    }
  }

  @Override
  public ElementContainer findByUuid(UUID uuid) {

    return findBy("uuid", uuid);
  }
}
