package org.springframework.schema.beans;

import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_bindingSet_access implements cz.mivonex.memo.XmlExtension, cz.mivonex.memo.XmlBinding {
        
    @Override
    public final boolean isExtension(String uri) {
        if (!uri.equals("org.springframework.schema.beans.Set")) return false;
        return true;
    }
    @Override
    public final boolean isPresent(cz.mivonex.memo.UnmarshallingContext2 ctx) throws cz.mivonex.memo.ContextException {
        return ctx.isAt("http://www.springframework.org/schema/beans", "set");
    }
    @Override
    public final void marshal(Object obj, cz.mivonex.memo.MarshallingContext2 ctx) throws cz.mivonex.memo.ContextException, java.io.IOException {
        ctx.pushNamespaces("org.springframework.schema.beans.JiBX_bindingFactory");
        org.springframework.schema.beans.Set set = (org.springframework.schema.beans.Set)obj;
        MarshallingContext _ictx = (MarshallingContext)ctx;
        _ictx.startTagNamespaces(3, "set", new int[] {3}, new String[] {""});
        JiBX_bindingMungeAdapter.JiBX_binding_marshalAttr_1_47(set, _ictx);
        _ictx.closeStartContent();
        JiBX_bindingMungeAdapter.JiBX_binding_marshal_1_48(set, _ictx);
        _ictx.endTag(3, "set");
        ctx.popNamespaces();
    }
    
    @Override
    public final Object unmarshal(Object obj, cz.mivonex.memo.UnmarshallingContext2 ctx) throws cz.mivonex.memo.ContextException {
        org.springframework.schema.beans.Set _obj = (org.springframework.schema.beans.Set)obj;
        UnmarshallingContext _ctx = (UnmarshallingContext)ctx;
        if (_obj == null) {
            _obj = JiBX_bindingMungeAdapter.JiBX_binding_newinstance_1_47(_obj, _ctx);
        }
        _ctx.parseToStartTag("http://www.springframework.org/schema/beans", "set");
        JiBX_bindingMungeAdapter.JiBX_binding_unmarshalAttr_1_47(_obj, _ctx);
        _ctx.parsePastStartTag("http://www.springframework.org/schema/beans", "set");
        JiBX_bindingMungeAdapter.JiBX_binding_unmarshal_1_47(_obj, _ctx);
        _ctx.parsePastCurrentEndTag("http://www.springframework.org/schema/beans", "set");
        return _obj;
    }


}
