package org.springframework.schema.beans;

import cz.mivonex.memo.Marshallable;
import cz.mivonex.memo.MarshallingContext2;
import cz.mivonex.memo.JiBXBindable;
import cz.mivonex.memo.UnmarshallingContext2;
import cz.mivonex.memo.ContextException;

import java.io.IOException;

/**
 * Holds the resource of an import element; XML conversion is handed to the context.
 */
public class Import implements JiBXBindable, Marshallable
{
    /**
     * Binding factory list in pipe-delimited form, with the single shared factory.
     */
    public static final String JiBX_bindingList =
        "|org.springframework.schema.beans.JiBX_bindingFactory|";
    public String resource;
    
    public String getResource() {
        return resource;
    }
    
    public void setResource(String resource) {
        this.resource = resource;
    }
    
    @Override
    public String JiBX_getName() {
        return "org.springframework.schema.beans.Import";
    }
    
    @Override
    public void marshal(MarshallingContext2 ctx)
        throws ContextException, IOException {
        // The name string is the key the marshaller is registered under and must match
        // JiBX_getName.
        ctx.getMarshaller(
            "org.springframework.schema.beans.Import").marshal(this, ctx);
    }
    
    @Override
    public void unmarshal(UnmarshallingContext2 ctx) throws ContextException {
        ctx.getUnmarshaller(
            "org.springframework.schema.beans.Import").unmarshal(this, ctx);
    }
}
