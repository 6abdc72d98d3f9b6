/*
 * Reads and writes a Bean as a "bean" element in the Spring beans namespace, and leaves the
 * attribute and child-content handling to JiBX_bindingMungeAdapter. marshal pushes the binding
 * factory's namespaces, opens the element, writes attributes, closes the start tag, writes
 * content, ends the element and pops the namespaces. unmarshal parses in the same order into a
 * supplied or new Bean. isExtension and isPresent answer the runtime's questions about the class
 * name and the current parser position.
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

public class JiBX_bindingBean_access implements IMarshaller, IUnmarshaller
{
    @Override
    public final boolean isExtension(String name) {
        if(!name.equals("org.springframework.schema.beans.Bean"))
            return false;
        return true;
    }
    
    @Override
    public final boolean isPresent(IUnmarshallingContext ictx)
        throws JiBXException {
        return ictx
            .isAt("http://www.springframework.org/schema/beans", "bean");
    }
    
    @Override
    public final void marshal(Object obj, IMarshallingContext ictx)
        throws JiBXException {
        ictx.pushNamespaces(
            "org.springframework.schema.beans.JiBX_bindingFactory");
        Bean bean = (Bean)obj;
        MarshallingContext ctx = (MarshallingContext)ictx;
        // The first argument here must match the one passed to endTag below, so the element opens
        // and closes under the same namespace.
        ctx.startTagNamespaces(3, "bean",
            new int[] { 3 },
            new String[] { "" });
        JiBX_bindingMungeAdapter.JiBX_binding_marshalAttr_1_19(bean, ctx);
        ctx.closeStartContent();
        JiBX_bindingMungeAdapter.JiBX_binding_marshal_1_22(bean, ctx);
        ctx.endTag(3, "bean");
        // Pops the set pushed at the start of this method, keeping the context's namespace stack
        // balanced for the caller.
        ictx.popNamespaces();
    }
    
    @Override
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
        throws JiBXException {
        Bean bean;
        // When no target is supplied, the adapter creates the Bean; a non-null target is reused
        // and filled in place.
        if(obj == null) bean =
            (Bean)JiBX_bindingMungeAdapter.JiBX_binding_newinstance_1_9(null,
                (UnmarshallingContext)ictx);
        else bean = (Bean)obj;
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        ctx.parseToStartTag("http://www.springframework.org/schema/beans",
            "bean");
        // Attributes are read while the parser is still on the start tag; parsePastStartTag moves
        // beyond it, so swapping the two calls would leave the attributes unread.
        JiBX_bindingMungeAdapter.JiBX_binding_unmarshalAttr_1_11(bean, ctx);
        ctx.parsePastStartTag("http://www.springframework.org/schema/beans",
            "bean");
        JiBX_bindingMungeAdapter.JiBX_binding_unmarshal_1_17(bean, ctx);
        ctx.parsePastCurrentEndTag("http://www.springframework.org/schema/beans",
            "bean");
        return (Object)bean;
    }
}
