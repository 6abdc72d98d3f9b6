/*
 * CSV export settings that pass only the authentication flag to AbstractExportSettings.
 */
package cz.mivonex.memo;

public class ExportCsvSettings extends AbstractExportSettings {

	public ExportCsvSettings(boolean argRequireAuthentication) {
		super(argRequireAuthentication);
	}

	@Override
	public String toString() {
		// The text is fixed and does not include the flag.
		return String.format("ExportCsvSettingsDTO []");
	}
}
