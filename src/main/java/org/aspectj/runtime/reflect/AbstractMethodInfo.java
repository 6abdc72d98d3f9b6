/*
 * Stores a code signature's parameter types, parameter names and exception types, each given to
 * the constructor or left null. A null array is filled on its first getter call from the string
 * form via extractTypes or extractStrings, then cached in its field. Later calls return that same
 * array.
 */
package org.aspectj.runtime.reflect;

import org.aspectj.lang.reflect.CodeSignature;
/**
 * Method or constructor signature whose parameter and exception types are extracted lazily.
 */
public abstract class AbstractMethodInfo extends BaseTypedEntry implements CodeSignature {
    public Class[] exceptionTypes;
    public Class[] parameterTypes;
    public String[] parameterNames;

    public AbstractMethodInfo(int modifier, String returnTypeName, Class ret, Class[] parmTypes, String[] parmNames, Class[] exceptTypes) {
        super(modifier, returnTypeName, ret);
        this.parameterTypes = parmTypes;
        this.parameterNames = parmNames;
        this.exceptionTypes = exceptTypes;
    }

    @Override
    public Class[] getExceptionTypes() {
        // Null doubles as "not computed". If extraction returns null, the extraction runs again on
        // every call.
        if (this.exceptionTypes == null) {
            this.exceptionTypes = extractTypes(5);
        }
        return this.exceptionTypes;
    }

    @Override
    public String[] getParameterNames() {
        // Names are parsed as strings, not resolved to classes.
        if (this.parameterNames == null) {
            this.parameterNames = extractStrings(4);
        }
        return this.parameterNames;
    }

    @Override
    public Class[] getParameterTypes() {
        if (this.parameterTypes == null) {
            this.parameterTypes = extractTypes(3);
        }
        return this.parameterTypes;
    }

    /**
     * Leaves all three arrays null, so each getter derives its value from this string on first
     * use.
     */
    public AbstractMethodInfo(String stringForm) {
        super(stringForm);
    }
}
