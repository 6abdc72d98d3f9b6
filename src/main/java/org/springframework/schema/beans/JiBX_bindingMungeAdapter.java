/*
 * Converts the beans XML vocabulary to and from its object model through the JiBX marshalling and
 * unmarshalling contexts. On output, the marshalAttr methods write an element's attributes and the
 * marshal methods write its children; child elements with a mapping of their own go to the
 * marshaller registered under their class name. On input, the attrTest and test methods look ahead
 * to see which attributes or child elements come next, the newinstance methods reuse or create the
 * target object, and the unmarshalAttr and unmarshal methods fill it. All methods keep their state
 * in the context's object stack: each one pushes its object on entry and pops it before returning,
 * so nested calls must stay balanced. Children are read and written in a fixed sequence, so the
 * marshal and unmarshal sides for one type must list their parts in the same order.
 */
package org.springframework.schema.beans;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.WhitespaceConversions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Declared abstract and holding only static methods, so it cannot be instantiated directly. Every
 * method takes its JiBX context as an argument and keeps no state in this class.
 */
public abstract class JiBX_bindingMungeAdapter
{
    /**
     * True when the current start tag carries a value attribute or, failing that, a ref attribute.
     * The null namespace argument means only unqualified attributes are matched. The second lookup
     * runs only when the first one fails.
     */
    public static boolean JiBX_binding_attrTest_1_54(UnmarshallingContext ctx) throws JiBXException {
        boolean notEmpty = ctx.hasAttribute(null, "value");
        if (!notEmpty) {
            notEmpty = ctx.hasAttribute(null, "ref");
        }
        return notEmpty;
    }
    
    /**
     * True only when an unqualified id attribute is on the current start tag.
     */
    public static boolean JiBX_binding_attrTest_1_55(UnmarshallingContext ctx) throws JiBXException {
        boolean notEmpty = ctx.hasAttribute(null, "id");
        return notEmpty;
    }
    
    /**
     * True only when an unqualified value-type attribute is on the current start tag.
     */
    public static boolean JiBX_binding_attrTest_1_56(UnmarshallingContext ctx) throws JiBXException {
        boolean notEmpty = ctx.hasAttribute(null, "value-type");
        return notEmpty;
    }
    
    /**
     * Gives the same answer as JiBX_binding_attrTest_1_56 by calling it directly.
     */
    public static boolean JiBX_binding_attrTest_1_57(final UnmarshallingContext ctx) throws JiBXException {
        return JiBX_bindingMungeAdapter.JiBX_binding_attrTest_1_56(ctx);
    }
    
    /**
     * JiBX_binding_unmarshalAttr_1_11 uses this check to decide whether a BeanAttributes object
     * should exist at all. The attributes are checked in order and checking stops at the first
     * hit. For example, a tag with only scope="prototype" fails on name, class and parent, then
     * succeeds on scope, so abstract is never examined and the result is true.
     */
    public static boolean JiBX_binding_attrTest_1_9(final UnmarshallingContext ctx) throws JiBXException {
        boolean notEmpty = ctx.hasAttribute(null, "name");
        if (!notEmpty) {
            notEmpty = ctx.hasAttribute(null, "class");
            if (!notEmpty) {
                notEmpty = ctx.hasAttribute(null, "parent");
                if (!notEmpty) {
                    notEmpty = ctx.hasAttribute(null, "scope");
                    if (!notEmpty) {
                        notEmpty = ctx.hasAttribute(null, "abstract");
                    }
                }
            }
        }
        return notEmpty;
    }
    
    /**
     * Namespace index 0 is the no-namespace slot in JiBX, so id is written unqualified. When id is
     * null no attribute is written, which JiBX_binding_unmarshalAttr_1_9 reads back as null.
     */
    public static void JiBX_binding_marshalAttr_1_17(final IdentifiedType obj, final MarshallingContext ctx) throws JiBXException {
        // Making obj the current object lets anything called in between see it as the parent. The
        // matching popObject must run before the method returns, or the stack drifts for the
        // caller.
        ctx.pushObject(obj);
        if (obj.getId() != null) {
            ctx.attribute(0, "id", obj.getId());
        }
        ctx.popObject();
    }
    
    public static void JiBX_binding_marshalAttr_1_18(final BeanAttributes obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        // attribute returns a context, and each call below goes through the context the previous
        // call returned.
        MarshallingContext marshalCtx = ctx;
        // The attributes are written in the order name, class, parent, scope, abstract, and any
        // null property is left out. An object whose five properties are all null therefore adds
        // nothing to the tag.
        if (obj.getName() != null) {
            marshalCtx = marshalCtx.attribute(0, "name", obj.getName());
        }
        if (obj.get_Class() != null) {
            marshalCtx = marshalCtx.attribute(0, "class", obj.get_Class());
        }
        if (obj.getParent() != null) {
            marshalCtx = marshalCtx.attribute(0, "parent", obj.getParent());
        }
        if (obj.getScope() != null) {
            marshalCtx = marshalCtx.attribute(0, "scope", obj.getScope());
        }
        // The Boolean is written as text through Utility.serializeBoolean. JiBX_binding_unmarshalAttr_1_10
        // reads it back through Utility.deserializeBoolean, so the two must stay symmetric.
        if (obj.getAbstract() != null) {
            marshalCtx.attribute(0, "abstract", Utility.serializeBoolean(obj.getAbstract()));
        }
        ctx.popObject();
    }
    
    /**
     * Writes the attributes of one bean start tag from two objects: id comes from the Bean itself,
     * treated as an IdentifiedType, and the other five come from its nested BeanAttributes. This
     * mirrors JiBX_binding_unmarshalAttr_1_11, which splits the same attributes back out.
     */
    public static void JiBX_binding_marshalAttr_1_19(final Bean obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        JiBX_binding_marshalAttr_1_17(obj, ctx);
        final BeanAttributes bean = obj.getBeanAttributes();
        // A Bean with no BeanAttributes still gets its id attribute; only the five attributes
        // named in JiBX_binding_marshalAttr_1_18 are left out.
        if (bean != null) {
            JiBX_binding_marshalAttr_1_18(bean, ctx);
        }
        ctx.popObject();
    }
    
    /**
     * Shared by ConstructorArg and Property. It writes value and then ref, and each only when
     * non-null.
     */
    public static void JiBX_binding_marshalAttr_1_28(final ArgumentType obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        MarshallingContext marshalCtx = ctx;
        if (obj.getValue() != null) {
            marshalCtx = marshalCtx.attribute(0, "value", obj.getValue());
        }
        if (obj.getRef() != null) {
            marshalCtx.attribute(0, "ref", obj.getRef());
        }
        ctx.popObject();
    }
    
    /**
     * The attribute order comes out as value, ref, index, because the shared ArgumentType
     * attributes are written before index.
     */
    public static void JiBX_binding_marshalAttr_1_29(final ConstructorArg obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        JiBX_binding_marshalAttr_1_28(obj, ctx);
        if (obj.getIndex() != null) {
            ctx.attribute(0, "index", obj.getIndex());
        }
        ctx.popObject();
    }
    
    /**
     * Attribute order is value, ref, name. Here name is written without a null check, which
     * matches the reading side, where JiBX_binding_unmarshalAttr_1_33 reads name with no default
     * value.
     */
    public static void JiBX_binding_marshalAttr_1_33(final Property obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        JiBX_binding_marshalAttr_1_28(obj, ctx);
        ctx.attribute(0, "name", obj.getName());
        ctx.popObject();
    }
    
    /**
     * The only attribute of a ref element is bean, and it is left out when null.
     */
    public static void JiBX_binding_marshalAttr_1_34(final Ref obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        if (obj.getBean() != null) {
            ctx.attribute(0, "bean", obj.getBean());
        }
        ctx.popObject();
    }
    
