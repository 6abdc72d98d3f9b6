/*
 * Keeps a history stack of activity classes, starting with the one given at construction. Pushing
 * a class that is already in the stack cuts the stack back to that class's last occurrence instead
 * of adding a duplicate, while a new class goes on top. peekPrevious and pop work on the entry
 * below the top, and pop never removes the bottom entry.
 */
package cz.mivonex.memo;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class NavigationFlow {

    public final List<Class<? extends Activity>> history = new LinkedList<>();

    public NavigationFlow(Class<? extends Activity> second) {

        history.add(second);
    }

    /**
     * Example: on [A,B,C], visiting B drops C to give [A,B]; visiting C leaves the stack
     * unchanged; visiting D gives [A,B,C,D].
     */
    private void recordVisit(Class<? extends Activity> to) {

        int lastIndexOfSamePage = history.lastIndexOf(to);
        if (lastIndexOfSamePage >= 0) {
            int nextIndex = lastIndexOfSamePage + 1;
            if (history.size() > nextIndex) {
                history.subList(nextIndex, history.size()).clear();
            }
        } else {
            history.add(to);
        }
    }

    public boolean canGoBack() {
        return history.size() > 1;
    }

    public Class<? extends Activity> peekPrevious() {
        Class<? extends Activity> previous;
        int lastIndex = history.size();
        if (lastIndex > 1) {
            previous = history.get(lastIndex - 2);
        } else {
            previous = null;
        }
        return previous;
    }

    /**
     * Removes the top entry and returns the new top; with a single entry nothing is removed and
     * null is returned.
     */
    public Class<? extends Activity> pop() {
        Class<? extends Activity> previous;
        int lastIndex = history.size();
        if (lastIndex > 1) {
            history.remove(lastIndex - 1);
            previous = history.get(lastIndex - 2);
        } else {
            previous = null;
        }
        return previous;
    }

    public void push(Activity activity) {

        recordVisit(activity.getClass());
    }

    @DebugOnly
    @Override
    public String toString() {
        return String.format("NavigationFlow %s", history);
    }
}
