/*
 * Serializable contract for a named list of content items.
 */
package cz.mivonex.memo;

import java.io.Serializable;
import java.util.List;

public interface NamedContent<T> extends Serializable {

    String ALL_NAME = "ALL";

    String getName();

    List<? extends T> getContent();

}
