/*
 * Reads and writes a ConstructorArg as a "constructor-arg" element in the Spring beans namespace.
 * The helper methods in JiBX_bindingMungeAdapter do the field-level work. marshal opens the
 * element, has the adapter write attributes, closes the start tag, has the adapter write content,
 * and ends the element, all inside a pushed namespace set. unmarshal walks the same order while
 * parsing and fills a supplied or newly created ConstructorArg. isPresent lets a caller check for
 * the element at the current parse position before calling unmarshal.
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

public class JiBX_bindingConstructorArg_access implements IMarshaller,
    IUnmarshaller
{
    @Override
    public final boolean isExtension(String name) {
        // Returns true only when the name equals the ConstructorArg class name exactly.
        if(!name.equals("org.springframework.schema.beans.ConstructorArg"))
            return false;
        return true;
    }
    
    @Override
    public final boolean isPresent(IUnmarshallingContext ictx)
        throws JiBXException {
        return ictx.isAt("http://www.springframework.org/schema/beans",
            "constructor-arg");
    }
    
    @Override
    public final void marshal(Object obj, IMarshallingContext ictx)
        throws JiBXException {
        ictx.pushNamespaces(
            "org.springframework.schema.beans.JiBX_bindingFactory");
        ConstructorArg arg = (ConstructorArg)obj;
        MarshallingContext ctx = (MarshallingContext)ictx;
        // The first argument here must match the one given to endTag below, so the element starts
        // and ends under the same namespace.
        ctx.startTagNamespaces(3, "constructor-arg",
            new int[] { 3 },
            new String[] { "" });
        // Attribute writing and content writing are separate adapter calls, placed on either side
        // of closeStartContent; attributes cannot be added once the start tag is closed.
        JiBX_bindingMungeAdapter.JiBX_binding_marshalAttr_1_29(arg, ctx);
        ctx.closeStartContent();
        JiBX_bindingMungeAdapter.JiBX_binding_marshal_1_33(arg, ctx);
        ctx.endTag(3, "constructor-arg");
        ictx.popNamespaces();
    }
    
    @Override
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
        throws JiBXException {
        ConstructorArg arg;
        // A null obj gets a new ConstructorArg from the adapter; a non-null one is reused and
        // filled in place.
        if(obj == null) arg =
            (ConstructorArg)JiBX_bindingMungeAdapter
                .JiBX_binding_newinstance_1_23(null,
                    (UnmarshallingContext)ictx);
        else arg = (ConstructorArg)obj;
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        // Positions the parser on the start tag without stepping past it, so the attribute reader
        // that follows can still see that tag's attributes.
        ctx.parseToStartTag("http://www.springframework.org/schema/beans",
            "constructor-arg");
        JiBX_bindingMungeAdapter.JiBX_binding_unmarshalAttr_1_24(arg, ctx);
        ctx.parsePastStartTag("http://www.springframework.org/schema/beans",
            "constructor-arg");
        JiBX_bindingMungeAdapter.JiBX_binding_unmarshal_1_28(arg, ctx);
        // Consumes the closing tag, leaving the parser after the element for the caller's next
        // read.
        ctx.parsePastCurrentEndTag("http://www.springframework.org/schema/beans",
            "constructor-arg");
        return (Object)arg;
    }
}
