/*
 * Reads a serialized ExportedData object from a file and merges its element tree, lesson folders,
 * lessons and per-user learning state into an existing database. importDatabase drives the run in
 * a fixed order. It builds an ImportContext that records every element, lesson and folder with its
 * change dates, then walks the exported element nodes recursively, then the lesson folders, and
 * finally saves each affected user database and reloads the database. Every merge decision
 * compares exported change dates with the dates recorded before anything changed. loadElements
 * separately collects records of existing elements that an import would replace.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.DatabaseFetchModes.FetchMode;
import cz.mivonex.memo.QuestionTemplate.Activation;
import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Element;
import cz.mivonex.memo.entity.element.ElementContainer;
import cz.mivonex.memo.entity.element.Folder;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;
import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.entity.lesson.LessonElement;
import cz.mivonex.memo.entity.lesson.LessonFolder;
import cz.mivonex.memo.entity.lesson.LessonFolderContainer;
import cz.mivonex.memo.entity.lesson.LessonStatus;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Data importer
 */
public class DataImporter extends AbstractImporter<ImportOptions> {

    @Inject
    public FolderDao lessonFolderManager;

    @Inject
    public LessonDao lessonManager;

    /**
     * Loads data from file.
     *
     * @param fileName source fileName
     * @return exported data
     */
    public static ExportedData readExportFile(String fileName) throws ImportException {
        // The stream is declared outside both inner try blocks so that the finally block can close
        // it whichever step fails.
        ObjectInputStream stream = null;
        try {

            try {
                // The anonymous subclass checks every class name, and every interface of a dynamic
                // proxy, against isImportableClass before resolving it. A stream naming a class
                // outside the accepted packages fails with InvalidClassException during
                // readObject, and the catch around readObject turns that into an ImportException.
                stream = new ObjectInputStream(new FileInputStream(fileName)) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc)
                            throws IOException, ClassNotFoundException {
                        if (!isImportableClass(desc.getName()))
                            throw new InvalidClassException(desc.getName(),
                                    "Class is not part of export data");
                        return super.resolveClass(desc);
                    }

                    @Override
                    protected Class<?> resolveProxyClass(String[] interfaces)
                            throws IOException, ClassNotFoundException {
                        for (String name : interfaces) {
                            if (!isImportableClass(name))
                                throw new InvalidClassException(name,
                                        "Class is not part of export data");
                        }
                        return super.resolveProxyClass(interfaces);
                    }
                };
            } catch (Exception e) {
                // A failure to open the file or read the stream header is wrapped here; stream is
                // then still null, so the finally block has nothing to close.
                throw new ImportException("File stream openning has failed", e);
            }

