package cz.mivonex.memo;

/**
 * A {@link ContextBoundBase} registered under the "applicationContextFactory" name.
 */
@ManagedName(value = "applicationContextFactory")
public class MemoApplication2 extends ContextBoundBase {
}