    /**
     * Base step for every collection element type: it writes only value-type, and only when
     * non-null.
     */
    public static void JiBX_binding_marshalAttr_1_42(final CollectionType obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        if (obj.getValueType() != null) {
            ctx.attribute(0, "value-type", obj.getValueType());
        }
        ctx.popObject();
    }
    
    /**
     * Adds nothing beyond the CollectionType attribute. It exists so that Array, List and Set
     * share one route through ListOrSetType.
     */
    public static void JiBX_binding_marshalAttr_1_43(final ListOrSetType obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        JiBX_binding_marshalAttr_1_42(obj, ctx);
        ctx.popObject();
    }
    
    /**
     * Array, List and Set all end up writing just value-type, by going through
     * JiBX_binding_marshalAttr_1_43 and then JiBX_binding_marshalAttr_1_42.
     */
    public static void JiBX_binding_marshalAttr_1_44(final Array obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        JiBX_binding_marshalAttr_1_43(obj, ctx);
        ctx.popObject();
    }
    
    public static void JiBX_binding_marshalAttr_1_46(final List obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        JiBX_binding_marshalAttr_1_43(obj, ctx);
        ctx.popObject();
    }
    
    public static void JiBX_binding_marshalAttr_1_47(final Set obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        JiBX_binding_marshalAttr_1_43(obj, ctx);
        ctx.popObject();
    }
    
    /**
     * The root-level beans element carries only the optional profile attribute.
     */
    public static void JiBX_binding_marshalAttr_1_5(final Beans obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        if (obj.getProfile() != null) {
            ctx.attribute(0, "profile", obj.getProfile());
        }
        ctx.popObject();
    }
    
    /**
     * Writes value-type first, through the shared CollectionType step, and then key-type, both
     * only when non-null.
     */
    public static void JiBX_binding_marshalAttr_1_50(final Map obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        JiBX_binding_marshalAttr_1_42(obj, ctx);
        if (obj.getKeyType() != null) {
            ctx.attribute(0, "key-type", obj.getKeyType());
        }
        ctx.popObject();
    }
    
    /**
     * The getKey1 property is written as the key attribute. The attribute order is key, key-ref,
     * value, value-ref, and null properties are left out.
     */
    public static void JiBX_binding_marshalAttr_1_51(final Entry obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        MarshallingContext marshalCtx = ctx;
        if (obj.getKey1() != null) {
            marshalCtx = marshalCtx.attribute(0, "key", obj.getKey1());
        }
        if (obj.getKeyRef() != null) {
            marshalCtx = marshalCtx.attribute(0, "key-ref", obj.getKeyRef());
        }
        if (obj.getValue() != null) {
            marshalCtx = marshalCtx.attribute(0, "value", obj.getValue());
        }
        if (obj.getValueRef() != null) {
            marshalCtx.attribute(0, "value-ref", obj.getValueRef());
        }
        ctx.popObject();
    }
    
    /**
     * resource is written with no null check, which matches JiBX_binding_unmarshalAttr_1_8, where
     * it is read with no default.
     */
    public static void JiBX_binding_marshalAttr_1_8(final Import obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        ctx.attribute(0, "resource", obj.getResource());
        ctx.popObject();
    }
    
    /**
     * Each child is written by the marshaller registered under its class name, so that marshaller
     * writes the whole constructor-arg or property element. If both fields are set, both elements
     * are written, constructor-arg first; the reading side fills at most one field per choice
     * object.
     */
    public static void JiBX_binding_marshal_1_19(final BeanElementsChoice obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        if (obj.getConstructorArg() != null) {
            final ConstructorArg value = obj.getConstructorArg();
            ctx.getMarshaller("org.springframework.schema.beans.ConstructorArg").marshal(value, ctx);
        }
        if (obj.getProperty() != null) {
            final Property value2 = obj.getProperty();
            ctx.getMarshaller("org.springframework.schema.beans.Property").marshal(value2, ctx);
        }
        ctx.popObject();
    }
    
    /**
     * Each item is cast to BeanElementsChoice, so any other type in the list fails with a
     * ClassCastException. An empty list writes nothing.
     */
    public static void JiBX_binding_marshal_1_20(final java.util.List list, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(list);
        final Iterator iter = list.iterator();
        while (iter.hasNext()) {
            final BeanElementsChoice obj = (BeanElementsChoice)iter.next();
            JiBX_binding_marshal_1_19(obj, ctx);
        }
        ctx.popObject();
    }
    
    /**
     * Content order is an optional description followed by the choice list.
     * JiBX_binding_unmarshal_1_16 reads them back in that same order.
     */
    public static void JiBX_binding_marshal_1_21(final BeanElements obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        if (obj.getDescription() != null) {
            final Description value = obj.getDescription();
            ctx.getMarshaller("org.springframework.schema.beans.Description").marshal(value, ctx);
        }
        final java.util.List list = obj.getChoiceList();
        if (list != null) {
            JiBX_binding_marshal_1_20(list, ctx);
        }
        ctx.popObject();
    }
    
    /**
     * Writes only the bean element's child content; the attributes are written separately by
     * JiBX_binding_marshalAttr_1_19. A null BeanElements leaves the element empty.
     */
    public static void JiBX_binding_marshal_1_22(final Bean obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        final BeanElements elems = obj.getBeanElements();
        if (elems != null) {
            JiBX_binding_marshal_1_21(elems, ctx);
        }
        ctx.popObject();
    }
    
    /**
     * The description is text content rather than a child element. An IOException from the writer
     * is wrapped in JiBXException, so callers handle a single exception type.
     */
    public static void JiBX_binding_marshal_1_23(final Description obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        try {
            ctx.writeContent(obj.getDescription());
        } catch (IOException e) {
            throw new JiBXException("Error writing content", e);
        }
        ctx.popObject();
    }
    
    /**
     * The alternatives are checked in the order ref, value, null, bean, array, list, set, map.
     * JiBX_binding_test_1_24 and JiBX_binding_unmarshal_1_24 test them in that same order. Every
     * non-null field is written.
     */
    public static void JiBX_binding_marshal_1_29(final ArtefactContentChoice obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        if (obj.getRef() != null) {
            final Ref value = obj.getRef();
            ctx.getMarshaller("org.springframework.schema.beans.Ref").marshal(value, ctx);
        }
        if (obj.getValue() != null) {
            final Value value2 = obj.getValue();
            ctx.getMarshaller("org.springframework.schema.beans.Value").marshal(value2, ctx);
        }
        if (obj.getNull() != null) {
            final Null value3 = obj.getNull();
            ctx.getMarshaller("org.springframework.schema.beans.Null").marshal(value3, ctx);
        }
        if (obj.getBean() != null) {
            final Bean value4 = obj.getBean();
            ctx.getMarshaller("org.springframework.schema.beans.Bean").marshal(value4, ctx);
        }
        if (obj.getArray() != null) {
            final Array value5 = obj.getArray();
            ctx.getMarshaller("org.springframework.schema.beans.Array").marshal(value5, ctx);
        }
        if (obj.getList() != null) {
            final List value6 = obj.getList();
            ctx.getMarshaller("org.springframework.schema.beans.List").marshal(value6, ctx);
        }
        if (obj.getSet() != null) {
            final Set value7 = obj.getSet();
            ctx.getMarshaller("org.springframework.schema.beans.Set").marshal(value7, ctx);
        }
        if (obj.getMap() != null) {
            final Map value8 = obj.getMap();
            ctx.getMarshaller("org.springframework.schema.beans.Map").marshal(value8, ctx);
        }
        ctx.popObject();
    }
    
