package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;

import java.util.Set;

/**
 * Offers the answers of sibling items as they are, without bending them into another form.
 */
public class CourseMode extends AnswerAlternativeGenerator {

	public CourseMode(Database database, int count) {
		super(database, count);
	}

	@Override
	public String cleanText(String text) {
		return text;
	}

	@Override
	public Set<String> buildCandidates(WordMatcher2 matcher, Set<String> corrSelected) {
		return corrSelected;
	}
}
