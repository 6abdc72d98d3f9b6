/*
 * Stores one entry as two object-valued parts (artefactContent, key) and four string-valued parts
 * (key1, keyRef, value, valueRef), each with a getter and setter that do no checking. Nothing
 * prevents several of these from being set at once or all left null; the class only stores them.
 * Conversion to and from XML goes through JiBX: marshal and unmarshal fetch the handler registered
 * under this class's fully qualified name and hand it this object.
 */
package org.springframework.schema.beans;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;

import java.io.IOException;

public class Entry implements IUnmarshallable, IMarshallable
{
    public static final String JiBX_bindingList =
        "|org.springframework.schema.beans.JiBX_bindingFactory|";
    /**
     * All six fields are public, so callers can bypass the setters; the accessors add no behaviour
     * of their own.
     */
    public ArtefactContent artefactContent;
    public Key key;
    public String key1;
    public String keyRef;
    public String value;
    public String valueRef;
    
    public ArtefactContent getArtefactContent() {
        return artefactContent;
    }
    
    public Key getKey() {
        return key;
    }
    
    public String getKey1() {
        return key1;
    }
    
    public String getKeyRef() {
        return keyRef;
    }
    
    public String getValue() {
        return value;
    }
    
    public String getValueRef() {
        return valueRef;
    }
    
    public void setArtefactContent(ArtefactContent artefactContent) {
        this.artefactContent = artefactContent;
    }
    
    public void setKey(Key key) {
        this.key = key;
    }
    
    public void setKey1(String key1) {
        this.key1 = key1;
    }
    
    public void setKeyRef(String keyRef) {
        this.keyRef = keyRef;
    }
    
    public void setValue(String value) {
        this.value = value;
    }
    
    public void setValueRef(String valueRef) {
        this.valueRef = valueRef;
    }
    
    @Override
    public String JiBX_getName() {
        return "org.springframework.schema.beans.Entry";
    }

    @Override
    public String JiBX_className() {
        return "org.springframework.schema.beans.Entry";
    }
    
    @Override
    public void marshal(IMarshallingContext ctx)
        throws JiBXException {
        // Uses the same name string that JiBX_getName and JiBX_className return; changing one
        // without the others breaks the marshaller lookup.
        ctx.getMarshaller(
            "org.springframework.schema.beans.Entry").marshal(this, ctx);
    }
    
    @Override
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        // Fills this existing instance in place rather than creating a new one, because the object
        // itself is passed to the unmarshaller.
        ctx.getUnmarshaller(
            "org.springframework.schema.beans.Entry").unmarshal(this, ctx);
    }
}
