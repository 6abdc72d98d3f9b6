/*
 * Serializes a container's element tree, its lesson folders and per-user learning data into one
 * object written to a file. Element nodes are built first, recursively from the root elements, and
 * each exported item is cached by UUID. Lesson folders are built afterwards and resolve their
 * items only through that cache. Per-user data is gathered in UserExportContext objects while both
 * trees are walked, and is turned into user records at the end.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Element;
import cz.mivonex.memo.entity.element.ElementContainer;
import cz.mivonex.memo.entity.element.Folder;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.entity.lesson.LessonFolder;
import cz.mivonex.memo.entity.lesson.LessonStatus;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ElementExporter extends BaseExporter<Element, ExportBinarySettingsDTO> {
	@Override
	public void exportTo(final ElementContainer container, final String filename, final ExportBinarySettingsDTO exportSettings,
			final ProgressListener collector) throws CauseException {
		ObjectOutputStream output;
		try {
			final FileOutputStream stream = new FileOutputStream(filename);
			output = new ObjectOutputStream(stream);
		} catch(Exception e) {
			throw new CauseException("File stream openning has failed", e);
		}

		try {
		final List<Element> elements = collectElements(container, exportSettings);

		// Every user database gets its learn item map initialised, but only those whose ids the
		// settings select get an export context.
		final List<UserDatabase> alldbs = userDatabaseRepository.listUserDatabases(container.getDatabase().getId(), DatabaseFetchModes.FetchMode.SIMPLE);
		
		final Set<UserExportContext> userExportContexts = new HashSet<>();

		for(final UserDatabase subdatabase: alldbs) {
			subdatabase.initLearnItemMap(userDatabaseLoader.getLearnItems(subdatabase, null, false, true));
			if(exportSettings.getUserDatabaseIds().contains(subdatabase.getId())) {
				userExportContexts.add(new UserExportContext(subdatabase));
			}
		}

		final Set<ElementNode2> exportedElements = new HashSet<>();
		final Map<UUID, ItemWithText> itemUuidCache = new HashMap<>();
		// A root outside the collected elements yields null and is dropped together with its whole
		// subtree.
		for(final Element element: getRootElements(container)) {
			final ElementNode2 node = buildElement(element, userExportContexts, elements, itemUuidCache, collector);
			if(node != null) {
				exportedElements.add(node);
			}
		}

		// This must follow the element loop, because buildLessonFolder reads itemUuidCache, which
		// is filled only while items are built.
		final Set<ExportLessonFolder> lessons = new HashSet<>();
		for(final LessonFolder lessonFolder: container.getDatabase().getLessonFolders()) {
			final ExportLessonFolder node = buildLessonFolder(lessonFolder, userExportContexts, itemUuidCache, exportSettings.isOnlyNonEmptyLessons());
			if(node != null) {
				lessons.add(node);
			}
		}
		
		final Set<UserData> users = UserExportContext.toExportUsers(userExportContexts);
		final ExportedData exportedData = new ExportedData(exportedElements, lessons, users);
		
		try {
			output.writeObject(exportedData);
		} catch(IOException e) {
			throw new CauseException("Export data serializing has failed", e);
		}
		} finally {
			// The stream is closed whether or not building or writing failed; complete is reached
			// only when both succeeded.
			try {
				output.close();
			} catch(Exception e) {
				throw new CauseException("File stream closing has failed", e);
			}
		}
		collector.complete();
	}
	
	/**
	 * Returns null when the element is not in the collected list, and then none of its children
	 * are visited either. Items become ItemWithText nodes, cached by UUID and linked to each
	 * selected user's learn item where one exists. Folders become FolderBackupWrapper nodes, and
	 * any other type throws IllegalStateException. Each user who cannot see the element records
	 * the node as invisible.
	 */
	private ElementNode2 buildElement(final Element element, final Set<UserExportContext> userExportContexts,
			final List<Element> elements, final Map<UUID, ItemWithText> itemUuidCache, final ProgressListener collector) {
		if(!elements.contains(element)) return null;
		
		ElementNode2 node;
		if(element instanceof Item) {
			final Item item = (Item)element;
			final ItemWithText itemNode = new ItemWithText(item);
			
			node = itemNode;

			itemUuidCache.put(node.getUuid(), itemNode);
			for(final UserExportContext userExportContext: userExportContexts) {
				final LearnItem learnItem = userExportContext.getUserDatabase().getLearnItem(item);
				if(learnItem != null) {
					userExportContext.addLearnItem(new ExportLearnItem(itemNode, learnItem));
				}
			}
		} else if(element instanceof Folder) {
			node = new FolderBackupWrapper((Folder)element);
		} else {
			throw new IllegalStateException("Unsupported element: " + element.getClass());
		}

		for(final UserExportContext userExportContext: userExportContexts) {
			if(!userExportContext.getUserDatabase().isVisible(element)) {
				userExportContext.addInvisibleElement(node);
			}
		}
		
		// Progress advances before the children are visited, one step per exported element in
		// pre-order.
		collector.advance();
		for(final Element child: element.getChildren()) {
			final ElementNode2 childNode = buildElement(child, userExportContexts, elements, itemUuidCache, collector);
			if(childNode != null) node.addChild(childNode);
		}
		
		return node;
	}
	
	/**
	 * Keeps from each lesson only the items found in the UUID cache. With onlyNonEmptyLessons set,
	 * lessons left without items are dropped, and a folder with no remaining lessons and no
	 * remaining child folders returns null, so empty branches disappear from the bottom up. For
	 * example, a folder whose only lesson lost all its items and which has no subfolders yields
	 * null; with the flag cleared, it is kept holding an empty lesson.
	 */
	private ExportLessonFolder buildLessonFolder(final LessonFolder lessonFolder, final Set<UserExportContext> userExportContexts,
			final Map<UUID, ItemWithText> itemUuidCache, final boolean onlyNonEmptyLessons) {
		final List<SerializableLesson> lessons = new LinkedList<>();
		for(final Lesson lesson: lessonFolder.getLessons()) {
			final Set<ItemWithText> items = new HashSet<>();
			for(final Item item: lesson.getItems()) {
				final ItemWithText itemNode = itemUuidCache.get(item.getUuid());
				if(itemNode != null) items.add(itemNode);
			}
			
			if(!onlyNonEmptyLessons || !items.isEmpty()) {
				final SerializableLesson exportedLesson = new SerializableLesson(lesson, items);
				lessons.add(exportedLesson);
				
				// Statuses are recorded only for kept lessons, one entry per selected user.
				for(final UserExportContext userExportContext: userExportContexts) {
					userExportContext.putLessonStatus(exportedLesson, userExportContext.getUserDatabase().getLessonStatus(lesson));
				}
			}
		}
		
		final List<ExportLessonFolder> childLessonFolders = new LinkedList<>();
		
		for(final LessonFolder childLessonFolder: lessonFolder.getLessonFolders()) {
			final ExportLessonFolder node = buildLessonFolder(childLessonFolder, userExportContexts, itemUuidCache, onlyNonEmptyLessons);
			if(node != null) childLessonFolders.add(node);
		}

		return onlyNonEmptyLessons && lessons.isEmpty() && childLessonFolders.isEmpty() ? null : new ExportLessonFolder(lessonFolder, lessons, childLessonFolders);
	}
	
	/**
	 * Accumulates one selected user's share of the export: their learn items, the nodes hidden
	 * from them and their lesson statuses, all keyed to the same node objects that go into the
	 * shared trees.
	 */
	private static class UserExportContext {
		public final Set<ExportLearnItem> learnItems = new HashSet<>();
		public final UserDatabase userDatabase;
		public final Set<ElementNode2> invisibleElements = new HashSet<>();
		public final Map<SerializableLesson, LessonStatus> lessonStatuses = new HashMap<>();
		
		public UserExportContext(final UserDatabase userDatabase) {
			super();
			this.userDatabase = userDatabase;
		}

		/**
		 * Each context becomes a UserData named after its user, carrying its three collections.
		 */
		public static Set<UserData> toExportUsers(final Set<UserExportContext> userExportContexts) {
			final Set<UserData> users = new HashSet<>();
			for(final UserExportContext userExportContext: userExportContexts) {
				final String userName = userExportContext.getUserDatabase().getUser().getName();
				users.add(new UserData(userName,
						userExportContext.getLearnItems(), userExportContext.getInvisibleElements(), userExportContext.getLessonStatuses()));
			}
			return users;
		}

		public Set<ExportLearnItem> getLearnItems() {
			return learnItems;
		}

		public UserDatabase getUserDatabase() {
			return userDatabase;
		}

		public Set<ElementNode2> getInvisibleElements() {
			return invisibleElements;
		}
		
		public Map<SerializableLesson, LessonStatus> getLessonStatuses() {
			return lessonStatuses;
		}

		public void addLearnItem(final ExportLearnItem learnItem) {
			learnItems.add(learnItem);
		}

		public void addInvisibleElement(final ElementNode2 node) {
			invisibleElements.add(node);
		}
		
		public void putLessonStatus(final SerializableLesson lesson, final LessonStatus lessonStatus) {
			lessonStatuses.put(lesson, lessonStatus);
		}
	}
}