    /**
     * Shared content layout for property, constructor-arg, key, and each item of array, list and
     * set: an optional description followed by at most one value choice.
     */
    public static void JiBX_binding_marshal_1_30(final ArtefactContent obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        if (obj.getDescription() != null) {
            final Description value = obj.getDescription();
            ctx.getMarshaller("org.springframework.schema.beans.Description").marshal(value, ctx);
        }
        final ArtefactContentChoice choice = obj.getChoice();
        if (choice != null) {
            JiBX_binding_marshal_1_29(choice, ctx);
        }
        ctx.popObject();
    }
    
    /**
     * ArtefactType adds no content of its own; it passes itself on as an ArtefactContent.
     */
    public static void JiBX_binding_marshal_1_31(final ArtefactType obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        JiBX_binding_marshal_1_30(obj, ctx);
        ctx.popObject();
    }
    
    /**
     * This is one link in the chain ConstructorArg or Property, then ArgumentType, ArtefactType
     * and ArtefactContent. Each link pushes its object, so the same instance can sit on the stack
     * several times at once.
     */
    public static void JiBX_binding_marshal_1_32(final ArgumentType obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        JiBX_binding_marshal_1_31(obj, ctx);
        ctx.popObject();
    }
    
    /**
     * A constructor-arg element's content is the ArtefactContent layout, reached through
     * JiBX_binding_marshal_1_32.
     */
    public static void JiBX_binding_marshal_1_33(final ConstructorArg obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        JiBX_binding_marshal_1_32(obj, ctx);
        ctx.popObject();
    }
    
    /**
     * A property element's content has the same layout as constructor-arg, reached through the
     * same chain.
     */
    public static void JiBX_binding_marshal_1_34(final Property obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        JiBX_binding_marshal_1_32(obj, ctx);
        ctx.popObject();
    }
    
    /**
     * Writes the value as text content, with IOException wrapped as in the description case.
     */
    public static void JiBX_binding_marshal_1_35(final Value obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        try {
            ctx.writeContent(obj.getValue());
        } catch (IOException e) {
            throw new JiBXException("Error writing content", e);
        }
        ctx.popObject();
    }
    
    /**
     * A null element has no attributes and no content, so only the push and pop happen here; the
     * element tag itself is written by the marshaller registered for Null.
     */
    public static void JiBX_binding_marshal_1_36(final Null obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        ctx.popObject();
    }
    
    /**
     * Each item is written inline as ArtefactContent, with no wrapping element, so the items of an
     * array, list or set sit directly inside that collection element.
     */
    public static void JiBX_binding_marshal_1_44(final java.util.List list, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(list);
        final Iterator iter = list.iterator();
        while (iter.hasNext()) {
            final ArtefactContent obj = (ArtefactContent)iter.next();
            JiBX_binding_marshal_1_30(obj, ctx);
        }
        ctx.popObject();
    }
    
    /**
     * A null artefact list writes no children, and an empty list writes none either.
     */
    public static void JiBX_binding_marshal_1_45(final ListOrSetType obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        final java.util.List list = obj.getArtefactContentList();
        if (list != null) {
            JiBX_binding_marshal_1_44(list, ctx);
        }
        ctx.popObject();
    }
    
    /**
     * Array content is the shared ListOrSetType item list.
     */
    public static void JiBX_binding_marshal_1_46(final Array obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        JiBX_binding_marshal_1_45(obj, ctx);
        ctx.popObject();
    }
    
    /**
     * List content is the shared ListOrSetType item list.
     */
    public static void JiBX_binding_marshal_1_47(final List obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        JiBX_binding_marshal_1_45(obj, ctx);
        ctx.popObject();
    }
    
    /**
     * Set content is the shared ListOrSetType item list.
     */
    public static void JiBX_binding_marshal_1_48(final Set obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        JiBX_binding_marshal_1_45(obj, ctx);
        ctx.popObject();
    }
    
    /**
     * Writes an import element, a bean element, or both if both fields are set, in that order.
     */
    public static void JiBX_binding_marshal_1_5(final BeansChoice obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        if (obj.getImport() != null) {
            final Import value = obj.getImport();
            ctx.getMarshaller("org.springframework.schema.beans.Import").marshal(value, ctx);
        }
        if (obj.getBean() != null) {
            final Bean value2 = obj.getBean();
            ctx.getMarshaller("org.springframework.schema.beans.Bean").marshal(value2, ctx);
        }
        ctx.popObject();
    }
    
    /**
     * Each entry is written as its own element through the Entry marshaller.
     */
    public static void JiBX_binding_marshal_1_50(final java.util.List list, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(list);
        final Iterator iter = list.iterator();
        while (iter.hasNext()) {
            final Entry value = (Entry)iter.next();
            ctx.getMarshaller("org.springframework.schema.beans.Entry").marshal(value, ctx);
        }
        ctx.popObject();
    }
    
    /**
     * Content order is an optional description followed by the entries, matching
     * JiBX_binding_unmarshal_1_50.
     */
    public static void JiBX_binding_marshal_1_51(final Map obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        if (obj.getDescription() != null) {
            final Description value = obj.getDescription();
            ctx.getMarshaller("org.springframework.schema.beans.Description").marshal(value, ctx);
        }
        final java.util.List list = obj.getEntryList();
        if (list != null) {
            JiBX_binding_marshal_1_50(list, ctx);
        }
        ctx.popObject();
    }
    
    /**
     * An entry writes its optional key element first, then its ArtefactContent inline.
     */
    public static void JiBX_binding_marshal_1_52(final Entry obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        if (obj.getKey() != null) {
            final Key value = obj.getKey();
            ctx.getMarshaller("org.springframework.schema.beans.Key").marshal(value, ctx);
        }
        final ArtefactContent artefactContent = obj.getArtefactContent();
        if (artefactContent != null) {
            JiBX_binding_marshal_1_30(artefactContent, ctx);
        }
        ctx.popObject();
    }
    
    /**
     * A key element's content is the ArtefactContent layout.
     */
    public static void JiBX_binding_marshal_1_53(final Key obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        JiBX_binding_marshal_1_30(obj, ctx);
        ctx.popObject();
    }
    
    /**
     * Each item must be a BeansChoice; otherwise the cast throws a ClassCastException.
     */
    public static void JiBX_binding_marshal_1_6(final java.util.List list, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(list);
        final Iterator iter = list.iterator();
        while (iter.hasNext()) {
            final BeansChoice obj = (BeansChoice)iter.next();
            JiBX_binding_marshal_1_5(obj, ctx);
        }
        ctx.popObject();
    }
    
    /**
     * Nested beans elements are written through the Beans marshaller, so the structure can nest to
     * any depth.
     */
    public static void JiBX_binding_marshal_1_7(final java.util.List list, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(list);
        final Iterator iter = list.iterator();
        while (iter.hasNext()) {
            final Beans value = (Beans)iter.next();
            ctx.getMarshaller("org.springframework.schema.beans.Beans").marshal(value, ctx);
        }
        ctx.popObject();
    }
    
    /**
     * Content order is description, then the import and bean choices, then nested beans elements.
     * JiBX_binding_unmarshal_1_5 reads the three groups in this order.
     */
    public static void JiBX_binding_marshal_1_8(final Beans obj, final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        if (obj.getDescription() != null) {
            final Description value = obj.getDescription();
            ctx.getMarshaller("org.springframework.schema.beans.Description").marshal(value, ctx);
        }
        final java.util.List list = obj.getChoiceList();
        if (list != null) {
            JiBX_binding_marshal_1_6(list, ctx);
        }
        final java.util.List list2 = obj.getBeanList();
        if (list2 != null) {
            JiBX_binding_marshal_1_7(list2, ctx);
        }
        ctx.popObject();
    }
    