            try {
                // If the top-level object is of another accepted type, the cast fails with
                // ClassCastException, and that is also wrapped as a deserializing failure.
                return (ExportedData) stream.readObject();
            } catch (Exception e) {
                throw new ImportException("Exportd data deserializing has failed", e);
            }

        } finally {
            // Close errors are ignored, so they cannot replace the returned data or the
            // ImportException thrown from the body.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e2) {
                    // swallow
                }
            }
        }
    }

    /**
     * Array descriptors such as "[[Lcz.mivonex.memo.X;" are unwrapped to their element class name
     * before the package check. A primitive array such as "[I" leaves a one-letter name and is
     * accepted.
     */
    private static boolean isImportableClass(String className) {
        // Names are matched by prefix only. For example "[Ljava.util.Date;" loses its bracket,
        // then the leading L and trailing semicolon, leaving "java.util.Date", which passes; a
        // name such as "javax.swing.JLabel" fails. The L and semicolon are stripped only for array
        // names.
        String name = className;
        boolean array = false;
        while (name.startsWith("[")) {
            name = name.substring(1);
            array = true;
        }
        if (array) {
            if (name.length() == 1)
                return true; // primitive component type
            if (name.startsWith("L") && name.endsWith(";"))
                name = name.substring(1, name.length() - 1);
        }
        return name.startsWith("cz.mivonex.memo.") || name.startsWith("java.lang.")
                || name.startsWith("java.util.") || name.startsWith("java.math.")
                || name.startsWith("java.text.");
    }

    @Override
    public int countExportEntries(String importFileName, ImportOptions settings)
            throws ImportException {
        // The whole file is read and deserialized just to return its entry count; the settings
        // argument plays no part.
        return readExportFile(importFileName).getCount();
    }

    @Override
    public Set<UserDatabase> findUserDatabases(String importFileName, Database database)
            throws ImportException {
        // Each user named in the export is looked up by name in this database. Users without a
        // user database here are left out, and the linked set keeps export order while dropping
        // repeats.
        ExportedData data = readExportFile(importFileName);
        Set<UserDatabase> userDatabases = new LinkedHashSet<UserDatabase>();

        for (UserData userData : data.getUserData()) {
            UserDatabase userDatabase = userDatabaseStore.getUserDatabaseByNames(
                    userData.getUserName(), database.getName(), FetchMode.SIMPLE);
            if (userDatabase != null)
                userDatabases.add(userDatabase);
        }

        return userDatabases;
    }

    @Override
    public ImportConflicts loadElements(String fileName, ElementContainer elementContainer,
            DateCondition elementMerging) throws ImportException {
        // Conflict records from all root nodes go into one insertion-ordered set. Null rather than
        // an empty ImportConflicts tells the caller that nothing would be replaced.
        Set<TitledElement> holders = new LinkedHashSet<TitledElement>();
        ExportedData exportData = readExportFile(fileName);

        for (ElementNode2 elementNode : exportData.getRootElements()) {
            Set<TitledElement> newHolders = collectElements(elementContainer, elementNode,
                    elementMerging);
            holders.addAll(newHolders);
        }

        if (!holders.isEmpty())
            return new ImportConflicts(holders);

        return null;
    }

    /**
     * Collect elements that will be replaced by new ones.
     *
     * @param parent container to import element into
     * @param elementNode {@link ElementNode2} to import
     * @param elementMerging element merging strategy
     * @return newly created element data holders
     */
    private Set<TitledElement> collectElements(ElementContainer parent,
            ElementNode2 elementNode, DateCondition elementMerging) {
        Set<TitledElement> holders = new HashSet<TitledElement>();

        // A node that matches a child of the parent by UUID is not itself a conflict. The search
        // descends into its exported children and keeps their results only while the matched
        // element is valid.
        Element existingElement = (parent != null ? parent.getChildByUuid(elementNode.getUuid())
                : null);
        if (existingElement != null) {
            for (ElementNode2 childNode : elementNode.getChildren()) {
                Set<TitledElement> childHolders = collectElements(existingElement, childNode,
                        elementMerging);
                for (TitledElement childHolder : childHolders) {
                    if (existingElement.isValid()) {
                        holders.add(childHolder);
                    }
                }
            }

            return holders;
        }

        // A node with no match under this parent is looked up across the whole repository. If it
        // exists elsewhere, a record of that element is the only result, and its exported children
        // are not examined.
        Element outsiderElement = elementRepository
                .getElementByUuid(elementNode.getUuid());

        if (outsiderElement != null)
            holders.add(outsiderElement.createRecord(null, true,
                    Activation.ONLY_MAIN_QUESTION));

        return holders;
    }

    @Override
    public void importDatabase(String importFileName, ElementContainer elementContainer,
            ImportOptions importSettings, ProgressListener progressListener)
            throws ImportException {

        ExportedData exportData = readExportFile(importFileName);

        Database database = elementContainer.getDatabase();

        // The store's list is copied into a LinkedList so the iterator can remove entries. Every
        // user database first gets its learn items loaded. Those whose user has no data in the
        // export are then dropped and take no further part.
        List<UserDatabase> userDatabases = new LinkedList<UserDatabase>(
                userDatabaseStore.listUserDatabases(database.getId(), FetchMode.SIMPLE));

        Iterator<UserDatabase> it = userDatabases.iterator();
        while (it.hasNext()) {
            UserDatabase uDb = it.next();
            uDb.initLearnItemMap(learnDataStore.getLearnItems(uDb, null, false, true));
            if (exportData.getUserData(uDb.getUser().getName()) == null)
                it.remove();
        }

        // The context must be built here, before any element is created or changed, because its
        // date maps are the baseline for every merge decision below.
        ImportContext context = new ImportContext(exportData, userDatabases, importSettings);

        // import the Elements
        for (ElementNode2 eNode : exportData.getRootElements()) {
            importElement(eNode, elementContainer, context, progressListener);
        }

        // Lesson folders come after elements because importLesson resolves exported lesson items
        // by UUID through itemManager. Items created in the element pass can only be found once
        // that pass has run.
        for (ExportLessonFolder lesonFolderNode : exportData.getLessonFolders()) {
            importLessonFolder(lesonFolderNode, database, context);
        }

        for (UserDatabase uDb : userDatabases) {
            // Only the user databases kept after filtering are saved. Database reload and the
            // lessons-to-learn update follow once all of them are written.
            userDatabaseStore.saveUserDatabaseState(uDb);
            userDatabaseStore.updateUserDatabase(uDb);
            // save learn data
            learnDataStore.resetLearnItems(uDb);
        }
        databaseManager.reloadDatabase(database);
        userDatabaseStore.updateLessonsToLearn(database);
    }

    /**
     * Imports an {@link ElementNode2} into {@link ElementContainer}.
     *
     * @param elementNode {@link ElementNode2} to import
     * @param parent container to import into
     * @param context import context
     * @param progressListener listener
     */
    private void importElement(ElementNode2 elementNode, ElementContainer parent,
            ImportContext context, ProgressListener progressListener) {
        ImportOptions settings = context.getSettings();

        // An invalid node is skipped together with its whole subtree, and no progress step or skip
        // is reported for it.
        if (!settings.isImportInvalidElements() && !elementNode.isValid())
            return; // do not import invalid element

        // With global search the UUID is looked up in the context's index of all known elements;
        // otherwise only the direct children of parent are searched. A found element whose class
        // differs from the exported one aborts the whole import.
        Element element = findElement(elementNode.getUuid(), parent,
                settings.isSearchIdsGlobally(), context);
        if (element != null && !element.getClass().equals(elementNode.getElementClass()))
            throw new IllegalStateException("Element class: " + element.getClass()
                    + " is not same as the class of exported element: "
                    + elementNode.getElementClass());

        // A node without a match is created when the merge mode imports at all. A matched element
        // is overwritten only when the mode accepts its recorded date against the exported change
        // date. Items then get title, date and text rewritten; folders get title and date
        // rewritten only when the title differs.
        if (context.shouldImportElement(element, elementNode)) {
            if (elementNode instanceof ItemWithText) {
                ItemWithText itemNode = (ItemWithText) elementNode;
                if (element == null) {
                    // add new element
                    markElementForCreation(itemNode, context);
                    element = itemManager.addItemFromTemplate(parent, itemNode);
                    // Registering the new element makes it visible to later global searches and
                    // UUID collision checks in this run.
                    context.registerElement(element);
                } else {
                    // overwrite existing element
                    elementRepository.addWithTextAndDate(element, itemNode.getTitle(),
                            itemNode.getChanged());
                    itemManager.updateItemWithFlags((Item) element, itemNode.getTextData(),
                            true, false);
                }
            } else if (elementNode instanceof FolderBackupWrapper) {
                FolderBackupWrapper folderNode = (FolderBackupWrapper) elementNode;
                if (element == null) {
                    // add new element
                    markElementForCreation(folderNode, context);
                    element = folderManager
                            .addFolder(parent, folderNode);
                    context.registerElement(element);
                } else {
                    if (!element.getTitle().equals(folderNode.getTitle()))
                        elementRepository.addWithTextAndDate(element, folderNode.getTitle(),
                                folderNode.getChanged());
                }
            } else {
                // Only item-with-text nodes and folder wrappers are handled; any other node type
                // aborts the import.
                throw new IllegalStateException("Unsupported element type: "
                        + elementNode.getClass());
            }
        }

        // add child to the new element
        for (ElementNode2 childNode : elementNode.getChildren()) {
            // Exported children that already exist in the context under another parent are moved
            // into this element first. The recursive call below then finds them even with local
            // search, instead of treating them as missing and creating a copy with a new UUID.
            Element childElement = context.findElement(childNode.getUuid());
            if (element != null && childElement != null
                    && !element.getUuid().equals(childElement.getParent().getUuid()))
                elementRepository.addToContainer(childElement, element);
        }

        // import visibility depending on user to database
        if (element != null) {
            // Visibility is applied for every kept user even when the element itself was not
            // overwritten. An element listed among that user's invisible elements is hidden; any
            // other element is shown.
            for (UserDatabase uDb : context.getUserDatabases()) {
                User user = uDb.getUser();
                UserData exportedUserData = context.getExportData().getUserData(
                        user.getName());
                if (exportedUserData == null)
                    throw new IllegalStateException(
                            "Export does not contain user data for user: " + user);

                ElementNode2 exportItem = exportedUserData.findInvisibleElement(element
                        .getUuid());
                if (exportItem != null) {
                    uDb.hideElement(element);
                } else {
                    uDb.showElement(element);
                }
            }
        }

        if (element instanceof Item) {
            Item item = (Item) element;

            // import element state
            for (UserDatabase uDb : context.getUserDatabases()) {
                // Learn state is imported per user when shouldImportLearnItem allows it. A missing
                // or suspended learn item counts as absent.
                if (context.shouldImportLearnItem(uDb.getLearnItem(item))) {
                    importItemStatus(context.getExportData(), item, uDb);
                }
            }
        }

        // One step is reported for each visited node. When there is no element to descend into,
        // because it was neither found nor created, the node's descendants are reported as skipped
        // in one call, so the listener's total still adds up.
        progressListener.step();

        if (element != null) {
            // import child elements
            for (ElementNode2 childElement : elementNode.getChildren()) {
                importElement(childElement, element, context, progressListener);
            }
        } else {
            progressListener.skip(elementNode.countDescendants());
        }
    }

    /**
     * Returns the element by UUID. Null if not found.
     *
     * @param elementUuid element UUID
     * @param parent parent node
     * @param globalSearch global seach flag
     * @param context import context
     * @return found element or null
     */
    private Element findElement(UUID elementUuid, ElementContainer parent,
            boolean globalSearch, ImportContext context) {
        return (globalSearch ? context.findElement(elementUuid) : parent
                .getChildByUuid(elementUuid));
    }

    /**
     * Imports element status.
     *
     * @param exportData exported data
     * @param item imported item
     * @param uDb user database to import to
     */
    private void importItemStatus(ExportedData exportData, Item item, UserDatabase uDb) {
        User user = uDb.getUser();
        UserData userData = exportData.getUserData(user.getName());
        if (userData == null)
            throw new IllegalStateException("Export does not contain user data for user: "
                    + user);

        // Only items listed among the user's visible elements carry learn data to copy; other
        // items keep their current learn state.
        ExportLearnItem exportItem = userData
                .findVisibleElement(item.getUuid());
        if (exportItem != null) {
            learnDataStore.createLearnItem(uDb, item,
                    exportItem.getLearnData(), exportItem.getStatus());
        }

    }

    private void importLessonFolder(ExportLessonFolder lessonFolderNode,
            LessonFolderContainer parent, ImportContext context) {

        ImportOptions settings = context.getSettings();

        // Folder lookup follows the same local-or-global rule as elements, and a class mismatch
        // aborts the import.
        LessonFolder lessonFolder = findLessonFolder(lessonFolderNode.getUuid(), parent,
                settings.isSearchIdsGlobally());

        if (lessonFolder != null
                && !lessonFolder.getClass().equals(lessonFolderNode.getElementClass()))
            throw new IllegalStateException("Element class: "
                    + lessonFolder.getClass()
                    + " is not same as the class of exported element: "
                    + lessonFolderNode.getElementClass());

        // When the folder is created or overwritten, exported lessons that already sit in a
        // different folder are moved here, and both folders are refreshed. This lesson lookup is
        // always global, whatever the search setting.
        if (context.shouldImportLessonElement(lessonFolder, lessonFolderNode)) {
            if (lessonFolder == null) {
                // add new element
                markLessonForCreation(lessonFolderNode, context);
                lessonFolder = lessonFolderManager.createFolder(parent,
                        lessonFolderNode);
            } else {
                // overwrite existing element
                lessonFolderManager.saveFolderWithDates(lessonFolder,
                        lessonFolderNode.getName(), lessonFolderNode.getDescription(),
                        lessonFolderNode.getChanged());
            }

            // import children
            for (SerializableLesson lessonNode : lessonFolderNode.getLessons()) {
                Lesson existingLesson = lessonManager.findByUuid(lessonNode.getUuid());
                if (existingLesson != null) {
                    LessonFolder oldLessonFolder = existingLesson.getFolder();
                    if (!lessonFolder.getUuid().equals(oldLessonFolder.getUuid())) {
                        // reassign lessson
                        lessonManager.moveLesson(existingLesson, lessonFolder);
                        lessonFolderManager.refreshFolder(oldLessonFolder);
                        lessonFolderManager.refreshFolder(lessonFolder);
                    }
                }
            }
        }

        // Children are visited whenever the folder exists, even if it was not overwritten. A
        // folder that was neither found nor created ends this branch with all its lessons and
        // subfolders.
        if (lessonFolder != null) {
            // import child lessons
            for (SerializableLesson lesson : lessonFolderNode.getLessons()) {
                importLesson(lesson, lessonFolder, context);
            }
            // import child folders
            for (ExportLessonFolder childFolder : lessonFolderNode.getLessonFolders()) {
                importLessonFolder(childFolder, lessonFolder, context);
            }
        }
    }

    private void importLesson(SerializableLesson lessonNode, LessonFolder lessonFolder,
            ImportContext context) {

        Lesson lesson = findLesson(lessonNode.getUuid(), lessonFolder, context
                .getSettings().isSearchIdsGlobally());

        // A lesson's own fields and every user's lesson status are imported only when the merge
        // mode accepts the lesson's recorded change date.
        if (context.shouldImportLessonElement(lesson, lessonNode)) {
            if (lesson == null) {
                // add new element
                markLessonForCreation(lessonNode, context);
                lesson = lessonManager.createLessonFromSerialized(lessonFolder, lessonNode);
            } else {
                // overwrite existing lesson
                lessonManager.updateLesson(lesson, lessonNode.getName(),
                        lessonNode.getDescription(), lessonNode.getOrder(),
                        lessonNode.getLevel(), lessonNode.getChanged());
            }

            // import lesson states
            for (UserDatabase uDb : context.getUserDatabases()) {
                importLessonStatus(context.getExportData(), lesson, uDb);
            }
        }

        // lesson was neither found nor created
        if (lesson == null) {
            return;
        }

        // This runs even when the fields were not merged: any order differing from the export is
        // forced to the exported value, which also rewrites name, description, level and date.
        // Example: a lesson at order 3 exported at order 5 is updated to 5, and "Fixed: ... from
        // order 3" is printed to standard output.
        if (lesson.getOrder() != lessonNode.getOrder()) {
            int oldOrder = lesson.getOrder();
            lessonManager.updateLesson(lesson, lessonNode.getName(),
                    lessonNode.getDescription(), lessonNode.getOrder(),
                    lessonNode.getLevel(), lessonNode.getChanged());
            System.out.println(MessageFormat.format("Fixed: {0} from order {1}",
                    lesson, oldOrder));
        }

        // Item membership follows the content change date rather than the lesson's change date.
        // When accepted and the sets differ, a copy of the current items is removed and the
        // resolved exported items are added.
        if (context.shouldImportLesson(lesson, lessonNode)) {
            Set<Item> items = collectItems(lessonNode);
            if (!lesson.getItems().equals(items)) {
                lessonManager.removeItems(lesson, new HashSet<Item>(lesson.getItems()));
                lessonManager.addItems(lesson, items);
            }
        }

    }

    private Set<Item> collectItems(SerializableLesson lessonNode) {
        // Exported items are resolved by UUID, and items the item manager does not find are
        // dropped, so the set can be smaller than the exported list.
        Set<Item> items = new HashSet<Item>();
        for (ItemWithText itemNode : lessonNode.getItems()) {
            Item item = itemManager.findByUuid(itemNode.getUuid());
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    private void importLessonStatus(ExportedData exportData, Lesson lesson,
            UserDatabase uDb) {
        User user = uDb.getUser();
        UserData userData = exportData.getUserData(user.getName());
        if (userData == null)
            throw new IllegalStateException("Export does not contain user data for user: "
                    + user);

        // Only lessons with an exported status for this user get one set; others keep their
        // current status.
        LessonStatus exportLearnData = userData.getLessonStatus(lesson.getUuid());
        if (exportLearnData != null) {
            userDatabaseStore.setLessonStatus(uDb, lesson, exportLearnData);
        }

    }

    private Lesson findLesson(UUID uuid, LessonFolder lessonFolder, boolean globalSearch) {
        return (globalSearch ? lessonManager.findByUuid(uuid) : lessonFolder
                .getLessonByUuid(uuid));
    }

    private LessonFolder findLessonFolder(UUID lessonFolderUuid,
            LessonFolderContainer parent, boolean globalSearch) {
        return (globalSearch ? lessonFolderManager.findFolderByUuid(lessonFolderUuid)
                : parent.getFolderByUuid(lessonFolderUuid));
    }

    /**
     * Prepares {@link ElementNode2} for creating an element.
     *
     * @param elementNode element node to create
     * @param context import context
     */
    private void markElementForCreation(ElementNode2 elementNode, ImportContext context) {
        // A node gets a new UUID when the settings demand fresh ids, or when its UUID already
        // belongs to an element known to the context. An example is an element that a local search
        // under a different parent missed. The created element then cannot reuse an id the context
        // knows.
        if (context.getSettings().isRegenerateNewElementUids()) {
            elementNode.regenerateUuid();
        } else if (context.findElement(elementNode.getUuid()) != null) {
            elementNode.regenerateUuid();
        }
    }

    private void markLessonForCreation(LessonElementExport lessonElementNode,
            ImportContext context) {
        // Exported lessons are checked against the lesson manager and folders against the folder
        // manager, so a lesson UUID that matches only a folder keeps its id.
        if (context.getSettings().isRegenerateNewElementUids()) {
            lessonElementNode.regenerateUuid();
        } else {
            UUID uuid = lessonElementNode.getUuid();
            LessonElement lessonElement = (lessonElementNode instanceof SerializableLesson ? (LessonElement) lessonManager
                    .findByUuid(uuid) : lessonFolderManager.findFolderByUuid(uuid));
            if (lessonElement != null) {
                lessonElementNode.regenerateUuid();
            }
        }
    }

    // ========================================================================

    private class ImportContext {
        public final ExportedData exportData;

        public final List<UserDatabase> userDatabases;

        public final ImportOptions settings;

        /**
         * Indexes every repository element by UUID. It is filled in the constructor and extended
         * by registerElement as elements are created, so global searches and collision checks also
         * see new elements.
         */
        public final Map<UUID, Element> elementsByUuid;

        /**
         * Holds change dates as they were before the import. Created elements are not added, so a
         * later check for one finds no date and falls back on the mode's import flag.
         */
        public final Map<UUID, Date> elementCreationDates;

        /**
         * Folders and lessons share this one map, keyed by UUID. Lessons are put after folders, so
         * a lesson would replace a folder entry with the same UUID.
         */
        public final Map<UUID, Date> lessonCreationDates;

        /**
         * Holds lesson content change dates, which shouldImportLesson uses for item membership
         * separately from the lessons' own fields.
         */
        public final Map<UUID, Date> lessonModificationDates;

        public ImportContext(ExportedData exportData, List<UserDatabase> userDatabases,
                ImportOptions settings) {
            this.exportData = exportData;
            this.userDatabases = userDatabases;
            this.settings = settings;

            List<Element> elements = elementRepository.getElements();
            elementsByUuid = new HashMap<UUID, Element>(elements.size());
            elementCreationDates = new HashMap<UUID, Date>(elements.size());
            for (Element element : elements) {
                UUID uuid = element.getUuid();
                elementsByUuid.put(uuid, element);
                elementCreationDates.put(uuid, element.getChanged());
            }

            List<LessonFolder> lessonFolders = lessonFolderManager.getAllFolders();
            List<Lesson> lessons = lessonManager.getLessons();
            lessonCreationDates = new HashMap<UUID, Date>(lessons.size()
                    + lessonFolders.size());
            for (LessonFolder lessonFolder : lessonFolders) {
                lessonCreationDates.put(lessonFolder.getUuid(), lessonFolder.getChanged());
            }
            lessonModificationDates = new HashMap<UUID, Date>(lessons.size());
            for (Lesson lesson : lessons) {
                UUID uuid = lesson.getUuid();
                lessonCreationDates.put(uuid, lesson.getChanged());
                lessonModificationDates.put(uuid, lesson.getContentChanged());
            }

        }

        /**
         * Example: a null element gives no date, so the result is mode.isImporting(). An element
         * with a recorded date yields mode.shouldOverwrite(recorded date, exported change date). A
         * non-null element missing from the map behaves like a new one.
         */
        public boolean shouldImportElement(Element element, ElementNode2 node) {
            Date date = null;
            if (element != null) {
                date = elementCreationDates.get(element.getUuid());
            }
            DateCondition mode = settings.getElementMerging();
            return ((date == null && mode.isImporting()) || (date != null && mode.shouldOverwrite(
                    date, node.getChanged())));
        }

        public ImportOptions getSettings() {
            return settings;
        }

        public boolean shouldImportLearnItem(LearnItem item) {
            // A suspended learn item counts as absent, so it falls under allowsAdd rather than
            // allowsOverwrite.
            boolean exists = item != null && item.getStatus() != LearnStatus.Suspended;
            ImportMode mode = settings.getLearnMerging();
            return ((exists == false && mode.allowsAdd()) || (exists && mode
                    .allowsOverwrite()));
        }

        public void registerElement(Element element) {
            elementsByUuid.put(element.getUuid(), element);
        }

        public Element findElement(UUID uuid) {
            return elementsByUuid.get(uuid);
        }

        public ExportedData getExportData() {
            return exportData;
        }

        public List<UserDatabase> getUserDatabases() {
            return userDatabases;
        }

        /**
         * Same rule as shouldImportElement, but using the lesson and folder change dates recorded
         * in the constructor.
         */
        private boolean shouldImportLessonElement(LessonElement element,
                LessonElementExport node) {
            Date date = null;
            if (element != null) {
                date = lessonCreationDates.get(element.getUuid());
            }
            DateCondition mode = settings.getElementMerging();
            return ((date == null && mode.isImporting()) || (date != null && mode.shouldOverwrite(
                    date, node.getChanged())));
        }

        /**
         * Compares the recorded content change date with the node's content change date, so item
         * lists can merge independently of names and descriptions.
         */
        private boolean shouldImportLesson(Lesson lesson, LessonElementExport node) {
            Date date = null;
            if (lesson != null) {
                date = lessonModificationDates.get(lesson.getUuid());
            }
            DateCondition mode = settings.getElementMerging();
            return ((date == null && mode.isImporting()) || (date != null && mode.shouldOverwrite(
                    date, node.getContentChanged())));
        }

    }

}
