/*
 * Reads and writes a Beans object as a "beans" element in the Spring beans namespace, and leaves
 * the attributes and nested content to JiBX_bindingMungeAdapter. On output it pushes the binding
 * factory's namespaces, emits the start tag with its attributes, closes the tag, writes the
 * children and ends the element, then pops the namespaces. On input it follows the same order:
 * find the start tag, read the attributes, step past the tag, read the children, and consume the
 * end tag.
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

public class JiBX_bindingBeans_access implements IMarshaller, IUnmarshaller
{
    @Override
    public final boolean isExtension(String name) {
        // Matches only the exact Beans class name; any other name yields false.
        if(!name.equals("org.springframework.schema.beans.Beans"))
            return false;
        return true;
    }
    
    @Override
    public final boolean isPresent(IUnmarshallingContext ictx)
        throws JiBXException {
        return ictx
            .isAt("http://www.springframework.org/schema/beans", "beans");
    }
    
    @Override
    public final void marshal(Object obj, IMarshallingContext ictx)
        throws JiBXException {
        // The namespace set pushed here is popped at the end of the method, so each marshal call
        // leaves the context's namespace stack as it found it.
        ictx.pushNamespaces(
            "org.springframework.schema.beans.JiBX_bindingFactory");
        Beans beans = (Beans)obj;
        MarshallingContext ctx = (MarshallingContext)ictx;
        ctx.startTagNamespaces(3, "beans",
            new int[] { 3 },
            new String[] { "" });
        JiBX_bindingMungeAdapter.JiBX_binding_marshalAttr_1_5(beans, ctx);
        ctx.closeStartContent();
        JiBX_bindingMungeAdapter.JiBX_binding_marshal_1_8(beans, ctx);
        ctx.endTag(3, "beans");
        ictx.popNamespaces();
    }
    
    @Override
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
        throws JiBXException {
        Beans beans;
        // A null obj asks the adapter for a new Beans; otherwise the given instance is filled and
        // returned.
        if(obj == null) beans =
            (Beans)JiBX_bindingMungeAdapter.JiBX_binding_newinstance_1_0(null,
                (UnmarshallingContext)ictx);
        else beans = (Beans)obj;
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        ctx.parseToStartTag("http://www.springframework.org/schema/beans",
            "beans");
        JiBX_bindingMungeAdapter.JiBX_binding_unmarshalAttr_1_0(beans, ctx);
        ctx.parsePastStartTag("http://www.springframework.org/schema/beans",
            "beans");
        JiBX_bindingMungeAdapter.JiBX_binding_unmarshal_1_5(beans, ctx);
        // Consumes the closing beans tag, so the parser is left after the element for whatever
        // follows it.
        ctx.parsePastCurrentEndTag("http://www.springframework.org/schema/beans",
            "beans");
        return (Object)beans;
    }
}