    /**
     * Every newinstance method follows this pattern. An existing object is returned as it is, so
     * unmarshalling into an already-built graph updates it in place. Only a null argument gives a
     * new object. The context argument is not used.
     */
    public static Beans JiBX_binding_newinstance_1_0(final Beans old, final UnmarshallingContext ctx) {
        if (old != null) {
            return old;
        }
        return new Beans();
    }
    
    /**
     * Every list field in the model gets its list from here: bean choices, beans choices, nested
     * beans, artefact items and entries. A new list is an ArrayList.
     */
    public static java.util.List JiBX_binding_newinstance_1_1(final java.util.List old, final UnmarshallingContext ctx) {
        if (old != null) {
            return old;
        }
        return new ArrayList();
    }
    
    /**
     * Called only after JiBX_binding_attrTest_1_9 reports at least one bean attribute, so a
     * BeanAttributes is never created for a tag that has none.
     */
    public static BeanAttributes JiBX_binding_newinstance_1_10(final BeanAttributes old, final UnmarshallingContext ctx) {
        if (old != null) {
            return old;
        }
        return new BeanAttributes();
    }
    
    /**
     * Called only after JiBX_binding_test_1_13 finds a description or a bean child element.
     */
    public static BeanElements JiBX_binding_newinstance_1_13(final BeanElements old, final UnmarshallingContext ctx) {
        if (old != null) {
            return old;
        }
        return new BeanElements();
    }
    
    /**
     * JiBX_binding_unmarshal_1_15 always passes null here, so each list item gets a new choice
     * object.
     */
    public static BeanElementsChoice JiBX_binding_newinstance_1_14(final BeanElementsChoice old, final UnmarshallingContext ctx) {
        if (old != null) {
            return old;
        }
        return new BeanElementsChoice();
    }
    
    public static BeansChoice JiBX_binding_newinstance_1_2(final BeansChoice old, final UnmarshallingContext ctx) {
        if (old != null) {
            return old;
        }
        return new BeansChoice();
    }
    
    public static Description JiBX_binding_newinstance_1_22(final Description old, final UnmarshallingContext ctx) {
        if (old != null) {
            return old;
        }
        return new Description();
    }
    
    public static ConstructorArg JiBX_binding_newinstance_1_23(final ConstructorArg old, final UnmarshallingContext ctx) {
        if (old != null) {
            return old;
        }
        return new ConstructorArg();
    }
    
    /**
     * The existing choice object is kept when there is one, so its fields not chosen this time
     * keep their old values.
     */
    public static ArtefactContentChoice JiBX_binding_newinstance_1_24(final ArtefactContentChoice old, final UnmarshallingContext ctx) {
        if (old != null) {
            return old;
        }
        return new ArtefactContentChoice();
    }
    
    public static Property JiBX_binding_newinstance_1_33(final Property old, final UnmarshallingContext ctx) {
        if (old != null) {
            return old;
        }
        return new Property();
    }
    
    public static Ref JiBX_binding_newinstance_1_34(final Ref old, final UnmarshallingContext ctx) {
        if (old != null) {
            return old;
        }
        return new Ref();
    }
    
    public static Value JiBX_binding_newinstance_1_35(final Value old, final UnmarshallingContext ctx) {
        if (old != null) {
            return old;
        }
        return new Value();
    }
    
    public static Null JiBX_binding_newinstance_1_36(final Null old, final UnmarshallingContext ctx) {
        if (old != null) {
            return old;
        }
        return new Null();
    }
    
    public static Array JiBX_binding_newinstance_1_37(final Array old, final UnmarshallingContext ctx) {
        if (old != null) {
            return old;
        }
        return new Array();
    }
    
    /**
     * JiBX_binding_unmarshal_1_40 always passes null, so a new item is created for each;
     * JiBX_binding_unmarshal_1_51 passes the entry's current ArtefactContent, so that one is
     * reused.
     */
    public static ArtefactContent JiBX_binding_newinstance_1_40(final ArtefactContent old, final UnmarshallingContext ctx) {
        if (old != null) {
            return old;
        }
        return new ArtefactContent();
    }
    
    public static List JiBX_binding_newinstance_1_46(final List old, final UnmarshallingContext ctx) {
        if (old != null) {
            return old;
        }
        return new List();
    }
    
    public static Set JiBX_binding_newinstance_1_47(final Set old, final UnmarshallingContext ctx) {
        if (old != null) {
            return old;
        }
        return new Set();
    }
    
    public static Map JiBX_binding_newinstance_1_48(final Map old, final UnmarshallingContext ctx) {
        if (old != null) {
            return old;
        }
        return new Map();
    }
    
    public static Entry JiBX_binding_newinstance_1_51(final Entry old, final UnmarshallingContext ctx) {
        if (old != null) {
            return old;
        }
        return new Entry();
    }
    
    public static Key JiBX_binding_newinstance_1_52(final Key old, final UnmarshallingContext ctx) {
        if (old != null) {
            return old;
        }
        return new Key();
    }
    
    public static ArtefactType JiBX_binding_newinstance_1_53(final ArtefactType old, final UnmarshallingContext ctx) {
        if (old != null) {
            return old;
        }
        return new ArtefactType();
    }
    
    public static ArgumentType JiBX_binding_newinstance_1_54(final ArgumentType old, final UnmarshallingContext ctx) {
        if (old != null) {
            return old;
        }
        return new ArgumentType();
    }
    
    /**
     * IdentifiedType cannot be constructed here, so a null argument fails with a JiBXException.
     * Only an existing object can be filled.
     */
    public static IdentifiedType JiBX_binding_newinstance_1_55(final IdentifiedType old, final UnmarshallingContext ctx) throws JiBXException {
        if (old != null) {
            return old;
        }
        throw new JiBXException("Cannot create instance of interface or abstract class org.springframework.schema.beans.IdentifiedType");
    }
    
    public static CollectionType JiBX_binding_newinstance_1_56(final CollectionType old, final UnmarshallingContext ctx) {
        if (old != null) {
            return old;
        }
        return new CollectionType();
    }
    
    public static ListOrSetType JiBX_binding_newinstance_1_57(final ListOrSetType old, final UnmarshallingContext ctx) {
        if (old != null) {
            return old;
        }
        return new ListOrSetType();
    }
    
    public static Import JiBX_binding_newinstance_1_8(final Import old, final UnmarshallingContext ctx) {
        if (old != null) {
            return old;
        }
        return new Import();
    }
    
    public static Bean JiBX_binding_newinstance_1_9(final Bean old, final UnmarshallingContext ctx) {
        if (old != null) {
            return old;
        }
        return new Bean();
    }
    
    /**
     * Uses the registered unmarshallers to look ahead at the next element without consuming it.
     * The result is true when that element is an import or a bean. It serves as the loop condition
     * in JiBX_binding_unmarshal_1_3.
     */
    public static boolean JiBX_binding_test_1_0(final UnmarshallingContext ctx) throws JiBXException {
        boolean isPresent = ctx.getUnmarshaller("org.springframework.schema.beans.Import").isPresent(ctx);
        if (!isPresent) {
            isPresent = ctx.getUnmarshaller("org.springframework.schema.beans.Bean").isPresent(ctx);
        }
        return isPresent;
    }
    
    /**
     * Gives the same answer as JiBX_binding_test_1_0; JiBX_binding_unmarshal_1_5 uses it to decide
     * whether a choice list exists at all.
     */
    public static boolean JiBX_binding_test_1_1(final UnmarshallingContext ctx) throws JiBXException {
        final boolean notEmpty = JiBX_binding_test_1_0(ctx);
        return notEmpty;
    }
    
