package org.springframework.schema.beans;

import cz.mivonex.memo.ContextException;
import cz.mivonex.memo.JiBXBindable;
import cz.mivonex.memo.Marshallable;
import cz.mivonex.memo.MarshallingContext2;
import cz.mivonex.memo.UnmarshallingContext2;

import java.io.IOException;

/**
 * Text value bound to the beans-namespace value element through the access class registered for
 * this name.
 */
public class Value implements JiBXBindable, Marshallable {
  public static final String JiBX_bindingList = "|org.springframework.schema.beans.JiBX_bindingFactory|";

  public String value;

  public String getValue() {
      return this.value;
  }

  public void setValue(String newValue) {
      this.value = newValue;
  }

  @Override
  public String JiBX_getName() {
    return "org.springframework.schema.beans.Value";
  }

  @Override
  public void marshal(MarshallingContext2 marshallingContext) throws ContextException, IOException {
    // Unmarshalling with this object as target fills this instance in place rather than creating a
    // new one.
    marshallingContext.getMarshaller("org.springframework.schema.beans.Value").marshal(this, marshallingContext);
  }

  @Override
  public void unmarshal(UnmarshallingContext2 unmarshallingContext) throws ContextException {
    unmarshallingContext.getUnmarshaller("org.springframework.schema.beans.Value").unmarshal(this, unmarshallingContext);
  }
}
