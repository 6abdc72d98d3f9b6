/*
 * Reads and writes Value objects as the value element of the Spring beans namespace for the JiBX
 * runtime. Both directions follow the same order: the start tag, then the content through
 * JiBX_bindingMungeAdapter, then the end tag, and marshal wraps its output in a pushed namespace
 * set.
 */
package org.springframework.schema.beans;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;

import java.io.IOException;

import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_bindingValue_access implements IMarshaller, IUnmarshaller {
  @Override
  public final boolean isExtension(String class_name) {
    // Only the exact Value class name matches.
    if (!class_name.equals("org.springframework.schema.beans.Value")) return false;
    else return true;
  }

  @Override
  public final boolean isPresent(IUnmarshallingContext unmarshallingContext) throws JiBXException {
    // True only at a value element in the beans namespace; the same local name in another
    // namespace does not match.
    if (
      unmarshallingContext.isAt("http://www.springframework.org/schema/beans", "value")
    ) return true;
    return false;
  }

  @Override
  public final void marshal(Object object, IMarshallingContext marshallingContext) throws JiBXException {
    // Popped again at the end, so these namespaces apply only to this element.
    marshallingContext.pushNamespaces("org.springframework.schema.beans.JiBX_bindingFactory");
    
    Value objectcasted = (Value)object;
    MarshallingContext context = (MarshallingContext)marshallingContext;
    context.startTagNamespaces(3, "value", new int[] {3}, new String[] {""}).closeStartContent();
    JiBX_bindingMungeAdapter.JiBX_binding_marshal_1_35(objectcasted, context);
    context.endTag(3, "value");
    
    marshallingContext.popNamespaces();
  }

  @Override
  public final Object unmarshal(Object object, IUnmarshallingContext unmarshallingContext) throws JiBXException {
    
    Value objectcasted = (Value)object;
    if (objectcasted == null) {
      // With no instance given, the adapter creates one, so the result is either the caller's
      // object or a new Value.
      objectcasted = JiBX_bindingMungeAdapter.JiBX_binding_newinstance_1_35(objectcasted, (UnmarshallingContext)unmarshallingContext);
    }
    UnmarshallingContext context = (UnmarshallingContext)unmarshallingContext;
    
    context.parsePastStartTag("http://www.springframework.org/schema/beans", "value");
    JiBX_bindingMungeAdapter.JiBX_binding_unmarshal_1_35(objectcasted, context);
    context.parsePastCurrentEndTag("http://www.springframework.org/schema/beans", "value");
    return objectcasted;
  }
}
