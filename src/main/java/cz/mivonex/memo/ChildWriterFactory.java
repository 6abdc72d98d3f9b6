package cz.mivonex.memo;

import java.io.IOException;

public interface ChildWriterFactory extends StructuredWriter {
    /**
     * Returns a writer for the nested path; I/O failures propagate to the caller.
     */
    StructuredWriter createChildWriter(String[] path) throws IOException;
}
