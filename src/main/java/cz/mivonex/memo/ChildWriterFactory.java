/*
 * A JiBX XML writer that can also create child writers for a path.
 */
package cz.mivonex.memo;

import org.jibx.runtime.IXMLWriter;
import java.io.IOException;

public interface ChildWriterFactory extends IXMLWriter {
    IXMLWriter createChildWriter(String[] path) throws IOException;
}
