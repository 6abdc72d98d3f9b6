/*
 * Describes the XML binding for the beans namespace to the JiBX runtime. It hands
 * BindingFactoryBase pipe-separated tables that pair each mapped class with its element name and
 * its marshaller and unmarshaller. It also passes the namespace URIs and prefixes, and the method
 * sets used for schema groups and types that have no element of their own. One shared instance is
 * built on demand through getInstance. The per-element access classes name this factory when they
 * push its namespaces before writing XML.
 */
package org.springframework.schema.beans;

public class JiBX_bindingFactory extends org.jibx.runtime.impl.BindingFactoryBase implements org.jibx.runtime.IBindingFactory
{
    /**
     * Holds the shared factory; null until getInstance first runs, then reused by every later
     * call.
     */
    public static org.jibx.runtime.IBindingFactory m_inst;
    
    /**
     * Names every class that takes part in the binding as one pipe-separated string, which the
     * constructor passes to the base class as its class list.
     */
    public static String getClassList() {
        return
    "org.springframework.schema.beans.ArgumentType|" + 
        "....Array|" + 
        "....ArtefactContent|" + 
        "....ArtefactContentChoice|" + 
        "....ArtefactType|" + 
        "....Bean|" + 
        "....BeanAttributes|" + 
        "....BeanElements|" + 
        "....BeanElementsChoice|" + 
        "....Beans|" + 
        "....BeansChoice|" + 
        "....CollectionType|" + 
        "....ConstructorArg|" + 
        "....Description|" + 
        "....Entry|" + 
        "....IdentifiedType|" + 
        "....Import|" + 
        "....JiBX_bindingArray_access|" + 
        "....JiBX_bindingBean_access|" + 
        "....JiBX_bindingBeans_access|" + 
        "....JiBX_bindingConstructorArg_access|" + 
        "....JiBX_bindingDescription_access|" + 
        "....JiBX_bindingEntry_access|" + 
        "....JiBX_bindingFactory|" + 
        "....JiBX_bindingImport_access|" + 
        "....JiBX_bindingKey_access|" + 
        "....JiBX_bindingList_access|" + 
        "....JiBX_bindingMap_access|" + 
        "....JiBX_bindingMungeAdapter|" + 
        "....JiBX_bindingNull_access|" + 
        "....JiBX_bindingProperty_access|" + 
        "....JiBX_bindingRef_access|" + 
        "....JiBX_bindingSet_access|" + 
        "....JiBX_bindingValue_access|" + 
        "....Key|" + 
        "....List|" + 
        "....ListOrSetType|" + 
        "....Map|" + 
        "....Null|" + 
        "....Property|" + 
        "....Ref|" + 
        "....Set|" + 
        "....Value";
    }
    /**
     * Creates the factory on the first call only, because m_inst is assigned just while it is
     * still null; each later call returns that same object.
     */
    public static org.jibx.runtime.IBindingFactory getInstance() {
        if (m_inst == null) {
            m_inst = new JiBX_bindingFactory();
        }
        return m_inst;
    }
    
