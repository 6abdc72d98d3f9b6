/*
 * Builds study and test runs for a quiz lesson by gathering a learn data record for each item.
 * Each record is loaded from the DAO, or created and saved when it is absent. A test may be capped
 * to a random subset of the items, while a study takes them all. createLearnData records an answer
 * on a run and saves the changed record.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.quiz.AbstractQuizLessonRun;
import cz.mivonex.memo.entity.quiz.QuizLearnData;
import cz.mivonex.memo.entity.quiz.QuizLesson;
import cz.mivonex.memo.entity.quiz.QuizLessonStudy;
import cz.mivonex.memo.entity.quiz.QuizLessonTest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuizLessonFactory2 implements QuizLessonFactory {

	@Inject
	public QuizLearnDataDao learnDataService;

	private List<QuizLearnData> loadOrCreateLearnData(UserDatabase database,
			QuizLesson lesson, Integer limit) {
		// The shuffle works on this copy, so the lesson's own list is not reordered.
		List<Item> list = new ArrayList<Item>(lesson.getItems());
		Collections.shuffle(list);
		// A null limit, or one at or above the item count, keeps every item; with 10 items and a
		// limit of 3, the first 3 shuffled items are used.
		if (limit != null && limit < list.size()) {
			list = list.subList(0, limit);
		}
		List<QuizLearnData> learnDataList = new ArrayList<QuizLearnData>(list.size());
		for (Item item : list) {
			QuizLearnData learnData = learnDataService.loadForItem(item,
					database);
			// Missing learn data is created and saved at once, so later runs load it instead of
			// creating it again.
			if (learnData == null) {
				learnData = new QuizLearnData(database, item);
				learnDataService.save(learnData);
			}
			learnDataList.add(learnData);
		}
		return learnDataList;
	}
	
	@Override
	public QuizLessonStudy createStudy(UserDatabase database, QuizLesson lesson, int minItemsBefore) {
		List<QuizLearnData> learnData = loadOrCreateLearnData(database, lesson, null);
		return new QuizLessonStudy(database, lesson, learnData, minItemsBefore);
	}
	
	@Override
	public QuizLessonTest createTest(UserDatabase database, QuizLesson lesson, Integer limit) {
		List<QuizLearnData> learnData = loadOrCreateLearnData(database, lesson, limit);
		return new QuizLessonTest(database, lesson, learnData);
	}

	@Override
	public QuizLearnData createLearnData(AbstractQuizLessonRun run, int state) {
		// The run applies the answer state and returns the changed record, which update then
		// persists.
		final QuizLearnData learnData = run.answer(state);
		learnDataService.update(learnData);
		return learnData;
	}

}
