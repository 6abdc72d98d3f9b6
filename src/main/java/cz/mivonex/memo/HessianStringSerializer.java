/*
 * Final subclass of Hessian's StringValueSerializer that adds nothing to it.
 */
package cz.mivonex.memo;

import com.caucho.hessian.io.StringValueSerializer;

public final class HessianStringSerializer extends StringValueSerializer {

}
