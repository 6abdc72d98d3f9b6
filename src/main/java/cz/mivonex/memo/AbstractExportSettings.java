/*
 * Base class for export settings that holds one flag, fixed at construction and shown by toString.
 */
package cz.mivonex.memo;

public abstract class AbstractExportSettings implements Validatable {

	public final boolean exportInvalid;

	public AbstractExportSettings(boolean exportInvalid) {
		this.exportInvalid = exportInvalid;
	}

	@Override
	public boolean isValid() {
		return exportInvalid;
	}

	@Override
	public String toString() {
		return String.format("AbstractExportSettings [exportInvalid=%s]", exportInvalid);
	}
}
