/*
 * Writes a Key object as a key element in the beans namespace and reads one back. The key element
 * carries no attributes here; only its content goes through JiBX_bindingMungeAdapter.
 */
package org.springframework.schema.beans;

import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_bindingKey_access implements org.jibx.runtime.IMarshaller, org.jibx.runtime.IUnmarshaller {
        
    @Override
    public final boolean isExtension(String uri) {
        // True only for the exact Key class name passed in.
        if (!uri.equals("org.springframework.schema.beans.Key")) return false;
        return true;
    }
    @Override
    public final boolean isPresent(org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        return ctx.isAt("http://www.springframework.org/schema/beans", "key");
    }
    @Override
    public final void marshal(Object obj, org.jibx.runtime.IMarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        // Switches to this binding's namespace table until popNamespaces, so namespace index 3
        // means the beans namespace.
        ctx.pushNamespaces("org.springframework.schema.beans.JiBX_bindingFactory");
        org.springframework.schema.beans.Key key = (org.springframework.schema.beans.Key)obj;
        MarshallingContext _ictx = (MarshallingContext)ctx;
        // No attributes are written, so the start tag is closed for content in the same chained
        // call.
        _ictx.startTagNamespaces(3, "key", new int[] {3}, new String[] {""}).closeStartContent();
        // Content must come after the start tag is closed and before endTag, or it would fall
        // outside the key element.
        JiBX_bindingMungeAdapter.JiBX_binding_marshal_1_53(key, _ictx);
        _ictx.endTag(3, "key");
        ctx.popNamespaces();
    }
    
    @Override
    public final Object unmarshal(Object obj, org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        org.springframework.schema.beans.Key _obj = (org.springframework.schema.beans.Key)obj;
        UnmarshallingContext _ctx = (UnmarshallingContext)ctx;
        // With no object supplied the adapter creates one; a passed-in Key is filled in place.
        if (_obj == null) {
            _obj = JiBX_bindingMungeAdapter.JiBX_binding_newinstance_1_52(_obj, _ctx);
        }
        // Passes the start tag at once, with no attribute step, because a key takes no attributes
        // here.
        _ctx.parsePastStartTag("http://www.springframework.org/schema/beans", "key");
        JiBX_bindingMungeAdapter.JiBX_binding_unmarshal_1_52(_obj, _ctx);
        _ctx.parsePastCurrentEndTag("http://www.springframework.org/schema/beans", "key");
        return _obj;
    }


}
