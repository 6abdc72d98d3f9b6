package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.Element;
import cz.mivonex.memo.entity.element.ElementContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes the elements of a container to a file in one export format.
 *
 * @param <E> exported element type
 * @param <S> export settings
 */
public abstract class BaseExporter<E, S extends Validatable> {

	@Inject
	public LearnStorage userDatabaseRepository;

	@Inject
	public LearnItemRepository userDatabaseLoader;

	public abstract void exportTo(ElementContainer container, String filename, S settings, ProgressListener progress)
			throws CauseException;

	/**
	 * @return how many elements {@link #exportTo} writes, the total of its progress
	 */
	public int countElements(ElementContainer container, S settings) {
		return collectElements(container, settings).size();
	}

	/**
	 * @return every element under the container, depth first; invalid ones only when the settings
	 *         export them
	 */
	public List<Element> collectElements(ElementContainer container, S settings) {
		List<Element> elements = new ArrayList<Element>();
		collect(container, settings, elements);
		return elements;
	}

	private void collect(ElementContainer container, S settings, List<Element> elements) {
		for (Element element : container.getChildren()) {
			// AbstractExportSettings.isValid is its exportInvalid flag: invalid elements go only when asked for
			if (element.isValid() || settings.isValid()) {
				elements.add(element);
				collect(element, settings, elements);
			}
		}
	}

	public List<Element> getRootElements(ElementContainer container) {
		return container.getChildren();
	}
}
