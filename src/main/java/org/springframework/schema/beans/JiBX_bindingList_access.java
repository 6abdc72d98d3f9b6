/*
 * Writes a List object as a list element in the beans namespace and reads one back. Attributes and
 * child content are each delegated to separate JiBX_bindingMungeAdapter methods, and this class
 * sequences them around the start and end tags.
 */
package org.springframework.schema.beans;

import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_bindingList_access implements org.jibx.runtime.IMarshaller, org.jibx.runtime.IUnmarshaller {
        
    @Override
    public final boolean isExtension(String uri) {
        // Claims only the exact List class name.
        if (!uri.equals("org.springframework.schema.beans.List")) return false;
        return true;
    }
    @Override
    public final boolean isPresent(org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        return ctx.isAt("http://www.springframework.org/schema/beans", "list");
    }
    @Override
    public final void marshal(Object obj, org.jibx.runtime.IMarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        // Makes namespace index 3 refer to the beans namespace for this write; the matching
        // popNamespaces comes last.
        ctx.pushNamespaces("org.springframework.schema.beans.JiBX_bindingFactory");
        org.springframework.schema.beans.List list = (org.springframework.schema.beans.List)obj;
        MarshallingContext _ictx = (MarshallingContext)ctx;
        _ictx.startTagNamespaces(3, "list", new int[] {3}, new String[] {""});
        // Attribute output has to precede closeStartContent, because only while the start tag is
        // open can attributes be added.
        JiBX_bindingMungeAdapter.JiBX_binding_marshalAttr_1_46(list, _ictx);
        _ictx.closeStartContent();
        // Child content goes between the closed start tag and endTag, keeping it inside the list
        // element.
        JiBX_bindingMungeAdapter.JiBX_binding_marshal_1_47(list, _ictx);
        _ictx.endTag(3, "list");
        ctx.popNamespaces();
    }
    
    @Override
    public final Object unmarshal(Object obj, org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        org.springframework.schema.beans.List _obj = (org.springframework.schema.beans.List)obj;
        UnmarshallingContext _ctx = (UnmarshallingContext)ctx;
        // A null argument lets the adapter supply a new List; a given one is reused and returned.
        if (_obj == null) {
            _obj = JiBX_bindingMungeAdapter.JiBX_binding_newinstance_1_46(_obj, _ctx);
        }
        // Waits on the start tag so attributes are read before parsePastStartTag moves on to the
        // content.
        _ctx.parseToStartTag("http://www.springframework.org/schema/beans", "list");
        JiBX_bindingMungeAdapter.JiBX_binding_unmarshalAttr_1_46(_obj, _ctx);
        _ctx.parsePastStartTag("http://www.springframework.org/schema/beans", "list");
        // Reads the children after the start tag is consumed, then the end tag is passed.
        JiBX_bindingMungeAdapter.JiBX_binding_unmarshal_1_46(_obj, _ctx);
        _ctx.parsePastCurrentEndTag("http://www.springframework.org/schema/beans", "list");
        return _obj;
    }


}
