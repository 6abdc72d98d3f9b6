/*
 * Wraps a single text value and connects it to JiBX. marshal and unmarshal fetch the handler
 * registered under the class's fully qualified name and pass this object to it. The string the
 * getter and setter see is the one that handler reads from or writes to XML.
 */
package org.springframework.schema.beans;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;

import java.io.IOException;

public class Description implements IUnmarshallable, IMarshallable
{
    /**
     * The JiBX runtime reads this field to locate the binding factory for the class.
     */
    public static final String JiBX_bindingList =
        "|org.springframework.schema.beans.JiBX_bindingFactory|";
    public String description;
    
    public String getDescription() {
        return description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    @Override
    public String JiBX_getName() {
        return "org.springframework.schema.beans.Description";
    }

    @Override
    public String JiBX_className() {
        return "org.springframework.schema.beans.Description";
    }
    
    @Override
    public void marshal(IMarshallingContext ctx)
        throws JiBXException {
        // The lookup key must equal the mapping name known to the binding factory, which is also
        // what JiBX_getName returns; if the two drift apart, the lookup no longer finds this
        // class's marshaller.
        ctx.getMarshaller(
            "org.springframework.schema.beans.Description").marshal(this, ctx);
    }
    
    @Override
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(
            "org.springframework.schema.beans.Description").unmarshal(this, ctx);
    }
}
