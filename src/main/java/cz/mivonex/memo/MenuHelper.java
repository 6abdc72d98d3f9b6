package cz.mivonex.memo;

import org.aspectj.lang.Signature;
/**
 * Subtype of Signature that declares no members of its own.
 */
public interface MenuHelper extends Signature {
}
