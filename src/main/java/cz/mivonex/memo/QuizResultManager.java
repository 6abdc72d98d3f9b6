/*
 * Routes quiz result work to three injected DAOs. A finished test is merged into the stored
 * results for its lesson and user database, or into new results, and is persisted only through
 * saveTestResult.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.quiz.QuizLearnData;
import cz.mivonex.memo.entity.quiz.QuizLesson;
import cz.mivonex.memo.entity.quiz.QuizLessonTest;
import cz.mivonex.memo.entity.quiz.QuizLessonTestResult;
import cz.mivonex.memo.entity.quiz.QuizLessonTestResults;

import java.util.List;

/**
 * Quiz learning data and lesson test results of the user databases, on their DAOs.
 */
@Component
@ManagedName("manageQuizResultLocal")
public class QuizResultManager implements QuizResultStore {

	@Inject
	public QuizLessonTestResultsDaoApi resultsRepository;
	@Inject
	public QuizLearnDataDao learnDataRepository;
	@Inject
	public QuizLessonDaoApi quizLessonRepository;

	@Override
	public int countLessons(UserDatabase userDatabase) {
		// Counts the lessons of the user database's underlying database id by loading the full
		// list.
		return quizLessonRepository.findByDatabaseId(userDatabase.getDatabase().getId()).size();
	}

	@Override
	public List<QuizLearnData> getLearnData(UserDatabase userDatabase) {
		return learnDataRepository.loadAll(userDatabase);
	}

	@Override
	public List<QuizLessonTestResults> getLessonTestResults(UserDatabase userDatabase) {
		return resultsRepository.findByDatabase(userDatabase);
	}

	@Override
	public QuizLessonTestResults getLessonResult(QuizLesson lesson, UserDatabase userDatabase) {
		return resultsRepository.findByLessonAndDatabase(lesson, userDatabase);
	}

	@Override
	public QuizLessonTestResults createTestResult(QuizLessonTest test) {
		QuizLessonTestResults results = getLessonResult(test.getQuizLesson(), test.getUserDatabase());
		// No stored results for this lesson and user database yet, so a new container is started.
		if (results == null) {
			results = new QuizLessonTestResults(test.getUserDatabase(), test.getQuizLesson());
		}
		results.addResult(new QuizLessonTestResult(test));
		// Nothing is saved here; the caller must pass the returned results to saveTestResult.
		return results;
	}

	@Override
	public void saveTestResult(QuizLessonTestResults results) {
		resultsRepository.save(results);
	}

	@Override
	public void saveLearnData(List<QuizLearnData> items, UserDatabase userDatabase) {
		// Each item is saved separately in list order; an empty list saves nothing.
		for (QuizLearnData learnData : items) {
			learnDataRepository.save(learnData);
		}
	}

	@Override
	public void saveTestResults(List<QuizLessonTestResults> items, UserDatabase userDatabase) {
		for (QuizLessonTestResults results : items) {
			resultsRepository.save(results);
		}
	}

	@Override
	public void refreshResult(QuizLessonTestResults result) {
		resultsRepository.activate(result, 2);
	}

	@Override
	public int getTotalScore(UserDatabase userDatabase) {
		int total = 0;
		for (QuizLessonTestResults results : getLessonTestResults(userDatabase)) {
			// Sums each lesson's best score: best scores of 7 and 5 give 12, and no results give
			// 0.
			total += results.getBestScore();
		}
		return total;
	}
}
