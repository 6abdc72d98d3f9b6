/*
 * Reads and writes an Entry as an "entry" element in the Spring beans namespace, and delegates
 * attribute and content handling to JiBX_bindingMungeAdapter. marshal pushes the binding factory's
 * namespaces, opens the element, writes attributes, closes the start tag, writes content, ends the
 * element and pops the namespaces. unmarshal follows the same order while parsing and fills a
 * supplied Entry or one created by the adapter. isPresent tells a caller whether the parser is at
 * an entry element.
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

public class JiBX_bindingEntry_access implements IMarshaller, IUnmarshaller
{
    @Override
    public final boolean isExtension(String name) {
        // Matches only the exact Entry class name; any other string returns false.
        if(!name.equals("org.springframework.schema.beans.Entry"))
            return false;
        return true;
    }
    
    @Override
    public final boolean isPresent(IUnmarshallingContext ictx)
        throws JiBXException {
        return ictx.isAt("http://www.springframework.org/schema/beans",
            "entry");
    }
    
    @Override
    public final void marshal(Object obj, IMarshallingContext ictx)
        throws JiBXException {
        ictx.pushNamespaces(
            "org.springframework.schema.beans.JiBX_bindingFactory");
        Entry entry = (Entry)obj;
        MarshallingContext ctx = (MarshallingContext)ictx;
        ctx.startTagNamespaces(3, "entry",
            new int[] { 3 },
            new String[] { "" });
        // Attributes must be written before closeStartContent; once the start tag is closed, none
        // can be added.
        JiBX_bindingMungeAdapter.JiBX_binding_marshalAttr_1_51(entry, ctx);
        ctx.closeStartContent();
        JiBX_bindingMungeAdapter.JiBX_binding_marshal_1_52(entry, ctx);
        ctx.endTag(3, "entry");
        ictx.popNamespaces();
    }
    
    @Override
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
        throws JiBXException {
        Entry entry;
        // A null obj asks the adapter for a new Entry; a non-null one is reused, so existing field
        // values stay unless the parse overwrites them.
        if(obj == null) entry =
            (Entry)JiBX_bindingMungeAdapter.JiBX_binding_newinstance_1_51(null,
                (UnmarshallingContext)ictx);
        else entry = (Entry)obj;
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        ctx.parseToStartTag("http://www.springframework.org/schema/beans",
            "entry");
        // Runs while the parser is still on the start tag, which is the only point at which the
        // element's attributes can be read.
        JiBX_bindingMungeAdapter.JiBX_binding_unmarshalAttr_1_51(entry, ctx);
        ctx.parsePastStartTag("http://www.springframework.org/schema/beans",
            "entry");
        JiBX_bindingMungeAdapter.JiBX_binding_unmarshal_1_51(entry, ctx);
        ctx.parsePastCurrentEndTag("http://www.springframework.org/schema/beans",
            "entry");
        // Returns the same instance that was passed in when obj was non-null, not a copy.
        return (Object)entry;
    }
}
