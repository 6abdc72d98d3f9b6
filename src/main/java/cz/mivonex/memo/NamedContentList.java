/*
 * Holds a name with a list of items, and the name doubles as the string form.
 */
package cz.mivonex.memo;

import java.util.List;

/**
 * Named content list.
 */
public abstract class NamedContentList<T> implements NamedContent<T> {

    public static final long serialVersionUID = 1L;

    public final String name;
    /**
     * The list reference is kept as passed, so changes the caller makes through it show up in
     * getContent.
     */
    public final List<? extends T> items;

    public NamedContentList(String name, List<? extends T> items) {
        this.name = name;
        this.items = items;
    }

    @Override
    public final List<? extends T> getContent() {
        return items;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
