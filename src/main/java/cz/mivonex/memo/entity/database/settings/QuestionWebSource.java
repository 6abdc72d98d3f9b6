/*
 * Maps question web sources to and from QuestionModel DTOs, one at a time or as whole collections,
 * building new objects in input order.
 */
package cz.mivonex.memo.entity.database.settings;

import cz.mivonex.memo.QuestionModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class QuestionWebSource extends AbstractWebSource {

	public QuestionWebSource() {
	}

	public QuestionWebSource(String name, String urlPattern, String urlBlankSpace) {
		super(name, urlPattern, urlBlankSpace);
	}

	/**
	 * Name and URL pattern go through the superclass constructor checks; a null folder throws
	 * NullPointerException.
	 */
	public static QuestionWebSource fromDto(final QuestionModel folder) {
		return new QuestionWebSource(folder.getName(), folder.getUrlPattern(), folder.getUrlBlankSpace());
	}

	public static List<QuestionModel> toDtoList(final Collection<QuestionWebSource> list) {
		List<QuestionModel> resultList = new ArrayList<>(list.size());
		for (QuestionWebSource folder : list) {
			resultList.add(folder.toDto());
		}
		return resultList;
	}

	/**
	 * The result is presized to the input; an empty collection yields an empty list.
	 */
	public static List<QuestionWebSource> fromDtoList(final Collection<QuestionModel> list) {
		List<QuestionWebSource> resultList = new ArrayList<>(list.size());
		for (QuestionModel folder : list) {
			resultList.add(fromDto(folder));
		}
		return resultList;
	}

	public QuestionModel toDto() {
		return new QuestionModel(getName(), getUrlPattern(), getUrlBlankSpace());
	}
}
