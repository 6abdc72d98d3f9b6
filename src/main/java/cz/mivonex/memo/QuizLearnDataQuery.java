/*
 * Data access for QuizLearnData on top of AbstractDao. loadAll filters by the userDatabase
 * property; loadForItem filters by item and userDatabase together.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.quiz.QuizLearnData;

import java.util.List;

public class QuizLearnDataQuery extends AbstractDao<QuizLearnData> implements QuizLearnDataDao {

    public QuizLearnDataQuery() {
        super(QuizLearnData.class);
    }

    @Override
    public List<QuizLearnData> loadAll(UserDatabase userDatabase) {
        return findAllBy("userDatabase", userDatabase);
    }

    @Override
    public QuizLearnData loadForItem(Item item, UserDatabase userDatabase) {
        // The two arrays pair by index: "item" matches item and "userDatabase" matches
        // userDatabase.
        return findUniqueBy(new String[]{"item", "userDatabase"}, new Object[]{item, userDatabase});

    }

}
