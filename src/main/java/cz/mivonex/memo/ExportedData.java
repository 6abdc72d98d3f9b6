/*
 * Bundles three sets (root element trees, lesson folders and per-user data) into one serializable
 * value whose fields are assigned once in the constructor. getCount totals every root plus its
 * descendants, and getUserData(String) finds one user's entry by name.
 */
package cz.mivonex.memo;

import java.io.Serializable;
import java.util.Set;

/**
 * Root elements, lesson folders and user data exported together as one unit.
 */
public class ExportedData implements Serializable {

    public static final long serialVersionUID = 1L;

    public final Set<ElementNode2> rootElements;
    public final Set<ExportLessonFolder> lessonFolders;
    public final Set<UserData> userData;

    public ExportedData(Set<ElementNode2> rootElements, Set<ExportLessonFolder> lessonFolders,
	    Set<UserData> userData) {
	super();
	this.rootElements = rootElements;
	this.lessonFolders = lessonFolders;
	this.userData = userData;
    }

    public Set<ExportLessonFolder> getLessonFolders() {
	return lessonFolders;
    }

    /**
     * Each root counts as one plus whatever countDescendants reports. For example, two roots with
     * 3 and 0 descendants give 1+3+1+0 = 5, and an empty root set gives 0.
     */
    public int getCount() {
	int count = 0;
	for (ElementNode2 root : rootElements) {
	    count++;
	    count += root.countDescendants();
	}
	return count;
    }

    public Set<UserData> getUserData() {
	return userData;
    }

    @Override
    public String toString() {
	return String.format("ExportedData [rootElements=%s, lessonFolders=%s, userData=%s]", rootElements, lessonFolders, userData);
    }

    public Set<ElementNode2> getRootElements() {
	return rootElements;
    }

    /**
     * A linear scan using exact, case-sensitive equals; it returns the first match in set
     * iteration order, or null when no user has that name.
     */
    public UserData getUserData(String userName) {
	for (UserData ud : userData) {
	    if (ud.getUserName().equals(userName)) {
		return ud;
	    }
	}
	return null;
    }
}