    /**
     * True when the next element is a constructor-arg or a property, which are the two bean child
     * choices.
     */
    public static boolean JiBX_binding_test_1_11(final UnmarshallingContext ctx) throws JiBXException {
        boolean isPresent = ctx.getUnmarshaller("org.springframework.schema.beans.ConstructorArg").isPresent(ctx);
        if (!isPresent) {
            isPresent = ctx.getUnmarshaller("org.springframework.schema.beans.Property").isPresent(ctx);
        }
        return isPresent;
    }
    
    /**
     * Gives the same answer as JiBX_binding_test_1_11.
     */
    public static boolean JiBX_binding_test_1_12(final UnmarshallingContext ctx) throws JiBXException {
        final boolean notEmpty = JiBX_binding_test_1_11(ctx);
        return notEmpty;
    }
    
    /**
     * Decides whether a bean has any child content. For example, for an empty bean element both
     * checks fail, JiBX_binding_unmarshal_1_17 sets BeanElements to null, and the existing
     * BeanElements is discarded.
     */
    public static boolean JiBX_binding_test_1_13(final UnmarshallingContext ctx) throws JiBXException {
        boolean notEmpty = ctx.getUnmarshaller("org.springframework.schema.beans.Description").isPresent(ctx);
        if (!notEmpty) {
            notEmpty = JiBX_binding_test_1_12(ctx);
        }
        return notEmpty;
    }
    
    /**
     * Checks the eight value alternatives in the order ref, value, null, bean, array, list, set,
     * map. The checking stops at the first one that matches.
     */
    public static boolean JiBX_binding_test_1_24(final UnmarshallingContext ctx) throws JiBXException {
        boolean isPresent = ctx.getUnmarshaller("org.springframework.schema.beans.Ref").isPresent(ctx);
        if (!isPresent) {
            isPresent = ctx.getUnmarshaller("org.springframework.schema.beans.Value").isPresent(ctx);
            if (!isPresent) {
                isPresent = ctx.getUnmarshaller("org.springframework.schema.beans.Null").isPresent(ctx);
                if (!isPresent) {
                    isPresent = ctx.getUnmarshaller("org.springframework.schema.beans.Bean").isPresent(ctx);
                    if (!isPresent) {
                        isPresent = ctx.getUnmarshaller("org.springframework.schema.beans.Array").isPresent(ctx);
                        if (!isPresent) {
                            isPresent = ctx.getUnmarshaller("org.springframework.schema.beans.List").isPresent(ctx);
                            if (!isPresent) {
                                isPresent = ctx.getUnmarshaller("org.springframework.schema.beans.Set").isPresent(ctx);
                                if (!isPresent) {
                                    isPresent = ctx.getUnmarshaller("org.springframework.schema.beans.Map").isPresent(ctx);
                                }
                            }
                        }
                    }
                }
            }
        }
        return isPresent;
    }
    
    /**
     * True when the next element is a nested beans element.
     */
    public static boolean JiBX_binding_test_1_3(final UnmarshallingContext ctx) throws JiBXException {
        final boolean isPresent = ctx.getUnmarshaller("org.springframework.schema.beans.Beans").isPresent(ctx);
        return isPresent;
    }
    
    /**
     * True when the next element can begin an ArtefactContent, either its description or any of
     * the eight value alternatives. This is the loop condition for collection items.
     */
    public static boolean JiBX_binding_test_1_39(final UnmarshallingContext ctx) throws JiBXException {
        boolean notEmpty = ctx.getUnmarshaller("org.springframework.schema.beans.Description").isPresent(ctx);
        if (!notEmpty) {
            notEmpty = JiBX_binding_test_1_24(ctx);
        }
        return notEmpty;
    }
    
    /**
     * Gives the same answer as JiBX_binding_test_1_39.
     */
    public static boolean JiBX_binding_test_1_40(final UnmarshallingContext ctx) throws JiBXException {
        final boolean notEmpty = JiBX_binding_test_1_39(ctx);
        return notEmpty;
    }
    
    /**
     * True when the next element is an entry; this decides whether a map gets an entry list at
     * all.
     */
    public static boolean JiBX_binding_test_1_48(final UnmarshallingContext ctx) throws JiBXException {
        final boolean isPresent = ctx.getUnmarshaller("org.springframework.schema.beans.Entry").isPresent(ctx);
        return isPresent;
    }
    
    /**
     * Gives the same answer as JiBX_binding_test_1_39 by going through JiBX_binding_test_1_40.
     */
    public static boolean JiBX_binding_test_1_54(final UnmarshallingContext ctx) throws JiBXException {
        final boolean notEmpty = JiBX_binding_test_1_40(ctx);
        return notEmpty;
    }
    
    /**
     * Makes obj the current object through pushTrackedObject, with a matching pop before return.
     * The third attributeText argument is the value used when the attribute is absent, so a
     * missing profile sets the field to null.
     */
    public static Beans JiBX_binding_unmarshalAttr_1_0(final Beans obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        obj.setProfile(ctx.attributeText(null, "profile", null));
        ctx.popObject();
        return obj;
    }
    
    /**
     * Every attribute is overwritten, and missing ones become null. "abstract" is trimmed first.
     * It stays null when absent; otherwise it goes through Utility.deserializeBoolean, which decides how
     * unexpected text is handled.
     */
    public static BeanAttributes JiBX_binding_unmarshalAttr_1_10(final BeanAttributes obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        obj.setName(ctx.attributeText(null, "name", null));
        obj.set_Class(ctx.attributeText(null, "class", null));
        obj.setParent(ctx.attributeText(null, "parent", null));
        obj.setScope(ctx.attributeText(null, "scope", null));
        // For example, abstract=" true " is trimmed to "true", and Utility.deserializeBoolean
        // turns that into a true Boolean.
        String value = ctx.attributeText(null, "abstract", null);
        value = WhitespaceConversions.trim(value);
        obj.setAbstract((value == null) ? null : Utility.deserializeBoolean(value));
        ctx.popObject();
        return obj;
    }
    
    /**
     * Reads id into the Bean first, then decides whether the five remaining attributes justify a
     * BeanAttributes object. For example, a tag with only id="a" sets id to "a", the attribute
     * test fails, and BeanAttributes is set to null, replacing any earlier one.
     */
    public static Bean JiBX_binding_unmarshalAttr_1_11(final Bean obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        JiBX_binding_unmarshalAttr_1_9(obj, ctx);
        BeanAttributes newobj = null;
        if (JiBX_binding_attrTest_1_9(ctx)) {
            // When the Bean already has a BeanAttributes, that object is refilled instead of being
            // replaced.
            newobj = JiBX_binding_newinstance_1_10(obj.getBeanAttributes(), ctx);
            newobj = JiBX_binding_unmarshalAttr_1_10(newobj, ctx);
        }
        obj.setBeanAttributes(newobj);
        ctx.popObject();
        return obj;
    }
    
    /**
     * Both fields are always overwritten, so an attribute absent from the input clears any earlier
     * value to null.
     */
    public static ArgumentType JiBX_binding_unmarshalAttr_1_23(final ArgumentType obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        obj.setValue(ctx.attributeText(null, "value", null));
        obj.setRef(ctx.attributeText(null, "ref", null));
        ctx.popObject();
        return obj;
    }
    
    /**
     * Reads the shared value and ref first, then index; a missing index gives null.
     */
    public static ConstructorArg JiBX_binding_unmarshalAttr_1_24(final ConstructorArg obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        JiBX_binding_unmarshalAttr_1_23(obj, ctx);
        obj.setIndex(ctx.attributeText(null, "index", null));
        ctx.popObject();
        return obj;
    }
    
