/*
 * Stores and queries quiz lessons in a db4o object container, building queries that descend into
 * fields such as the owning database's id, the name, the level code and the order. Saving and
 * removal also store the lessons' items separately.
 */
package cz.mivonex.memo;

import com.db4o.query.Query;

import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.quiz.QuizLesson;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class QuizLessonRepository extends NamedEntityRepository<QuizLesson> implements QuizLessonDaoApi {
	/**
	 * Used only to tell whether a database id is the default one, which lists every lesson.
	 */
	@Inject
	public UserDatabaseService2 availabilityChecker;
	
	public QuizLessonRepository() {
		super(QuizLesson.class, "name");
	}

	@Override
	public List<QuizLesson> findByDatabaseAndName(final long databaseId, final String name, final Level level) {
		final Query query = getObjectContainer().query();
		query.constrain(QuizLesson.class);
		// The three constraints are joined with and, so a lesson must match the database, name and
		// level code at once.
		query.descend("database").descend("id").constrain(databaseId).and(query.descend("name").constrain(name))
		.and(query.descend("levelCode").constrain(level.getCode()));
		return queryList(query);
	}

	@Override
	public void saveLesson(final QuizLesson lesson) {
		store(lesson, 1);
		storeAll(lesson.getItems());
	}

	@Override
	public List<QuizLesson> findByItem(final Item item) {
		return getObjectContainer().query(new ItemLessonPredicate2(this, item));
	}

	@Override
	public List<QuizLesson> findByDatabaseId(final long databaseId) {
		// The default database is not filtered by id; it returns every stored quiz lesson.
		if(availabilityChecker.isDefaultDatabase(databaseId)) {
			return findAll();
		} else {
			final Query query = getObjectContainer().query();
			query.constrain(QuizLesson.class);
			query.descend("database").descend("id").constrain(databaseId);
			return queryList(query);
		}
	}

	@Override
	public void remove(final QuizLesson lesson) {
		// The items are copied before clearItems so they can still be stored once the lesson is
		// cleared; only after that is the lesson itself removed.
		final List<Item> items = new ArrayList<Item>(lesson.getItems());
		lesson.clearItems();
		storeAll(items);
		super.remove(lesson);
	}

	@Override
	public QuizLesson findByUuid(final UUID uuid) {
		return findByField("uuid", uuid);
	}

	@Override
	public QuizLesson findByDatabaseAndOrder(final long databaseId, final int order) {
		final Query query = getObjectContainer().query();
		query.constrain(QuizLesson.class);
		query.descend("database").descend("id").constrain(databaseId).and(query.descend("order").constrain(order));
		return querySingle(query);
	}

	@Override
	public void saveLessonWithItems(final QuizLesson lesson) {
		store(lesson, 1);
		storeAll(lesson.getLessonNames());
	}
}
