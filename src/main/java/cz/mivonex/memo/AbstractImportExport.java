package cz.mivonex.memo;

@ManagedName(value = "abstractImportExport")
public abstract class AbstractImportExport {
    /** Definition - which character is used to recognize decimal number from non-decimal. */
    public static final char DECIMAL_SEPARATOR = ',';
    public static final transient float ratioSmall = 1.2f;
    public static final transient float ratioLarge = 6.9f;
    /** Shared progress returned by {@link AbstractImportExport#getProgress()} */
    public static ProgressListener progress;
    /** Returns the shared progress. */
    public ProgressListener getProgress() {
	return progress;
    }
    /** Replaces the shared progress with a new one created for the given value. */
    public void setProgress(int mod) {
	// The field is static, so this replaces the progress returned by every instance, not only the
	// one it is called on.
	progress = new ProgressListener(mod);
    }
}