    public static Property JiBX_binding_unmarshalAttr_1_33(final Property obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        JiBX_binding_unmarshalAttr_1_23(obj, ctx);
        // Unlike the other attribute reads, this one supplies no default value, so a missing name
        // is not turned into null here.
        obj.setName(ctx.attributeText(null, "name"));
        ctx.popObject();
        return obj;
    }
    
    /**
     * A missing bean attribute sets the field to null.
     */
    public static Ref JiBX_binding_unmarshalAttr_1_34(final Ref obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        obj.setBean(ctx.attributeText(null, "bean", null));
        ctx.popObject();
        return obj;
    }
    
    /**
     * Shared base step for all collection types; a missing value-type gives null.
     */
    public static CollectionType JiBX_binding_unmarshalAttr_1_37(final CollectionType obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        obj.setValueType(ctx.attributeText(null, "value-type", null));
        ctx.popObject();
        return obj;
    }
    
    /**
     * ListOrSetType adds nothing beyond value-type.
     */
    public static ListOrSetType JiBX_binding_unmarshalAttr_1_38(final ListOrSetType obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        JiBX_binding_unmarshalAttr_1_37(obj, ctx);
        ctx.popObject();
        return obj;
    }
    
    /**
     * Array attributes are read through the shared ListOrSetType and CollectionType steps.
     */
    public static Array JiBX_binding_unmarshalAttr_1_39(final Array obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        JiBX_binding_unmarshalAttr_1_38(obj, ctx);
        ctx.popObject();
        return obj;
    }
    
    public static List JiBX_binding_unmarshalAttr_1_46(final List obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        JiBX_binding_unmarshalAttr_1_38(obj, ctx);
        ctx.popObject();
        return obj;
    }
    
    public static Set JiBX_binding_unmarshalAttr_1_47(final Set obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        JiBX_binding_unmarshalAttr_1_38(obj, ctx);
        ctx.popObject();
        return obj;
    }
    
    /**
     * value-type is read through the shared CollectionType step and key-type here; either one
     * gives null when absent.
     */
    public static Map JiBX_binding_unmarshalAttr_1_48(final Map obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        JiBX_binding_unmarshalAttr_1_37(obj, ctx);
        obj.setKeyType(ctx.attributeText(null, "key-type", null));
        ctx.popObject();
        return obj;
    }
    
    /**
     * The key attribute goes into the key1 property. All four fields are overwritten, and absent
     * attributes become null.
     */
    public static Entry JiBX_binding_unmarshalAttr_1_51(final Entry obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        obj.setKey1(ctx.attributeText(null, "key", null));
        obj.setKeyRef(ctx.attributeText(null, "key-ref", null));
        obj.setValue(ctx.attributeText(null, "value", null));
        obj.setValueRef(ctx.attributeText(null, "value-ref", null));
        ctx.popObject();
        return obj;
    }
    
    public static Import JiBX_binding_unmarshalAttr_1_8(final Import obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        // No default value is given, matching the unconditional write in
        // JiBX_binding_marshalAttr_1_8.
        obj.setResource(ctx.attributeText(null, "resource"));
        ctx.popObject();
        return obj;
    }
    
    /**
     * Shared by Bean through JiBX_binding_unmarshalAttr_1_11. A missing id becomes null.
     */
    public static IdentifiedType JiBX_binding_unmarshalAttr_1_9(final IdentifiedType obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        obj.setId(ctx.attributeText(null, "id", null));
        ctx.popObject();
        return obj;
    }
    
    /**
     * Fills at most one field per call: constructor-arg when that element comes next, otherwise
     * property. The field not chosen is left untouched, and when neither element comes next
     * nothing changes.
     */
    public static BeanElementsChoice JiBX_binding_unmarshal_1_14(final BeanElementsChoice obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        boolean msgPresent = ctx.getUnmarshaller("org.springframework.schema.beans.ConstructorArg").isPresent(ctx);
        if (msgPresent) {
            ConstructorArg v = null;
            if (ctx.getUnmarshaller("org.springframework.schema.beans.ConstructorArg").isPresent(ctx)) {
                // The current value is handed to the unmarshaller so it can refill that object
                // instead of building a new one.
                v = obj.getConstructorArg();
                v = (ConstructorArg)ctx.getUnmarshaller("org.springframework.schema.beans.ConstructorArg").unmarshal(v, ctx);
            }
            obj.setConstructorArg(v);
        } else {
            msgPresent = ctx.getUnmarshaller("org.springframework.schema.beans.Property").isPresent(ctx);
            if (msgPresent) {
                Property v2 = null;
                if (ctx.getUnmarshaller("org.springframework.schema.beans.Property").isPresent(ctx)) {
                    v2 = obj.getProperty();
                    v2 = (Property)ctx.getUnmarshaller("org.springframework.schema.beans.Property").unmarshal(v2, ctx);
                }
                obj.setProperty(v2);
            }
        }
        ctx.popObject();
        return obj;
    }
    
    /**
     * Reads one choice per constructor-arg or property element until the next element is neither.
     * Items are appended, so a reused list keeps its earlier entries. For example,
     * constructor-arg, property, property adds three choice objects.
     */
    public static java.util.List JiBX_binding_unmarshal_1_15(final java.util.List list, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(list);
        while (JiBX_binding_test_1_11(ctx)) {
            BeanElementsChoice obj = null;
            obj = JiBX_binding_newinstance_1_14(obj, ctx);
            obj = JiBX_binding_unmarshal_1_14(obj, ctx);
            list.add(obj);
        }
        ctx.popObject();
        return list;
    }
    
    /**
     * Reads an optional description, then the constructor-arg and property run. An absent part
     * sets its field to null.
     */
    public static BeanElements JiBX_binding_unmarshal_1_16(final BeanElements obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        boolean msgPresent = ctx.getUnmarshaller("org.springframework.schema.beans.Description").isPresent(ctx);
        Description v = null;
        if (msgPresent) {
            v = obj.getDescription();
            v = (Description)ctx.getUnmarshaller("org.springframework.schema.beans.Description").unmarshal(v, ctx);
        }
        obj.setDescription(v);
        msgPresent = JiBX_binding_test_1_12(ctx);
        java.util.List list = null;
        if (msgPresent) {
            list = obj.getChoiceList();
            // An existing choice list is reused and appended to; otherwise a new ArrayList is
            // created.
            list = JiBX_binding_newinstance_1_1(list, ctx);
            list = JiBX_binding_unmarshal_1_15(list, ctx);
        }
        obj.setChoiceList(list);
        ctx.popObject();
        return obj;
    }
    
    /**
     * Reads only the child content; the bean's attributes are handled by
     * JiBX_binding_unmarshalAttr_1_11.
     */
    public static Bean JiBX_binding_unmarshal_1_17(final Bean obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        BeanElements elems = null;
        final boolean isPresent = JiBX_binding_test_1_13(ctx);
        if (isPresent) {
            elems = obj.getBeanElements();
            elems = JiBX_binding_newinstance_1_13(elems, ctx);
            elems = JiBX_binding_unmarshal_1_16(elems, ctx);
        }
        obj.setBeanElements(elems);
        ctx.popObject();
        return obj;
    }
    
