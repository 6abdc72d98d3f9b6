/*
 * Serializable Question subtype whose two constructors pass a type and its values, given as
 * varargs or a list, straight to the superclass.
 */
package cz.mivonex.memo;

import java.io.Serializable;
import java.util.List;

public class ListMarkup extends Question implements Serializable, ItemStateListener {

    public static final long serialVersionUID = 1L;

    public ListMarkup(String type, String... value) {
        super(type, value);
    }

    public ListMarkup(String type, List<String> value) {
        super(type, value);
    }
}
