/*
 * Adds an index value on top of what ArgumentType carries, and connects the class to JiBX binding.
 * marshal and unmarshal look up the handler registered under this class's fully qualified name and
 * pass this object to it. The XML reading and writing is therefore done by whatever the binding
 * factory maps to that name, not by code in this class.
 */
package org.springframework.schema.beans;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;

import java.io.IOException;

public class ConstructorArg extends ArgumentType implements IUnmarshallable, IMarshallable
{
    /**
     * The JiBX runtime reads this field to find the binding factory that knows how to bind this
     * class.
     */
    public static final String JiBX_bindingList =
        "|org.springframework.schema.beans.JiBX_bindingFactory|";
    /**
     * Kept as raw text; nothing here checks that it is numeric or in range.
     */
    public String index;
    
    public String getIndex() {
        return index;
    }
    
    public void setIndex(String index) {
        this.index = index;
    }
    
    @Override
    public String JiBX_getName() {
        return "org.springframework.schema.beans.ConstructorArg";
    }

    @Override
    public String JiBX_className() {
        return "org.springframework.schema.beans.ConstructorArg";
    }
    
    @Override
    public void marshal(IMarshallingContext ctx)
        throws JiBXException {
        ctx.getMarshaller(
            "org.springframework.schema.beans.ConstructorArg").marshal(
            this, ctx);
    }
    
    @Override
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(
            "org.springframework.schema.beans.ConstructorArg").unmarshal(
            this, ctx);
    }
}
