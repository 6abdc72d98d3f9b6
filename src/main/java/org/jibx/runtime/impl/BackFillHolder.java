package org.jibx.runtime.impl;

import java.util.ArrayList;

/**
 * Holder for list of back-filling references for a particular key value. This class is just a holder for a list of
 * objects implementing the BackFillReference interface, plus the expected name of the class derived from defining the
 * reference value.
 *
 */
public class BackFillHolder
{
    /** Expected class of back-filled object. */
    public String m_class;

    /** List of reference objects for this value. */
    public ArrayList m_list;

    /**
     * Constructor for class holder. Sets the expected class name.
     *
     * @param classname expected class name
     */
    public BackFillHolder(String classname) {
        // Only kept for diagnostics; defineValue never checks the value against it.
        m_class = classname;
        // Starts empty; references accumulate until the defining value appears.
        m_list = new ArrayList();
    }

    /**
     * Add back-filling reference object to list. All references are added before the defining occurrence is encountered
     * and the calls to defineValue() are made.
     *
     * @param ref back-filling reference object
     */
    public void addBackFill(BackFillReference ref) {
        // Duplicates are kept, so the same reference would be filled twice.
        m_list.add(ref);
    }

    /**
     * Provide define value. This takes the supplied value and passes it to all the defined back-fill references so they
     * can insert the value in the appropriate location. This only gets used when the backfill is really needed.
     *
     * @param obj defining object
     */
    public void defineValue(Object obj) {
        // Fills references in the order they were added; with an empty list nothing happens.
        for (int i = 0; i < m_list.size(); ++i) {
            // Cast is safe only while addBackFill is the sole way entries enter the list.
            BackFillReference ref = (BackFillReference)m_list.get(i);
            ref.backfill(obj);
        }
    }

    /**
     * Get expected name of class containing the value. Mainly for diagnostic purposes (allows checking for possible
     * name conflicts, determining why a value is being used before it is defined).
     *
     * @return expected class name
     */
    public String getExpectedClass() {
        // May be null if the holder was built with a null name.
        return m_class;
    }
}
