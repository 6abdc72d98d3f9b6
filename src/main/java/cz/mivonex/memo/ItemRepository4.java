/*
 * Declares item lookup, note loading and saving, refresh, deletion and two repository getters.
 */
package cz.mivonex.memo;

public interface ItemRepository4 {

	Object getItem(long itemId);

	void loadNote(String uri);

	void saveNote(String note);

	void refresh();

	void delete(Object element);

	RepositoryInfo getLessonRepository();

	CheckResult getItemRepository();

}
