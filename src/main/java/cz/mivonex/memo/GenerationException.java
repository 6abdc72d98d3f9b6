package cz.mivonex.memo;

/**
 * A quiz question can not be generated for an item.
 */
public class GenerationException extends MemoException2 {

	/**
	 * Kept fixed so that serialized exceptions stay readable between builds.
	 */
	public static final long serialVersionUID = 1L;

	public GenerationException(String message) {
		super(message);
	}
}
