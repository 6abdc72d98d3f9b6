/*
 * Reads and writes a Description as a "description" element in the Spring beans namespace, with
 * the element's content handled by JiBX_bindingMungeAdapter. Unlike elements that carry
 * attributes, there is no attribute step: marshal opens and immediately closes the start tag,
 * writes the content and ends the element, all inside a pushed namespace set. unmarshal steps
 * straight past the start tag, reads the content into a supplied or new Description, and consumes
 * the end tag.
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

public class JiBX_bindingDescription_access implements IMarshaller,
    IUnmarshaller
{
    @Override
    public final boolean isExtension(String name) {
        // Returns true only for the exact Description class name.
        if(!name.equals("org.springframework.schema.beans.Description"))
            return false;
        return true;
    }
    
    @Override
    public final boolean isPresent(IUnmarshallingContext ictx)
        throws JiBXException {
        return ictx.isAt("http://www.springframework.org/schema/beans",
            "description");
    }
    
    @Override
    public final void marshal(Object obj, IMarshallingContext ictx)
        throws JiBXException {
        ictx.pushNamespaces(
            "org.springframework.schema.beans.JiBX_bindingFactory");
        Description description = (Description)obj;
        MarshallingContext ctx = (MarshallingContext)ictx;
        // closeStartContent is chained directly onto startTagNamespaces because no attributes are
        // written, so the start tag is closed at once and only content follows.
        ctx.startTagNamespaces(3, "description",
            new int[] { 3 },
            new String[] { "" })
            .closeStartContent();
        JiBX_bindingMungeAdapter.JiBX_binding_marshal_1_23(description, ctx);
        ctx.endTag(3, "description");
        // Pops the namespace set pushed at the top, keeping the context's namespace stack
        // balanced.
        ictx.popNamespaces();
    }
    
    @Override
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
        throws JiBXException {
        Description description;
        // A null obj makes the adapter create a Description; otherwise the given instance is
        // filled and returned.
        if(obj == null) description =
            (Description)JiBX_bindingMungeAdapter
                .JiBX_binding_newinstance_1_22(null,
                    (UnmarshallingContext)ictx);
        else description = (Description)obj;
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        // Goes straight past the start tag because no attributes are read; there is no separate
        // parseToStartTag step here.
        ctx.parsePastStartTag("http://www.springframework.org/schema/beans",
            "description");
        JiBX_bindingMungeAdapter.JiBX_binding_unmarshal_1_22(description, ctx);
        ctx.parsePastCurrentEndTag("http://www.springframework.org/schema/beans",
            "description");
        return (Object)description;
    }
}
