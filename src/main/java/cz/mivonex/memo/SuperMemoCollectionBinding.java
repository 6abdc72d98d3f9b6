/*
 * Reads and writes a SuperMemoCollection as an XML element named SuperMemoCollection through the
 * JiBX runtime, delegating the element's content to SuperMemoCollection's own marshal and
 * unmarshal helpers. Both directions cast the JiBX context to its implementation class to reach
 * tag-level calls.
 */
package cz.mivonex.memo;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Binding for output and input of SuperMemo collection XML files.
 *
 * @see SuperMemoCollection
 */
public class SuperMemoCollectionBinding implements IMarshaller, IUnmarshaller {

    @Override
    public final boolean isExtension(String uri) {
        final boolean ok;
        // Only this one URI string counts as an extension; any other returns false.
        if (uri.equals("cz.mivonex.memo.CS")) {
            ok = true;
        } else {
            ok = false;
        }
        return ok;
    }

    @Override
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        final boolean matches = ctx.isAt(null, "SuperMemoCollection");
        return matches;
    }

    @Override
    public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException {
        // Namespaces are pushed before the start tag and popped after the end tag, so the
        // element's content is written with them in scope.
        ctx.pushNamespaces("cz.mivonex.memo.yS");
        SuperMemoCollection object = (SuperMemoCollection) obj;
        MarshallingContext marshallingContext = (MarshallingContext) ctx;
        marshallingContext.startTag(0, "SuperMemoCollection");
        SuperMemoCollection.marshalContent(object, marshallingContext);
        marshallingContext.endTag(0, "SuperMemoCollection");
        ctx.popNamespaces();
    }

    @Override
    public final Object unmarshal(Object def, IUnmarshallingContext ctx) throws JiBXException {
        SuperMemoCollection read;
        // Without a supplied object, a new instance comes from ensureInstance; otherwise the given
        // object is filled in place.
        if (def == null) {
            UnmarshallingContext context = (UnmarshallingContext) ctx;
            read = SuperMemoCollection.ensureInstance(null, context);
        } else {
            read = (SuperMemoCollection) def;
        }
        UnmarshallingContext uctx = (UnmarshallingContext) ctx;
        uctx.parsePastStartTag(null, "SuperMemoCollection");
        SuperMemoCollection.unmarshalContent(read, uctx);
        uctx.parsePastCurrentEndTag(null, "SuperMemoCollection");
        return read;
    }
}
