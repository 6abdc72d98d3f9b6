package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.quiz.QuizLearnData;

import java.util.List;

/**
 * Storage of the quiz learning data of the items.
 */
public interface QuizLearnDataDao {

	List<QuizLearnData> loadAll(UserDatabase userDatabase);

	QuizLearnData loadForItem(Item item, UserDatabase userDatabase);

	/**
	 * The result manager saves each learn data of a list through this, one at a time.
	 */
	void save(QuizLearnData learnData);

	void update(QuizLearnData learnData);
}
