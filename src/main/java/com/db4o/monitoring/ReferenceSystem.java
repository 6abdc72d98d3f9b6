/*
 * Publishes the running count of object references for a container as an MBean, kept current by
 * reference-system notifications.
 */
package com.db4o.monitoring;

import com.db4o.ObjectContainer;

public class ReferenceSystem extends MBeanRegistrationSupport implements ReferenceSystemMBean, ReferenceSystemListener {
    public int _objectReferenceCount;

    public ReferenceSystem(ObjectContainer objectContainer, Class<?> referenceSystemClass) {
        super(objectContainer, referenceSystemClass);
    }

    @Override
    public int getObjectReferenceCount() {
        return _objectReferenceCount;
    }

    @Override
    public void notifyReferenceCountChanged(int change) {
        // Change may be negative, so the count is the sum of every change reported so far.
        _objectReferenceCount += change;
    }
}
