/*
 * Runnable that, when run, calls the held search auto-complete view so that it shows the soft
 * keyboard if needed.
 */
package androidx.appcompat.widget;


public class AutoCompleteRunner implements Runnable {
    public final SearchView.SearchAutoComplete searchAutoComplete;

    public AutoCompleteRunner(SearchView.SearchAutoComplete searchAutoComplete) {
        this.searchAutoComplete = searchAutoComplete;
    }

    @Override
    public void run() {
        searchAutoComplete.showSoftInputIfNecessary();
    }
}
