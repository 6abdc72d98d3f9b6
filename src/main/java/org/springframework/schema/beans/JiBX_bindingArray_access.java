/*
 * Reads and writes an Array as an "array" element in the Spring beans namespace, and hands the
 * attribute and child-content work to JiBX_bindingMungeAdapter. marshal opens the element, writes
 * its attributes, closes the start tag, writes its content and ends the element, all between a
 * namespace push and pop. unmarshal parses in the same order and fills either a supplied Array or
 * a new one. isPresent lets a caller test for the element before calling unmarshal.
 */
package org.springframework.schema.beans;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;

import java.io.IOException;

import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_bindingArray_access implements IMarshaller, IUnmarshaller
{
    /**
     * Returns true only for the exact class name of Array; any other string, including the name of
     * a subclass, gives false.
     */
    @Override
    public final boolean isExtension(String name) {
        if(!name.equals("org.springframework.schema.beans.Array"))
            return false;
        return true;
    }
    
    @Override
    public final boolean isPresent(IUnmarshallingContext ictx)
        throws JiBXException {
        return ictx
            .isAt("http://www.springframework.org/schema/beans", "array");
    }
    
    @Override
    public final void marshal(Object obj, IMarshallingContext ictx)
        throws JiBXException {
        ictx.pushNamespaces(
            "org.springframework.schema.beans.JiBX_bindingFactory");
        Array array = (Array)obj;
        MarshallingContext ctx = (MarshallingContext)ictx;
        ctx.startTagNamespaces(3, "array",
            new int[] { 3 },
            new String[] { "" });
        // Attributes must be written before closeStartContent, because once the start tag is
        // closed no more attributes can be added to it.
        JiBX_bindingMungeAdapter.JiBX_binding_marshalAttr_1_44(array, ctx);
        ctx.closeStartContent();
        JiBX_bindingMungeAdapter.JiBX_binding_marshal_1_46(array, ctx);
        ctx.endTag(3, "array");
        ictx.popNamespaces();
    }
    
    @Override
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
        throws JiBXException {
        Array array;
        // A null target means a fresh Array is created through the adapter; otherwise the caller's
        // object is filled in place and then returned.
        if(obj == null) array =
            (Array)JiBX_bindingMungeAdapter.JiBX_binding_newinstance_1_37(null,
                (UnmarshallingContext)ictx);
        else array = (Array)obj;
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        ctx.parseToStartTag("http://www.springframework.org/schema/beans",
            "array");
        // Attributes are read while the parser still sits on the start tag, which is why this call
        // comes before parsePastStartTag.
        JiBX_bindingMungeAdapter.JiBX_binding_unmarshalAttr_1_39(array, ctx);
        ctx.parsePastStartTag("http://www.springframework.org/schema/beans",
            "array");
        JiBX_bindingMungeAdapter.JiBX_binding_unmarshal_1_42(array, ctx);
        ctx.parsePastCurrentEndTag("http://www.springframework.org/schema/beans",
            "array");
        return (Object)array;
    }
}
