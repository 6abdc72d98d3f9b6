package cz.mivonex.memo;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.WhitespaceConversions;

import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class SuperMemoCollection implements IUnmarshallable, IMarshallable {

	public int count;

	public SuperMemoItem superMemoElement;

	/**
	 * @param superMemoElement
	 *            the superMemoElement to set
	 */
	public void setSuperMemoElement(SuperMemoItem superMemoElement) {
		this.superMemoElement = superMemoElement;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * @return the superMemoElement
	 */
	public SuperMemoItem getSuperMemoElement() {
		return superMemoElement;
	}

  /**
   * Must name the generated binding factory, or JiBX cannot find the bindings for this class.
   */
  public static final java.lang.String JiBX_bindingList = "|cz.mivonex.memo.schema.supermemo.JiBX_bindingFactory|";

  @Override
  public String JiBX_getName() {
    // This mapping name must match the one used by marshal and unmarshal below.
    return "cz.mivonex.memo.CS";
  }

  @Override
  public String JiBX_className() {
    return JiBX_getName();
  }

  @Override
  public void marshal(IMarshallingContext ctx) throws JiBXException {
    ctx.getMarshaller("cz.mivonex.memo.CS").marshal(this, ctx);
  }

  @Override
  public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
    ctx.getUnmarshaller("cz.mivonex.memo.CS").unmarshal(this, ctx);
  }

  //
  // bean factory method
  //

	/**
	 * Factory method for creating new instances.
	 * 
	 * @param obj
	 *            existing instance (<code>null</code> if not yet created)
	 * @param ictx
	 *            unmarshalling context
	 * @return instance
	 */
	public static SuperMemoCollection ensureInstance(SuperMemoCollection obj, UnmarshallingContext ictx) {
		// An existing instance is reused so unmarshalling fills it in place; a new one is created
		// only for null.
		if (obj == null) {
			obj = new SuperMemoCollection();
		}
		return obj;
	}

  //
  // Unmarshalling test methods
  //

  /**
   * Checks whether the context is positioned at the content of this mapping.
   * 
   * @param ictx
   *          unmarshalling context
   * @return <code>true</code> when at the "Count" or "SuperMemoElement" element
   * @exception JiBXException
   *              on unmarshalling error
   */
  public static boolean JiBX_binding_test_1_0(UnmarshallingContext ictx) throws JiBXException
  {
    // True at either child element, so content is recognised even when it starts at
    // SuperMemoElement.
    return ictx.isAt(null, "Count") || ictx.isAt(null, "SuperMemoElement");
  }


  //
  // Marshalling methods
  //

  /**
   * Marshal object content only. The object end tag must be written by the caller.
   * 
   * @param obj
   *          instance
   * @param ictx
   *          marshalling context
   * @exception JiBXException
   *              on marshalling error
   */
  public static void marshalContent(SuperMemoCollection obj, MarshallingContext ictx) throws JiBXException
  {
    // Every push must be matched by the popObject at the end, or the context's object stack goes
    // out of step.
    ictx.pushObject(obj);
    // Count is written before SuperMemoElement; unmarshalContent reads in the same order, and both
    // must change together.
    ictx.element(0, "Count", Utility.serializeInt(obj.getCount()));
    {
      MarshallingContext tagContext = ictx.startTag(0, "SuperMemoElement");
      SuperMemoItem.marshal(obj.getSuperMemoElement(), ictx);
      tagContext.endTag(0, "SuperMemoElement");
    }
    ictx.popObject();
  }

  //
  // Unmarshalling methods
  //

  /**
   * Unmarshal object content only. The object start and end tags are handled by the caller.
   * 
   * @param obj
   *          instance
   * @param ictx
   *          unmarshalling context
   * @exception JiBXException
   *              on unmarshalling error
   */
  public static SuperMemoCollection unmarshalContent(SuperMemoCollection obj, UnmarshallingContext ictx)
    throws JiBXException
  {
    // Tracked push matched by popObject below, keeping obj current while children are read.
    ictx.pushTrackedObject(obj);
    // Surrounding whitespace is trimmed before the Count text is parsed as an int.
    obj.setCount(Utility.parseInt(WhitespaceConversions.trim(ictx.parseElementText(null, "Count"))));
    {
      ictx.parsePastStartTag(null, "SuperMemoElement");
      // Reuses an existing element instance and creates one only if none is set.
      SuperMemoItem new_superMemoElement = SuperMemoItem.getOrCreate(obj.getSuperMemoElement(), ictx);
      SuperMemoItem.unmarshal(new_superMemoElement, ictx);
      obj.setSuperMemoElement(new_superMemoElement);
      // Consumes the SuperMemoElement end tag so the caller sees the parent's end next.
      ictx.parsePastCurrentEndTag(null, "SuperMemoElement");
    }
    ictx.popObject();
    return obj;
  }

}
