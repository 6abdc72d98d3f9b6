/*
 * Base class for importers, generic over an import-definition type T. Subclasses implement four
 * steps: counting entries, importing into an ElementContainer, loading elements with conflict
 * reporting, and finding user databases. This class gives them injected repositories and two
 * decision helpers to ask before writing. matchesElement applies a DateCondition to an element
 * that may not exist yet, and matchesLearnItem applies an ImportMode to a learn item.
 * openUtf8Reader opens the input files.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Element;
import cz.mivonex.memo.entity.element.ElementContainer;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Set;

public abstract class AbstractImporter<T extends EmptyMarker4> extends EncodingConstants {

    public static final String NEWLINE = "\n";

    @Inject
    public FolderRepository3 folderManager;

    @Inject
    public ElementRepository2 elementRepository;

    @Inject
    public LearnItemRepository learnDataStore;

    @Inject
    public LearnStorage userDatabaseStore;

    @Inject
    public TreeStorage databaseManager;

    @Inject public ItemDao itemManager;

    /**
     * Returns true if the element should be imported under the given date condition.
     */
    public boolean matchesElement(Element existing, DateCondition dateCondition, Date importDate) {
        // A missing element is imported only when the condition imports at all. An existing one is
        // imported only when shouldOverwrite accepts its changed date against importDate.
        return (existing == null && dateCondition.isImporting())
                || (existing != null && dateCondition.shouldOverwrite(existing.getChanged(), importDate));
    }

    /**
     * Returns input stream reader for specified file path. File is opened in UTF8 encoding.
     */
    public InputStreamReader openUtf8Reader(String filePath) throws FileNotFoundException, UnsupportedEncodingException {
        // The file stream opens before the reader wraps it. Closing the returned reader closes the
        // file, and that close is the caller's job.
        return new InputStreamReader(new FileInputStream(filePath), "UTF-8");
    }

    public boolean matchesLearnItem(LearnItem item, ImportMode importMode) {
        // A Suspended item counts as absent, so like a null item it is decided by allowsAdd. Any
        // other status goes through allowsOverwrite.
        boolean exists = item != null && item.getStatus() != LearnStatus.Suspended;
        return !exists && importMode.allowsAdd() || exists && importMode.allowsOverwrite();
    }

    public abstract int countExportEntries(String filePath, T importDefinition) throws ImportException;

    public abstract void importDatabase(String filePath, ElementContainer importContainer, T importDefinition, ProgressListener progressListener) throws ImportException;

    public abstract ImportConflicts loadElements(String inputFilePath, ElementContainer importContainer, DateCondition dateCondition) throws ImportException;

    public abstract Set<UserDatabase> findUserDatabases(String filePath, Database importPackage) throws ImportException;
}