    /**
     * Passes all binding tables to BindingFactoryBase as positional arguments, so neither the
     * argument order nor the order of entries inside each string may change on its own. Each
     * abstract mapping entry gives a schema group or type name and its class, then a creation
     * method and two blank slots. Three attribute slots follow (test, read, write), then three
     * element slots (test, read, write). Attribute groups leave the element slots blank and
     * element groups leave the attribute slots blank. argumentType and listOrSetType fill both.
     */
    public JiBX_bindingFactory() {
        // The mapped-class list, the two access-class lists and the element-name list line up slot
        // by slot, 23 slots each. Slot one pairs Beans with JiBX_bindingBeans_access and element
        // beans, while slot four, beanElements-Group, has no element and no access class, so its
        // entries stay blank. The marshaller and unmarshaller lists are identical because each
        // access class plays both roles. The URI array puts the beans namespace at index 3 with an
        // empty prefix, the index every access class passes to startTagNamespaces.
        super("binding",
            0,
            0,
            getClassList(),
        "org.springframework.schema.beans.Beans|" + 
            "....Import|" + 
            "....Bean|" + 
            "{http://www.springframework.org/schema/beans}:beanElements-Group|" + 
            "..org/schema/beans}:beanAttributes-AttributeGroup|" + 
            "org.springframework.schema.beans.Description|" + 
            "....ConstructorArg|" + 
            "....Property|" + 
            "{http://www.springframework.org/schema/beans}:artefactContent-Group|" + 
            "..org/schema/beans}:artefactType|" + 
            "..org/schema/beans}:argumentType|" + 
            "org.springframework.schema.beans.Ref|" + 
            "....Value|" + 
            "....Null|" + 
            "{http://www.springframework.org/schema/beans}:identifiedType|" + 
            "..org/schema/beans}:collectionType|" + 
            "..org/schema/beans}:listOrSetType|" + 
            "org.springframework.schema.beans.Array|" + 
            "....List|" + 
            "....Set|" + 
            "....Map|" + 
            "....Entry|" + 
            "....Key"
        ,
        "org.springframework.schema.beans.JiBX_bindingBeans_access|" + 
            "....JiBX_bindingImport_access|" + 
            "....JiBX_bindingBean_access|" + 
            "||....JiBX_bindingDescription_access|" + 
            "....JiBX_bindingConstructorArg_access|" + 
            "....JiBX_bindingProperty_access|" + 
            "|||....JiBX_bindingRef_access|" + 
            "....JiBX_bindingValue_access|" + 
            "....JiBX_bindingNull_access|" + 
            "|||....JiBX_bindingArray_access|" + 
            "....JiBX_bindingList_access|" + 
            "....JiBX_bindingSet_access|" + 
            "....JiBX_bindingMap_access|" + 
            "....JiBX_bindingEntry_access|" + 
            "....JiBX_bindingKey_access"
        ,
        "org.springframework.schema.beans.JiBX_bindingBeans_access|" + 
            "....JiBX_bindingImport_access|" + 
            "....JiBX_bindingBean_access|" + 
            "||....JiBX_bindingDescription_access|" + 
            "....JiBX_bindingConstructorArg_access|" + 
            "....JiBX_bindingProperty_access|" + 
            "|||....JiBX_bindingRef_access|" + 
            "....JiBX_bindingValue_access|" + 
            "....JiBX_bindingNull_access|" + 
            "|||....JiBX_bindingArray_access|" + 
            "....JiBX_bindingList_access|" + 
            "....JiBX_bindingSet_access|" + 
            "....JiBX_bindingMap_access|" + 
            "....JiBX_bindingEntry_access|" + 
            "....JiBX_bindingKey_access"
         ,
        new String[] {"", "http://www.w3.org/XML/1998/namespace", "http://www.w3.org/2001/XMLSchema-instance", "http://www.springframework.org/schema/beans"}, new String[] {"", "xml", "", null},
        "beans|import|bean|||description|constructor-arg|property||||ref|value|null||||array|list|set|map|entry|key",
        "\005\005\005\001\001\005\005\005\001\001\001\005\005\005\001\001\001\005\005\005\005\005\005",
        null,
        "{http://www.springframework.org/schema/beans}:beanElements-Group|org.springframework.schema.beans.BeanElements|....JiBX_bindingMungeAdapter.JiBX_binding_newinstance_1_13||||||.....JiBX_binding_test_1_13|.....JiBX_binding_unmarshal_1_16|.....JiBX_binding_marshal_1_21|" + 
            "{http://www.springframework.org/schema/beans}:beanAttributes-AttributeGroup|org.springframework.schema.beans.BeanAttributes|....JiBX_bindingMungeAdapter.JiBX_binding_newinstance_1_10|||.....JiBX_binding_attrTest_1_9|.....JiBX_binding_unmarshalAttr_1_10|.....JiBX_binding_marshalAttr_1_18||||" + 
            "{http://www.springframework.org/schema/beans}:artefactContent-Group|org.springframework.schema.beans.ArtefactContent|....JiBX_bindingMungeAdapter.JiBX_binding_newinstance_1_40||||||.....JiBX_binding_test_1_39|.....JiBX_binding_unmarshal_1_25|.....JiBX_binding_marshal_1_30|" + 
            "{http://www.springframework.org/schema/beans}:artefactType|org.springframework.schema.beans.ArtefactType|....JiBX_bindingMungeAdapter.JiBX_binding_newinstance_1_53||||||.....JiBX_binding_test_1_40|.....JiBX_binding_unmarshal_1_26|.....JiBX_binding_marshal_1_31|" + 
            "{http://www.springframework.org/schema/beans}:argumentType|org.springframework.schema.beans.ArgumentType|....JiBX_bindingMungeAdapter.JiBX_binding_newinstance_1_54|||.....JiBX_binding_attrTest_1_54|.....JiBX_binding_unmarshalAttr_1_23|.....JiBX_binding_marshalAttr_1_28|.....JiBX_binding_test_1_54|.....JiBX_binding_unmarshal_1_27|.....JiBX_binding_marshal_1_32|" + 
            "{http://www.springframework.org/schema/beans}:identifiedType|org.springframework.schema.beans.IdentifiedType|....JiBX_bindingMungeAdapter.JiBX_binding_newinstance_1_55|||.....JiBX_binding_attrTest_1_55|.....JiBX_binding_unmarshalAttr_1_9|.....JiBX_binding_marshalAttr_1_17||||" + 
            "{http://www.springframework.org/schema/beans}:collectionType|org.springframework.schema.beans.CollectionType|....JiBX_bindingMungeAdapter.JiBX_binding_newinstance_1_56|||.....JiBX_binding_attrTest_1_56|.....JiBX_binding_unmarshalAttr_1_37|.....JiBX_binding_marshalAttr_1_42||||" + 
            "{http://www.springframework.org/schema/beans}:listOrSetType|org.springframework.schema.beans.ListOrSetType|....JiBX_bindingMungeAdapter.JiBX_binding_newinstance_1_57|||.....JiBX_binding_attrTest_1_57|.....JiBX_binding_unmarshalAttr_1_38|.....JiBX_binding_marshalAttr_1_43|.....JiBX_binding_test_1_54|.....JiBX_binding_unmarshal_1_41|.....JiBX_binding_marshal_1_45"
        ,
        "\001\001\001\001\001\001\001\001", 
        "",
        "",
        "",
        
        new String[] {}
        );
    }
    
    /**
     * Gives -1 for any type name passed in, whatever its value.
     */
    @Override
    public int getTypeIndex(String type) {
        return -1;
    }
    
    @Override
    public String getCompilerDistribution() { return "jibx_1_2_5-SNAPSHOT"; }
    @Override
    public int getCompilerVersion() { return 196608; }
}
