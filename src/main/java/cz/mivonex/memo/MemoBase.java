/*
 * Empty public class with no fields or methods of its own.
 */
package cz.mivonex.memo;

public class MemoBase {
}
