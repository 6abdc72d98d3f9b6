/*
 * Interface for objects that expose a title string through getTitle.
 */
package cz.mivonex.memo;

public interface Titled
{
    public String getTitle();
}
