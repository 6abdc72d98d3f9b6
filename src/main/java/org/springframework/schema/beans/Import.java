/*
 * Holds one resource string and connects it to JiBX. marshal and unmarshal fetch the handler
 * registered under the class's fully qualified name and pass this object to it.
 */
package org.springframework.schema.beans;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;

import java.io.IOException;

public class Import implements IUnmarshallable, IMarshallable
{
    /**
     * The JiBX runtime reads this field to locate the binding factory that knows this class.
     */
    public static final String JiBX_bindingList =
        "|org.springframework.schema.beans.JiBX_bindingFactory|";
    /**
     * Stored exactly as given; nothing here resolves, loads or checks the resource.
     */
    public String resource;
    
    public String getResource() {
        return resource;
    }
    
    public void setResource(String resource) {
        this.resource = resource;
    }
    
    @Override
    public String JiBX_getName() {
        return "org.springframework.schema.beans.Import";
    }

    @Override
    public String JiBX_className() {
        return "org.springframework.schema.beans.Import";
    }
    
    @Override
    public void marshal(IMarshallingContext ctx)
        throws JiBXException {
        ctx.getMarshaller(
            "org.springframework.schema.beans.Import").marshal(this, ctx);
    }
    
    @Override
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(
            "org.springframework.schema.beans.Import").unmarshal(this, ctx);
    }
}
