package org.springframework.schema.beans;

import cz.mivonex.memo.ContextException;
import cz.mivonex.memo.JiBXBindable;
import cz.mivonex.memo.Marshallable;
import cz.mivonex.memo.MarshallingContext2;
import cz.mivonex.memo.UnmarshallingContext2;

import java.io.IOException;

/**
 * Reference to another bean by its name string; no lookup or check that the named bean exists
 * happens here.
 */
public class Ref implements JiBXBindable, Marshallable {
  public String bean;
  public static final String JiBX_bindingList = "|org.springframework.schema.beans.JiBX_bindingFactory|";

  public String getBean() {
      return this.bean;
  }

  public void setBean(String newBean) {
      this.bean = newBean;
  }

  @Override
  public String JiBX_getName() {
    return "org.springframework.schema.beans.Ref";
  }

  @Override
  public void marshal(MarshallingContext2 marshallingContext) throws ContextException, IOException {
    // Marshalling is handed to the registered Ref handler, found by this exact class name.
    marshallingContext.getMarshaller("org.springframework.schema.beans.Ref").marshal(this, marshallingContext);
  }

  @Override
  public void unmarshal(UnmarshallingContext2 unmarshallingContext) throws ContextException {
    unmarshallingContext.getUnmarshaller("org.springframework.schema.beans.Ref").unmarshal(this, unmarshallingContext);
  }
}
