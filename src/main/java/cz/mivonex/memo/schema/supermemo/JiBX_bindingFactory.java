package cz.mivonex.memo.schema.supermemo;

import org.jibx.runtime.IBindingFactory;

import org.jibx.runtime.impl.BindingFactoryBase;

/**
 * JiBX binding factory for the SuperMemo collection XML: the document element SuperMemoCollection
 * (no namespace) is mapped as "cz.mivonex.memo.CS" and read and written by
 * SuperMemoCollectionBinding.
 */
@SuppressWarnings("all")
public class JiBX_bindingFactory extends BindingFactoryBase implements IBindingFactory
{
    /** Singleton factory instance. */
    public static IBindingFactory m_inst;

    /**
     * Accessor method for JiBX factory implementation
     * @return JiBX factory
     */
    public static IBindingFactory getInstance() {
        if (m_inst == null) m_inst = new JiBX_bindingFactory();
        return m_inst;
    }

    /**
     * Constructor for JiBX factory implementation
     */
    public JiBX_bindingFactory() {
        super("supermemo", 0, 0, getClassList(), "cz.mivonex.memo.CS", "cz.mivonex.memo.SuperMemoCollectionBinding",
            "cz.mivonex.memo.SuperMemoCollectionBinding", new String[] {"", "http://www.w3.org/XML/1998/namespace",
            "http://www.w3.org/2001/XMLSchema-instance"}, new String[] {"", "xml", "xsi"}, "SuperMemoCollection", "\002",
            null, "", "", "", "", "", new String[] {});
    }

    /**
     * Get class list for factory.
     * @return class list
     */
    public static String getClassList() {
        return "cz.mivonex.memo.QuestionAnswer|...SuperMemoCollection|...SuperMemoCollectionBinding|...SuperMemoItem|...SuperMemoItemData|...SuperMemoItemListBinding|cz.mivonex.memo.schema.supermemo.JiBX_bindingFactory";
    }

    @Override
    public String getCompilerDistribution() {
        return "jibx_1_2_5-SNAPSHOT";
    }

    @Override
    public int getCompilerVersion() {
        return 0x30000;
    }

    @Override
    public int getTypeIndex(String name) {
        return -1;
    }
}
