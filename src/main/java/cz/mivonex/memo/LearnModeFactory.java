/*
 * Chooses which learning model serves a container. Four fixed container UUIDs map straight to the
 * lesson list, folder, course and item index models. Otherwise the top element's UUID selects
 * topic or term handling, and anything else yields null. The class is used only through static
 * methods, and the constructor refuses instantiation.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.element.Element;
import cz.mivonex.memo.entity.element.ElementContainer;
import cz.mivonex.memo.entity.element.Item;

import java.util.Map;

public class LearnModeFactory {

	public static final String LESSON_LIST_UUID = "11185b3f-bf01-44fc-8fbb-2c6a484a8f64";
	public static final String FOLDER_UUID = "7c0b21e0-65fe-4860-930e-e1ebed0812b4";
	public static final String COURSE_UUID = "dbf21121-76a0-417b-a0da-7a23d949f42c";
	public static final String ITEM_INDEX_UUID = "96cfc933-8347-4fef-8827-8dc09e705fa6";
	public static final String TOPIC_UUID = "d97cc4ae-5401-48ce-8f64-8e63d7c991f9";
	public static final String TERM_UUID = "42e7ec41-7dba-4598-8173-8a2d4416a137";
	/** Container excluded from term mode */
	public static final String TERM_EXCLUDED_UUID = "b24a7551-3df0-4dbc-b064-d47652955d61";

	public LearnModeFactory() {
		throw new UnsupportedOperationException("Not initializable");
	}

	/**
	 * Can be used only for item in element
	 */
	public static ItemRepository createForItem(final Item item, final int languagesCount, final Map<Long, String[]> mappings) {
		// Items whose parent is not an Element get null, which also keeps createModel's later cast
		// to Element from failing.
		final ElementContainer parent = item.getParent();
		if (!(parent instanceof Element)) {
			return null;
		}
		final Database database = item.getDatabase();
		final ItemRepository repository = createModel(database, languagesCount, parent);
		// Label mappings are applied only when a model was built.
		if (repository != null) {
			repository.setLabels(mappings);
		}
		return repository;
	}

	public static ItemRepository createModel(final Database database, final int languagesCount, final ElementContainer parent) {
		final String uuid = parent.getUuid().toString();
		if (LESSON_LIST_UUID.equals(uuid)) {
			return new LessonListMode(database, languagesCount);
		} else if (FOLDER_UUID.equals(uuid)) {
			return new FolderMode(database, languagesCount);
		} else if (COURSE_UUID.equals(uuid)) {
			return new CourseMode(database, languagesCount);
		} else if (ITEM_INDEX_UUID.equals(uuid)) {
			// The item index model receives languagesCount-1 for both arguments, e.g. 3 languages
			// gives 2 and 2.
			return new ItemIndexMode(database, languagesCount-1, languagesCount-1);
		}
		// Reached only when none of the four direct UUIDs matched; the parent must be an Element
		// here or the cast throws ClassCastException.
		final Element element = (Element) parent;
		final String dictionaryUuid = element.getTopElement().getUuid().toString();
		if (TOPIC_UUID.equals(dictionaryUuid)) {
			return new SenseSuggestionSearch(database, languagesCount);
		} else if (TERM_UUID.equals(dictionaryUuid) && !TERM_EXCLUDED_UUID.equals(uuid)) {
			return new TermMode(database, languagesCount);
		} else {
			return null;
		}
	}

}
