package org.springframework.schema.beans;

import cz.mivonex.memo.XmlBinding;
import cz.mivonex.memo.MarshallingContext2;
import cz.mivonex.memo.XmlExtension;
import cz.mivonex.memo.UnmarshallingContext2;
import cz.mivonex.memo.ContextException;

import java.io.IOException;

import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Handler for description elements. Unlike the others, it has no attribute step.
 */
public class JiBX_bindingDescription_access implements XmlExtension,
    XmlBinding
{
    @Override
    public final boolean isExtension(String name) {
        // Exact class-name match against Description.
        if(!name.equals("org.springframework.schema.beans.Description"))
            return false;
        return true;
    }
    
    @Override
    public final boolean isPresent(UnmarshallingContext2 ictx)
        throws ContextException {
        return ictx.isAt("http://www.springframework.org/schema/beans",
            "description");
    }
    
    @Override
    public final void marshal(Object obj, MarshallingContext2 ictx)
        throws ContextException, IOException {
        ictx.pushNamespaces(
            "org.springframework.schema.beans.JiBX_bindingFactory");
        Description description = (Description)obj;
        MarshallingContext ctx = (MarshallingContext)ictx;
        // The start tag is closed at once because a description carries no attributes, only text
        // content.
        ctx.startTagNamespaces(3, "description",
            new int[] { 3 },
            new String[] { "" })
            .closeStartContent();
        JiBX_bindingMungeAdapter.JiBX_binding_marshal_1_23(description, ctx);
        ctx.endTag(3, "description");
        ictx.popNamespaces();
    }
    
    @Override
    public final Object unmarshal(Object obj, UnmarshallingContext2 ictx)
        throws ContextException {
        Description description;
        // Creates a Description only when obj is null; otherwise fills the given one.
        if(obj == null) description =
            (Description)JiBX_bindingMungeAdapter
                .JiBX_binding_newinstance_1_22(null,
                    (UnmarshallingContext)ictx);
        else description = (Description)obj;
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        // Goes straight past the start tag without parseToStartTag or an attribute read, so the
        // parser is expected to already be at this element.
        ctx.parsePastStartTag("http://www.springframework.org/schema/beans",
            "description");
        // Reads the text content into the object.
        JiBX_bindingMungeAdapter.JiBX_binding_unmarshal_1_22(description, ctx);
        ctx.parsePastCurrentEndTag("http://www.springframework.org/schema/beans",
            "description");
        return (Object)description;
    }
}
