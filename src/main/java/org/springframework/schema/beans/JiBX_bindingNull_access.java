/*
 * Writes a Null object as a null element in the beans namespace and reads one back. No attributes
 * are handled here; the element's content alone is passed to JiBX_bindingMungeAdapter.
 */
package org.springframework.schema.beans;

import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_bindingNull_access implements org.jibx.runtime.IMarshaller, org.jibx.runtime.IUnmarshaller {
        
    @Override
    public final boolean isExtension(String uri) {
        // True only for the exact Null class name.
        if (!uri.equals("org.springframework.schema.beans.Null")) return false;
        return true;
    }
    @Override
    public final boolean isPresent(org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        return ctx.isAt("http://www.springframework.org/schema/beans", "null");
    }
    @Override
    public final void marshal(Object obj, org.jibx.runtime.IMarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        // For the length of this write, namespace index 3 is resolved through the factory's table;
        // popNamespaces restores the prior state.
        ctx.pushNamespaces("org.springframework.schema.beans.JiBX_bindingFactory");
        org.springframework.schema.beans.Null nullElement = (org.springframework.schema.beans.Null)obj;
        MarshallingContext _ictx = (MarshallingContext)ctx;
        // The start tag gets no attributes, so it is opened and closed for content in one chained
        // call.
        _ictx.startTagNamespaces(3, "null", new int[] {3}, new String[] {""}).closeStartContent();
        // Sits between the closed start tag and endTag so the content stays inside the null
        // element.
        JiBX_bindingMungeAdapter.JiBX_binding_marshal_1_36(nullElement, _ictx);
        _ictx.endTag(3, "null");
        ctx.popNamespaces();
    }
    
    @Override
    public final Object unmarshal(Object obj, org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        org.springframework.schema.beans.Null _obj = (org.springframework.schema.beans.Null)obj;
        UnmarshallingContext _ctx = (UnmarshallingContext)ctx;
        // A missing target is created by the adapter; a supplied Null is populated and returned.
        if (_obj == null) {
            _obj = JiBX_bindingMungeAdapter.JiBX_binding_newinstance_1_36(_obj, _ctx);
        }
        // Goes straight past the start tag, since there are no attributes to read first.
        _ctx.parsePastStartTag("http://www.springframework.org/schema/beans", "null");
        JiBX_bindingMungeAdapter.JiBX_binding_unmarshal_1_36(_obj, _ctx);
        _ctx.parsePastCurrentEndTag("http://www.springframework.org/schema/beans", "null");
        return _obj;
    }


}
