/*
 * Binary import settings: IdImportSettings keeps the merging, global id search and uuid
 * regeneration options, and this class adds whether invalid elements are imported too.
 */
package cz.mivonex.memo;

/**
 * Settings of the import of a binary export file.
 */
public class ImportBinarySettings extends IdImportSettings implements ImportOptions {

	public final boolean importInvalidElements;

	public ImportBinarySettings(DateCondition elementMerging, ImportMode learnMerging, boolean searchIdsGlobally,
			boolean regenerateNewElementUids, boolean importInvalidElements) {
		super(elementMerging, learnMerging, searchIdsGlobally, regenerateNewElementUids);
		this.importInvalidElements = importInvalidElements;
	}

	@Override
	public boolean isImportInvalidElements() {
		return importInvalidElements;
	}
}
