/*
 * Contract for a value that gives its text through getText.
 */
package cz.mivonex.memo;

public interface NamedValue {
    String getText();
}
