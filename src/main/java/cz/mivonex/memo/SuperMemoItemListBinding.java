/*
 * JiBX handler methods that map a List of SuperMemoItem to and from a run of SuperMemoElement
 * elements with no namespace. Unmarshalling loops while the parser is at such a start tag. It
 * fills each item through SuperMemoItem and appends it to the given list. Marshalling writes one
 * element per list entry, and both directions keep the list on the context's object stack while
 * they run.
 */
package cz.mivonex.memo;

import org.jibx.runtime.JiBXException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public abstract class SuperMemoItemListBinding {

    //========== utility handler methods

    static public List JiBX_binding_newinstance_1_0(List value, UnmarshallingContext ctx) {
        // Reuses the caller's list when there is one and creates an empty ArrayList only when it
        // is null.
        return value == null ? value = new ArrayList() : value;
    }

    static public boolean JiBX_binding_test_1_0(UnmarshallingContext ctx) throws JiBXException {
        // True when the parser is positioned at a SuperMemoElement start tag, so a caller can tell
        // whether any list items follow.
        return ctx.isAt(null, "SuperMemoElement");
    }

    //========== main unmarshalling handler methods

    static public List unmarshalList(List obj, UnmarshallingContext ctx) throws JiBXException {
        // Pushed before the items are read and popped after the loop, so the list is the tracked
        // object for the whole loop.
        ctx.pushTrackedObject(obj);
        while (ctx.isAt(null, "SuperMemoElement")) {
            ctx.parsePastStartTag(null, "SuperMemoElement");
            SuperMemoItem item = SuperMemoItem.getOrCreate(null, ctx);
            SuperMemoItem.unmarshal(item, ctx);
            ctx.parsePastCurrentEndTag(null, "SuperMemoElement");
            // add item to collection, which is in arg
            obj.add(item);
        }
        ctx.popObject();
        return obj;
    }

    static public void marshalList(List value, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(value);
        // marshal each item in collection
        Iterator iter = value.iterator();
        while (iter.hasNext()) {
            // Every entry must be a SuperMemoItem; any other element type fails here with a
            // ClassCastException.
            SuperMemoItem item = (SuperMemoItem) iter.next();
            ctx.startTag(0, "SuperMemoElement");
            SuperMemoItem.marshal(item, ctx);
            ctx.endTag(0, "SuperMemoElement");
        }
        ctx.popObject();
    }

}
