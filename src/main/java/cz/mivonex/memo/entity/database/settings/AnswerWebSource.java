/*
 * Maps answer web sources to and from AnswerQuestion DTOs, field by field, one at a time or as
 * whole collections; every conversion builds new objects and keeps the input order.
 */
package cz.mivonex.memo.entity.database.settings;

import cz.mivonex.memo.AnswerQuestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AnswerWebSource extends AbstractWebSource {

	public AnswerWebSource() {
	}

	public AnswerWebSource(final String name, final String urlPattern, final String urlBlankSpace) {
		super(name, urlPattern, urlBlankSpace);
	}

	/**
	 * The name and URL pattern pass through the superclass constructor checks; a null folder
	 * throws NullPointerException.
	 */
	public static AnswerWebSource fromDto(final AnswerQuestion folder) {
		return new AnswerWebSource(folder.getName(), folder.getUrlPattern(), folder.getUrlBlankSpace());
	}

	/**
	 * Presizes the result to the input size; an empty collection gives an empty list.
	 */
	public static List<AnswerQuestion> toDtoList(final Collection<AnswerWebSource> list) {
		List<AnswerQuestion> resultList = new ArrayList<>(list.size());
		for (AnswerWebSource folder : list) {
			resultList.add(folder.toDto());
		}
		return resultList;
	}

	public static List<AnswerWebSource> fromDtoList(final Collection<AnswerQuestion> list) {
		List<AnswerWebSource> resultList = new ArrayList<>(list.size());
		for (AnswerQuestion folder : list) {
			resultList.add(fromDto(folder));
		}
		return resultList;
	}

	public AnswerQuestion toDto() {
		return new AnswerQuestion(getName(), getUrlPattern(), getUrlBlankSpace());
	}
}
