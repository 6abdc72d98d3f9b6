/*
 * Holds one node of the SuperMemo XML tree (an ID, title, type, content, learning data and child
 * items) and converts it to and from XML through JiBX contexts. marshal writes the child elements
 * in a fixed order: ID, optional Title, Type, optional Content, optional LearningData, then the
 * child list. unmarshal reads them back in that same order, so the XML must follow it. Nested
 * content, learning data and children are handed to the QuestionAnswer, SuperMemoItemData and
 * SuperMemoItemListBinding routines.
 */
package cz.mivonex.memo;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.WhitespaceConversions;
import java.util.ArrayList;
import java.util.List;

import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * JiBX bean class representing one element of the XML database
 */
public class SuperMemoItem {
    public static final String JiBX_bindingList = "|cz.mivonex.memo.schema.supermemo.JiBX_bindingFactory|";

    public long ID;

    public SuperMemoItemData learningData;

    public QuestionAnswer content;

    public String title;

    public ElementType2 type;

    /**
     * Starts empty, but unmarshal replaces it with null when the XML has no child list, so readers
     * must allow for null.
     */
    public List<cz.mivonex.memo.SuperMemoItem> children = new ArrayList<SuperMemoItem>();

    public void setChildren(List<cz.mivonex.memo.SuperMemoItem> children) {
        this.children = children;
    }

    public void setType(ElementType2 type) {
        this.type = type;
    }

    public QuestionAnswer getContent() {
        return this.content;
    }

    public long getID() {
        return this.ID;
    }

    public String getTitle() {
        return this.title;
    }

    public ElementType2 getType() {
        return this.type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public SuperMemoItemData getLearningData() {
        return this.learningData;
    }

    public List<cz.mivonex.memo.SuperMemoItem> getChildren() {
        return this.children;
    }

    public void setContent(QuestionAnswer content) {
        this.content = content;
    }

    public void setLearningData(SuperMemoItemData learningData) {
        this.learningData = learningData;
    }

    /**
     * Reports whether the reader is at any element an item can contain, including the start of a
     * child list, which lets a caller tell whether item content follows.
     */
    public static boolean JiBX_binding_test_1_0(UnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt((String) null, "ID") || ctx.isAt((String) null, "Title") || ctx.isAt((String) null, "Type")
                || ctx.isAt((String) null, "Content") || ctx.isAt((String) null, "LearningData")
                || SuperMemoItemListBinding.JiBX_binding_test_1_0(ctx);
    }

    /**
     * Reuses the given item when present, so unmarshal fills an existing object instead of
     * allocating a new one.
     */
    public static SuperMemoItem getOrCreate(SuperMemoItem item, UnmarshallingContext ctx) {
        return (item == null) ? new SuperMemoItem() : item;
    }

    public static void marshal(SuperMemoItem item, MarshallingContext ctx) throws JiBXException {
        // This push is matched by popObject at the end, keeping the context's object stack
        // balanced.
        ctx.pushObject(item);
        MarshallingContext elementCtx = ctx.element(0, "ID", Utility.serializeLong(item.getID()));
        // Title is optional and is left out when null, whereas ID and Type are always written.
        if (item.getTitle() != null) {
            elementCtx = elementCtx.element(0, "Title", item.getTitle());
        }

        elementCtx.element(0, "Type", ElementType2.toValueString(item.getType()));
        QuestionAnswer content;

        if (item.getContent() != null) {
            content = item.getContent();
            ctx.startTag(0, "Content");
            QuestionAnswer.marshal(content, ctx);
            ctx.endTag(0, "Content");
        }

        SuperMemoItemData learningData;

        if (item.getLearningData() != null) {
            learningData = item.getLearningData();
            ctx.startTag(0, "LearningData");
            cz.mivonex.memo.SuperMemoItemData.marshal(learningData, ctx);
            ctx.endTag(0, "LearningData");
        }

        List<cz.mivonex.memo.SuperMemoItem> children = item.getChildren();
        // A null child list writes no list at all.
        if (children != null) {
            SuperMemoItemListBinding.marshalList(children, ctx);
        }

        ctx.popObject();
    }

    public static SuperMemoItem unmarshal(SuperMemoItem item, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(item);
        // ID and Type are read with no default value, while Title falls back to null when absent.
        item.setID(Utility.parseLong(WhitespaceConversions.trim(ctx.parseElementText((String) null, "ID"))));
        item.setTitle(ctx.parseElementText((String) null, "Title", (String) null));
        String valText = WhitespaceConversions.trim(ctx.parseElementText((String) null, "Type"));
        // The Type text is trimmed before parsing, and a null result leaves the type null.
        item.setType((valText == null) ? null : ElementType2.parseValue(valText));
        QuestionAnswer content;

        if (ctx.isAt((String) null, "Content")) {
            ctx.parsePastStartTag((String) null, "Content");
            // Existing content is reused through ensureInstance before its fields are read between
            // the Content start and end tags.
            content = QuestionAnswer.ensureInstance(item.getContent(), ctx);
            QuestionAnswer.unmarshal(content, ctx);
            item.setContent(content);
            ctx.parsePastCurrentEndTag((String) null, "Content");
        } else {
            // An absent Content element clears any content the reused item already had;
            // LearningData below is handled the same way.
            item.setContent((QuestionAnswer) null);
        }

        SuperMemoItemData learningData;

        if (ctx.isAt((String) null, "LearningData")) {
            ctx.parsePastStartTag((String) null, "LearningData");
            learningData = SuperMemoItemData.getOrCreate(item.getLearningData(), ctx);
            cz.mivonex.memo.SuperMemoItemData.unmarshal(learningData, ctx);
            item.setLearningData(learningData);
            ctx.parsePastCurrentEndTag((String) null, "LearningData");
        } else {
            item.setLearningData((SuperMemoItemData) null);
        }

        // coll stays null when no child list starts here, and that null then replaces the item's
        // current list.
        List coll = null;
        if (SuperMemoItemListBinding.JiBX_binding_test_1_0(ctx)) {
            coll = SuperMemoItemListBinding.JiBX_binding_newinstance_1_0(item.getChildren(), ctx);
            coll = SuperMemoItemListBinding.unmarshalList(coll, ctx);
        }

        item.setChildren(coll);
        ctx.popObject();
        return item;
    }
}
