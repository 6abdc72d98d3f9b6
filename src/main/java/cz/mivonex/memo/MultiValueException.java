/*
 * Passes a message plus remedy texts, given either as varargs or as a list, straight to the
 * matching Question constructor. It also declares Serializable and ItemStateListener and adds no
 * methods of its own.
 */
package cz.mivonex.memo;

import java.io.Serializable;
import java.util.List;

public class MultiValueException extends Question implements Serializable, ItemStateListener {

    public static final long serialVersionUID = 1L;

    // ///////////////////////////////////////////////////////////////
    // Constructor
    // ///////////////////////////////////////////////////////////////

    public MultiValueException(String message, String... remedies) {
        super(message, remedies);
    }

    public MultiValueException(String message, List<String> remedyList) {
        super(message, remedyList);
    }

}