    /**
     * Reads an import when one comes next, otherwise a bean; only the chosen field is set on this
     * object.
     */
    public static BeansChoice JiBX_binding_unmarshal_1_2(final BeansChoice obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        boolean msgPresent = ctx.getUnmarshaller("org.springframework.schema.beans.Import").isPresent(ctx);
        if (msgPresent) {
            Import v = null;
            if (ctx.getUnmarshaller("org.springframework.schema.beans.Import").isPresent(ctx)) {
                v = obj.getImport();
                v = (Import)ctx.getUnmarshaller("org.springframework.schema.beans.Import").unmarshal(v, ctx);
            }
            obj.setImport(v);
        } else {
            msgPresent = ctx.getUnmarshaller("org.springframework.schema.beans.Bean").isPresent(ctx);
            if (msgPresent) {
                Bean v2 = null;
                if (ctx.getUnmarshaller("org.springframework.schema.beans.Bean").isPresent(ctx)) {
                    v2 = obj.getBean();
                    v2 = (Bean)ctx.getUnmarshaller("org.springframework.schema.beans.Bean").unmarshal(v2, ctx);
                }
                obj.setBean(v2);
            }
        }
        ctx.popObject();
        return obj;
    }
    
    /**
     * The whole text content of the description element becomes the description string.
     */
    public static Description JiBX_binding_unmarshal_1_22(final Description obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        obj.setDescription(ctx.parseContentText());
        ctx.popObject();
        return obj;
    }
    
