/*
 * Declares a component that turns a process context into a result object.
 */
package cz.mivonex.memo;

public interface Processor extends ComponentContract
{
	public Object process(ProcessContext context);
}