    /**
     * Tests the eight alternatives in the same order as JiBX_binding_test_1_24 and reads only the
     * first match. Fields set on a reused object by an earlier read stay as they were.
     */
    public static ArtefactContentChoice JiBX_binding_unmarshal_1_24(final ArtefactContentChoice obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        boolean msgPresent = ctx.getUnmarshaller("org.springframework.schema.beans.Ref").isPresent(ctx);
        if (msgPresent) {
            Ref v = null;
            if (ctx.getUnmarshaller("org.springframework.schema.beans.Ref").isPresent(ctx)) {
                v = obj.getRef();
                v = (Ref)ctx.getUnmarshaller("org.springframework.schema.beans.Ref").unmarshal(v, ctx);
            }
            obj.setRef(v);
        } else {
            msgPresent = ctx.getUnmarshaller("org.springframework.schema.beans.Value").isPresent(ctx);
            if (msgPresent) {
                Value v2 = null;
                if (ctx.getUnmarshaller("org.springframework.schema.beans.Value").isPresent(ctx)) {
                    v2 = obj.getValue();
                    v2 = (Value)ctx.getUnmarshaller("org.springframework.schema.beans.Value").unmarshal(v2, ctx);
                }
                obj.setValue(v2);
            } else {
                msgPresent = ctx.getUnmarshaller("org.springframework.schema.beans.Null").isPresent(ctx);
                if (msgPresent) {
                    Null v3 = null;
                    if (ctx.getUnmarshaller("org.springframework.schema.beans.Null").isPresent(ctx)) {
                        v3 = obj.getNull();
                        v3 = (Null)ctx.getUnmarshaller("org.springframework.schema.beans.Null").unmarshal(v3, ctx);
                    }
                    obj.setNull(v3);
                } else {
                    msgPresent = ctx.getUnmarshaller("org.springframework.schema.beans.Bean").isPresent(ctx);
                    if (msgPresent) {
                        Bean v4 = null;
                        if (ctx.getUnmarshaller("org.springframework.schema.beans.Bean").isPresent(ctx)) {
                            v4 = obj.getBean();
                            v4 = (Bean)ctx.getUnmarshaller("org.springframework.schema.beans.Bean").unmarshal(v4, ctx);
                        }
                        obj.setBean(v4);
                    } else {
                        msgPresent = ctx.getUnmarshaller("org.springframework.schema.beans.Array").isPresent(ctx);
                        if (msgPresent) {
                            Array v5 = null;
                            if (ctx.getUnmarshaller("org.springframework.schema.beans.Array").isPresent(ctx)) {
                                v5 = obj.getArray();
                                v5 = (Array)ctx.getUnmarshaller("org.springframework.schema.beans.Array").unmarshal(v5, ctx);
                            }
                            obj.setArray(v5);
                        } else {
                            msgPresent = ctx.getUnmarshaller("org.springframework.schema.beans.List").isPresent(ctx);
                            if (msgPresent) {
                                List v6 = null;
                                if (ctx.getUnmarshaller("org.springframework.schema.beans.List").isPresent(ctx)) {
                                    v6 = obj.getList();
                                    v6 = (List)ctx.getUnmarshaller("org.springframework.schema.beans.List").unmarshal(v6, ctx);
                                }
                                obj.setList(v6);
                            } else {
                                msgPresent = ctx.getUnmarshaller("org.springframework.schema.beans.Set").isPresent(ctx);
                                if (msgPresent) {
                                    Set v7 = null;
                                    if (ctx.getUnmarshaller("org.springframework.schema.beans.Set").isPresent(ctx)) {
                                        v7 = obj.getSet();
                                        v7 = (Set)ctx.getUnmarshaller("org.springframework.schema.beans.Set").unmarshal(v7, ctx);
                                    }
                                    obj.setSet(v7);
                                } else {
                                    msgPresent = ctx.getUnmarshaller("org.springframework.schema.beans.Map").isPresent(ctx);
                                    if (msgPresent) {
                                        Map v8 = null;
                                        if (ctx.getUnmarshaller("org.springframework.schema.beans.Map").isPresent(ctx)) {
                                            v8 = obj.getMap();
                                            v8 = (Map)ctx.getUnmarshaller("org.springframework.schema.beans.Map").unmarshal(v8, ctx);
                                        }
                                        obj.setMap(v8);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        ctx.popObject();
        return obj;
    }
    
    /**
     * Reads an optional description and then a single value choice. Both fields are always
     * assigned, so either can become null.
     */
    public static ArtefactContent JiBX_binding_unmarshal_1_25(final ArtefactContent obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        boolean msgPresent = ctx.getUnmarshaller("org.springframework.schema.beans.Description").isPresent(ctx);
        Description v = null;
        if (msgPresent) {
            v = obj.getDescription();
            v = (Description)ctx.getUnmarshaller("org.springframework.schema.beans.Description").unmarshal(v, ctx);
        }
        obj.setDescription(v);
        msgPresent = JiBX_binding_test_1_24(ctx);
        ArtefactContentChoice choice = null;
        if (msgPresent) {
            choice = obj.getChoice();
            // The existing choice object is kept when there is one, and only the alternative found
            // this time is overwritten.
            choice = JiBX_binding_newinstance_1_24(choice, ctx);
            choice = JiBX_binding_unmarshal_1_24(choice, ctx);
        }
        obj.setChoice(choice);
        ctx.popObject();
        return obj;
    }
    
    /**
     * ArtefactType content is just the ArtefactContent layout.
     */
    public static ArtefactType JiBX_binding_unmarshal_1_26(final ArtefactType obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        JiBX_binding_unmarshal_1_25(obj, ctx);
        ctx.popObject();
        return obj;
    }
    
    /**
     * This is the reading side of the chain ConstructorArg or Property, then ArgumentType,
     * ArtefactType and ArtefactContent.
     */
    public static ArgumentType JiBX_binding_unmarshal_1_27(final ArgumentType obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        JiBX_binding_unmarshal_1_26(obj, ctx);
        ctx.popObject();
        return obj;
    }
    
    /**
     * A constructor-arg element's content is read through the shared ArgumentType chain.
     */
    public static ConstructorArg JiBX_binding_unmarshal_1_28(final ConstructorArg obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        JiBX_binding_unmarshal_1_27(obj, ctx);
        ctx.popObject();
        return obj;
    }
    
    /**
     * Loops while an import or bean comes next and adds a new BeansChoice for each one. For
     * example, import, bean, import gives three items in that order.
     */
    public static java.util.List JiBX_binding_unmarshal_1_3(final java.util.List list, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(list);
        while (JiBX_binding_test_1_0(ctx)) {
            BeansChoice obj = null;
            obj = JiBX_binding_newinstance_1_2(obj, ctx);
            obj = JiBX_binding_unmarshal_1_2(obj, ctx);
            list.add(obj);
        }
        ctx.popObject();
        return list;
    }
    
    /**
     * A property element's content is read through the same chain as constructor-arg.
     */
    public static Property JiBX_binding_unmarshal_1_33(final Property obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        JiBX_binding_unmarshal_1_27(obj, ctx);
        ctx.popObject();
        return obj;
    }
    
    /**
     * The element's text content becomes the value string.
     */
    public static Value JiBX_binding_unmarshal_1_35(final Value obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        obj.setValue(ctx.parseContentText());
        ctx.popObject();
        return obj;
    }
    
    /**
     * There is nothing to read; consuming the null element itself is left to the unmarshaller
     * registered for Null.
     */
    public static Null JiBX_binding_unmarshal_1_36(final Null obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        ctx.popObject();
        return obj;
    }
    
    /**
     * Each nested beans element is built by the Beans unmarshaller from null, so each one is a new
     * object appended to the list.
     */
    public static java.util.List JiBX_binding_unmarshal_1_4(final java.util.List list, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(list);
        while (ctx.getUnmarshaller("org.springframework.schema.beans.Beans").isPresent(ctx)) {
            Beans obj = null;
            obj = (Beans)ctx.getUnmarshaller("org.springframework.schema.beans.Beans").unmarshal(obj, ctx);
            list.add(obj);
        }
        ctx.popObject();
        return list;
    }
    
    /**
     * Each loop pass reads one ArtefactContent: an optional description followed by one value. For
     * example, value then ref gives two items, while description then value gives one item holding
     * both.
     */
    public static java.util.List JiBX_binding_unmarshal_1_40(final java.util.List list, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(list);
        while (JiBX_binding_test_1_39(ctx)) {
            ArtefactContent obj = null;
            obj = JiBX_binding_newinstance_1_40(obj, ctx);
            obj = JiBX_binding_unmarshal_1_25(obj, ctx);
            list.add(obj);
        }
        ctx.popObject();
        return list;
    }
    
    /**
     * An array, list or set with no item elements ends up with a null list, not an empty one.
     */
    public static ListOrSetType JiBX_binding_unmarshal_1_41(final ListOrSetType obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        final boolean msgPresent = JiBX_binding_test_1_40(ctx);
        java.util.List list = null;
        if (msgPresent) {
            list = obj.getArtefactContentList();
            list = JiBX_binding_newinstance_1_1(list, ctx);
            list = JiBX_binding_unmarshal_1_40(list, ctx);
        }
        obj.setArtefactContentList(list);
        ctx.popObject();
        return obj;
    }
    
    /**
     * Array content is read through the shared ListOrSetType step.
     */
    public static Array JiBX_binding_unmarshal_1_42(final Array obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        JiBX_binding_unmarshal_1_41(obj, ctx);
        ctx.popObject();
        return obj;
    }
    
    /**
     * List content is read through the shared ListOrSetType step.
     */
    public static List JiBX_binding_unmarshal_1_46(final List obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        JiBX_binding_unmarshal_1_41(obj, ctx);
        ctx.popObject();
        return obj;
    }
    
    /**
     * Set content is read through the shared ListOrSetType step.
     */
    public static Set JiBX_binding_unmarshal_1_47(final Set obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        JiBX_binding_unmarshal_1_41(obj, ctx);
        ctx.popObject();
        return obj;
    }
    
    /**
     * Reads consecutive entry elements, each built from null by the Entry unmarshaller.
     */
    public static java.util.List JiBX_binding_unmarshal_1_49(final java.util.List list, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(list);
        while (ctx.getUnmarshaller("org.springframework.schema.beans.Entry").isPresent(ctx)) {
            Entry obj = null;
            obj = (Entry)ctx.getUnmarshaller("org.springframework.schema.beans.Entry").unmarshal(obj, ctx);
            list.add(obj);
        }
        ctx.popObject();
        return list;
    }
    
    /**
     * Reads the three groups strictly in order: description, then the import and bean run, then
     * nested beans. Once the nested beans loop has run, any import or bean that follows is not
     * read by this method.
     */
    public static Beans JiBX_binding_unmarshal_1_5(final Beans obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        Description description = null;
        boolean msgPresent = ctx.getUnmarshaller("org.springframework.schema.beans.Description").isPresent(ctx);
        if (msgPresent) {
            description = obj.getDescription();
            description = (Description)ctx.getUnmarshaller("org.springframework.schema.beans.Description").unmarshal(description, ctx);
        }
        obj.setDescription(description);
        final boolean isPresent = JiBX_binding_test_1_1(ctx);
        java.util.List choiceList = null;
        if (isPresent) {
            choiceList = obj.getChoiceList();
            choiceList = JiBX_binding_newinstance_1_1(choiceList, ctx);
            choiceList = JiBX_binding_unmarshal_1_3(choiceList, ctx);
        }
        obj.setChoiceList(choiceList);
        msgPresent = JiBX_binding_test_1_3(ctx);
        java.util.List beanList = null;
        if (msgPresent) {
            beanList = obj.getBeanList();
            beanList = JiBX_binding_newinstance_1_1(beanList, ctx);
            beanList = JiBX_binding_unmarshal_1_4(beanList, ctx);
        }
        obj.setBeanList(beanList);
        ctx.popObject();
        return obj;
    }
    
    /**
     * Reads an optional description and then the run of entry elements; with no entries the list
     * becomes null.
     */
    public static Map JiBX_binding_unmarshal_1_50(final Map obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        boolean msgPresent = ctx.getUnmarshaller("org.springframework.schema.beans.Description").isPresent(ctx);
        Description v = null;
        if (msgPresent) {
            v = obj.getDescription();
            v = (Description)ctx.getUnmarshaller("org.springframework.schema.beans.Description").unmarshal(v, ctx);
        }
        obj.setDescription(v);
        msgPresent = JiBX_binding_test_1_48(ctx);
        java.util.List list = null;
        if (msgPresent) {
            list = obj.getEntryList();
            list = JiBX_binding_newinstance_1_1(list, ctx);
            list = JiBX_binding_unmarshal_1_49(list, ctx);
        }
        obj.setEntryList(list);
        ctx.popObject();
        return obj;
    }
    
    /**
     * Reads an optional key element, then the entry's value inline as ArtefactContent, meaning a
     * description and value choice placed directly inside the entry.
     */
    public static Entry JiBX_binding_unmarshal_1_51(final Entry obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        boolean msgPresent = ctx.getUnmarshaller("org.springframework.schema.beans.Key").isPresent(ctx);
        Key v = null;
        if (msgPresent) {
            v = obj.getKey();
            v = (Key)ctx.getUnmarshaller("org.springframework.schema.beans.Key").unmarshal(v, ctx);
        }
        obj.setKey(v);
        msgPresent = JiBX_binding_test_1_39(ctx);
        ArtefactContent artcont = null;
        if (msgPresent) {
            artcont = obj.getArtefactContent();
            artcont = JiBX_binding_newinstance_1_40(artcont, ctx);
            artcont = JiBX_binding_unmarshal_1_25(artcont, ctx);
        }
        obj.setArtefactContent(artcont);
        ctx.popObject();
        return obj;
    }
    
    /**
     * Key content is the ArtefactContent layout, read inline.
     */
    public static Key JiBX_binding_unmarshal_1_52(final Key obj, final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        JiBX_binding_unmarshal_1_25(obj, ctx);
        ctx.popObject();
        return obj;
    }
}
