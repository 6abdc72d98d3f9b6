/*
 * Synchronizes a database's element tree (items and folders) and its lessons with lists of sync
 * DTOs, in both directions. Export walks the local entities and the trash and emits DTOs for
 * entries created or changed after the user database's last publish date, or for all of them on a
 * full export. Import runs in two stages: elementsFrom and lessonElementsFrom prune or repair
 * orphaned records and build a context object, then applyElements and applyLessonElements walk the
 * DTOs, applying parents before children. The context records additions, removals and touched
 * containers, and these are persisted in bulk afterwards. Lesson import then adjusts each user
 * database's lesson statuses and starts learning items of lessons being learned.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.DatabaseTreeStructure;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.element.Element;
import cz.mivonex.memo.entity.element.ElementContainer;
import cz.mivonex.memo.entity.element.Folder;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.ItemData;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;
import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.entity.lesson.LessonElement;
import cz.mivonex.memo.entity.lesson.LessonFolder;
import cz.mivonex.memo.entity.lesson.LessonFolderContainer;
import cz.mivonex.memo.entity.lesson.LessonStatus;
import cz.mivonex.memo.server.dto.database.data.ServerEntityStatusDTO;
import cz.mivonex.memo.server.dto.database.data.ServerTextDataDTO;
import cz.mivonex.memo.server.dto.sync.SyncElementDTO;
import cz.mivonex.memo.server.dto.sync.SyncEntityDTO;
import cz.mivonex.memo.server.dto.sync.SyncFolderDTO;
import cz.mivonex.memo.server.dto.sync.SyncItemDTO;
import cz.mivonex.memo.server.dto.sync.SyncLessonDTO;
import cz.mivonex.memo.server.dto.sync.SyncLessonElementDTO;
import cz.mivonex.memo.server.dto.sync.SyncLessonFolderDTO;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

@Component
@ManagedName("synchronizeDatabaseLocal")
public class SyncCoordinator implements SyncConverter {
	/**
	 * Zero-millisecond Date written as the changed date of a container touched because one of its
	 * children was removed, instead of the DTO's published date.
	 */
	public static final Date EPOCH = new Date(0);
	public static final Logger LOG = Logger.getLogger(SyncCoordinator.class.getName());

	@Inject public LearnService learnManager;
	@Inject public DatabaseRepository activator;
	@Inject public ParentUpdater parentUpdater;
	@Inject public LessonFolderCallback lessonParentUpdater;
	@Inject public LearnStorage userDatabaseDao;
	@Inject public ElementRepository2 elementDao;
	@Inject public ItemDao itemDao;
	@Inject public LearnItemRepository learnItemDao;
	@Inject public TreeStorage treeStorage;
	@Inject public FolderRepository3 folderDao;
	@Inject public FolderDao lessonFolderDao;
	@Inject public LessonDao lessonDao;

	/**
	 * Builds the outgoing element list. Item and folder DTOs come first, then tombstones for
	 * trashed items, then tombstones for trashed folders. A null lastModified means everything is
	 * exported.
	 */
	@Override
	public List<SyncElementDTO> exportElements(UserDatabase userDatabase, boolean includeFullDatabase) {
		Date lastModified;
		List<SyncElementDTO> resultElements = new LinkedList<>();

		List<Element> elements = elementDao.getElementsOf(userDatabase, false, true);
		if (includeFullDatabase) {
			lastModified = null;
		} else {
			lastModified = userDatabase.getLastPublished();
		}
		for (int i = 0, n = elements.size(); i < n; i++) {
			Element element = elements.get(i);
			// On a partial export an element is skipped unless its created or changed date is
			// strictly after lastPublished, and a null date counts as not after. Example:
			// lastPublished 10:00, created 09:00, changed 11:00 gives an exported element, while
			// changed exactly 10:00 gives none.
			if (lastModified != null) {
				if ((element.getCreated() == null || !element.getCreated().after(lastModified)) &&
					(element.getChanged() == null || !element.getChanged().after(lastModified))) {
					continue;
				}
			}
			UUID elementUuid = element.getUuid();
			UUID parentUuid;
			ElementContainer parent1 = element.getParent();
			// Elements sitting directly under the Database get a null parent UUID, and
			// applyElement maps a null parent UUID back to the database root.
			if (parent1 instanceof Database) {
				parentUuid = null;
			} else {
				parentUuid = parent1.getUuid();
			}
			ServerEntityStatusDTO status = element.isValid() ? ServerEntityStatusDTO.Valid : ServerEntityStatusDTO.Invalid;

			SyncElementDTO dto;
			if (element instanceof Item) {
				Item item = (Item) element;
				ServerTextDataDTO dataDto = item.getData().toServerDTO();
				dto = new SyncItemDTO(elementUuid, parentUuid, element.getRawTitle(), element.getCreationDate(), status, dataDto);
			} else if (element instanceof Folder) {
				dto = new SyncFolderDTO(elementUuid, parentUuid, element.getRawTitle(), element.getCreationDate(), status);
			} else {
				// Any Element subtype other than Item or Folder aborts the whole export.
				throw new IllegalStateException("Unsupported element type: " + element.getClass());
			}
			resultElements.add(dto);
		}

		// Trash entries map a UUID to its removal date and become tombstone DTOs built from the
		// UUID alone. The date must be strictly after lastPublished, so a removal stamped exactly
		// at the publish time is not sent.
		for (Map.Entry<UUID, Date> entry : userDatabase.getDatabase().getTrash().getRemovedItems().entrySet()) {
			if (lastModified == null || entry.getValue().after(lastModified)) {
				resultElements.add(new SyncItemDTO(entry.getKey()));
			}
		}

		for (Map.Entry<UUID, Date> entry : userDatabase.getDatabase().getTrash().getRemovedFolders().entrySet()) {
			if (lastModified == null || entry.getValue().after(lastModified)) {
				resultElements.add(new SyncFolderDTO(entry.getKey()));
			}
		}
		return resultElements;
	}

	/**
	 * Builds the outgoing lesson list: lesson DTOs, then the folders on the paths above those
	 * lessons, then tombstones for trashed lessons and trashed lesson folders.
	 */
	@Override
	public List<SyncLessonElementDTO> exportLessonElements(UserDatabase userDatabase, boolean includeFullDatabase) {
		Date lastModified;
		List<SyncLessonElementDTO> resultElements = new LinkedList<>();

		Database database = userDatabase.getDatabase();

		// Every user database of the same database is loaded so that a lesson can be checked for
		// readiness across all of them, not only the one being exported.
		List<UserDatabase> userDatabases = userDatabaseDao.listUserDatabases(database.getId(), DatabaseFetchModes.FetchMode.FULL);
		List<Lesson> lessons = lessonDao.listByDatabaseId(database.getId());
		if (includeFullDatabase) {
			lastModified = null;
		} else {
			lastModified = userDatabase.getLastPublished();
		}
		List<LessonFolder> folders = new LinkedList<>();
		for (Lesson lesson : lessons) {
			LessonFolder parentFolder;
			// A lesson that is Creating in every user database is left out even on a full export,
			// and its ancestor folders are then not collected through it.
			if (!isLessonReadyForAny(userDatabases, lesson)) {
				continue;
			}
			if (lastModified != null) {
				// Lessons add a third date, contentChanged, so a change to the lesson's item set
				// alone is enough to export it.
				if ((lesson.getCreated() == null || !lesson.getCreated().after(lastModified)) &&
					(lesson.getChanged() == null || !lesson.getChanged().after(lastModified)) &&
					(lesson.getContentChanged() == null || !lesson.getContentChanged().after(lastModified))) {
					continue;
				}
			}
			UUID parentUuid = lesson.getFolder().getUuid();
			// Items are sent only as their UUIDs. The importing side resolves them through
			// LessonSyncContext.resolveItems.
			Set<UUID> itemUuidSet = UuidCollector.collectUuids(lesson.getItems());
			SyncLessonDTO dto = new SyncLessonDTO(lesson.getUuid(), parentUuid, lesson.getName(), lesson.getDescription(), lesson.getOrder(), lesson.getCreated(), lesson.getContentChanged(), ServerEntityStatusDTO.Valid, lesson.getLevel().toDto(), itemUuidSet);
			resultElements.add(dto);
			// Climbs from the lesson towards the root and collects each LessonFolder until it
			// reaches a non-folder container (the database) or a folder already collected. A
			// collected folder's ancestors were gathered in the same climb, so stopping there adds
			// no duplicates.
			for (LessonFolderContainer current = lesson.getParent(); !folders.contains(current) && (current instanceof LessonFolder); current = parentFolder.getParent()) {
				parentFolder = (LessonFolder) current;
				folders.add(parentFolder);
			}
		}

		// Only folders above an exported lesson are candidates, so a folder holding no exported
		// lesson is never sent. Unlike lessons, a folder whose dates are both null is skipped on a
		// partial export.
		for (LessonFolder folder : folders) {
			if (lastModified == null || ((folder.getCreated() != null && folder.getCreated().after(lastModified)) || (folder.getChanged() != null && folder.getChanged().after(lastModified)))) {
				UUID parentUuid;
				LessonFolderContainer parent2 = folder.getParent();
				if (parent2 instanceof Database) {
					parentUuid = null;
				} else {
					parentUuid = parent2.getUuid();
				}
				resultElements.add(new SyncLessonFolderDTO(folder.getUuid(), parentUuid, folder.getName(), folder.getDescription(), folder.getCreationDate(), folder.getContentChanged(), ServerEntityStatusDTO.Valid));
			}
		}

		// Lesson and lesson-folder tombstones use the same strictly-after filter as the element
		// trash entries.
		for (Map.Entry<UUID, Date> entry : database.getTrash().getRemovedLessons().entrySet()) {
			if (lastModified == null || entry.getValue().after(lastModified)) {
				resultElements.add(new SyncLessonDTO(entry.getKey()));
			}
		}

		for (Map.Entry<UUID, Date> entry2 : database.getTrash().getRemovedLessonFolders().entrySet()) {
			if (lastModified == null || entry2.getValue().after(lastModified)) {
				resultElements.add(new SyncLessonFolderDTO(entry2.getKey()));
			}
		}
		return resultElements;
	}

	// True if at least one user database has the lesson in a state other than Creating
	private boolean isLessonReadyForAny(List<UserDatabase> userDatabases, Lesson lesson) {
		// With an empty list no database qualifies and the result is false.
		for (UserDatabase userDatabase : userDatabases) {
			LessonStatus status = userDatabase.getLessonStatus(lesson);
			// Any status other than Creating, including null, makes the lesson ready.
			if (status != LessonStatus.Creating) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Repairs lesson folders that lack a database or a parent by hanging them under the database
	 * root. Deletes lessons that have no parent. Returns a context built from the repaired folder
	 * list and the surviving lessons.
	 */
	@Override
	public LessonSyncContext lessonElementsFrom(Database database, List<SyncLessonElementDTO> list) {
		List<LessonFolder> foldersView = lessonFolderDao.getSubfolders(database.getId());
		for (LessonFolder lessonFolder : foldersView) {
			activator.activate(lessonFolder, 2);
			if (lessonFolder.getDatabase() == null || lessonFolder.getParent() == null) {
				LOG.warning("Reseting of possibly removed lesson folder: " + lessonFolder);
				lessonFolder.setParent(database);
				// The repaired folder is saved with the database's creation date as its date, so
				// it does not look newer than any incoming DTO.
				lessonFolderDao.saveFolderWithDates(lessonFolder, lessonFolder.getName(), lessonFolder.getDescription(), database.getCreationDate());
			}
		}
		List<Lesson> lessons = lessonDao.listByDatabaseId(database.getId());
		List<Lesson> keptLessons = new LinkedList<>();
		for (Lesson lesson : lessons) {
			activator.activate(lesson, 2);
			if (lesson.getParent() == null) {
				LOG.warning("Removing of possibly removed lesson: " + lesson);
				// The lesson is detached from every user database before the lesson record itself
				// is deleted.
				userDatabaseDao.removeLessonFromDatabases(lesson);
				lessonDao.deleteLesson(lesson, true);
			} else {
				keptLessons.add(lesson);
			}
		}
		return new LessonSyncContext(database, list, foldersView, keptLessons);
	}

	@Override
	public ElementSyncContext elementsFrom(Database database, List<SyncElementDTO> list) throws ElementStatusException {
		// An element is deleted only when it has no database and is also invalid or parentless.
		// Everything else goes into the context, whose constructor throws on any element without a
		// database.
		List<Element> elements = elementDao.getChildrenOf(database.getId());
		List<Element> keptElements = new LinkedList<>();
		for (Element element : elements) {
			if (element.getDatabase() == null && (!element.isValid() || element.getParent() == null)) {
				LOG.warning("Removing of possibly removed element: " + element);
				elementDao.removeElement(element, true);
			} else {
				keptElements.add(element);
			}
		}
		return new ElementSyncContext(database, list, keptElements);
	}

	/**
	 * Applies element DTOs and returns how many additions, removals, updates and moves were
	 * counted. Progress budget example: a starting value of 20 and percents 50 give stepBase 35,
	 * so per-DTO progress runs 20 + 35 × ratio, then 60 after removals, then 70 at the end.
	 */
	@Override
	public int applyElements(List<UserDatabase> userDatabases, ElementSyncContext elementSyncContext, ProgressListener progressListener, int percents) throws XmlParseException {
		int stepBase = (int) Math.round(percents * 0.7d);
		float initialPercents = progressListener.getPercent();
		float finalPercents = initialPercents + percents;
		// The range check runs before anything is modified, so an over-budget call leaves the data
		// untouched.
		if (finalPercents > 100) {
			throw new IllegalArgumentException(String.format("Percent exceeds 100% (%s+%s)", initialPercents, percents));
		}
		Database database = elementSyncContext.getDatabase();
		activator.activate(database.getTrash(), 5);
		Set<Item> items = elementSyncContext.getItems();
		// Items whose data is missing are activated and checked again. If the data is still null,
		// the item is removed as corrupted, and a failed removal aborts the import with the cause
		// attached.
		for (final Item item : items) {
			if (item.getData() == null) {
				activator.activate(item, 2);
				if (item.getData() == null) {
					try {
						LOG.warning("Removing of corrupted item: " + item);
						elementDao.removeElement(item, true);
						continue;
					} catch (Exception e) {
						throw new IllegalStateException("Item removing failed", e);
					}
				} else {
					activator.activate(item.getData(), 2);
				}
			}
		}
		// Because applyElement recurses into parents that appear in this same sync, a DTO may
		// already have been handled when the loop reaches it. The isProcessed check inside
		// applyElement then makes the call a no-op.
		for (SyncElementDTO syncElementDTO : elementSyncContext.getDtos()) {
			applyElement(syncElementDTO, elementSyncContext, progressListener, initialPercents, stepBase);
		}
		LOG.info("Updated parents: " + elementSyncContext.getContainersToUpdate().size());
		// Each container touched during the apply pass is saved through parentUpdater before
		// removals are expanded.
		for (ElementContainer elementContainer : elementSyncContext.getContainersToUpdate()) {
			parentUpdater.saveElementContainer(elementContainer);
		}
		LOG.info("Removed elements: " + elementSyncContext.getRemovedElements().size());
		// The removed set is copied first because removeElement adds children to the live set,
		// which must not change while it is iterated. The live set ends up holding the children
		// too, and it is used for user databases and indexes. Only the snapshot elements are
		// passed to elementDao.removeElement.
		Set<Element> removed = new HashSet<>(elementSyncContext.getRemovedElements());
		for (Element element : removed) {
			// The parent of every removed element is touched with EPOCH, including folders, which
			// applyElement did not touch on removal.
			elementSyncContext.touchContainer(element.getParent(), EPOCH);
			for (Element child : element.getAllChildren()) {
				elementSyncContext.removeElement(child);
			}
		}
		if (!elementSyncContext.getRemovedElements().isEmpty()) {
			// The element UUIDs leave user databases and search indexes before the elements
			// themselves are deleted.
			userDatabaseDao.removeElementsFromDatabases(elementSyncContext.getRemovedElements(), userDatabases);
			for (Element element2 : elementSyncContext.getRemovedElements()) {
				database.getIndexes().removeItem(element2.getId());
			}
			for (Element element3 : removed) {
				elementDao.removeElement(element3);
			}
		}
		progressListener.setPercent((int) (initialPercents + (percents * 0.8d)));
		// The tree structure is refreshed for every touched container, so it includes the parents
		// of removed elements, and then stored once.
		if (!elementSyncContext.getContainersToUpdate().isEmpty()) {
			DatabaseTreeStructure treeStructure = database.getTreeStructure();
			for (ElementContainer container : elementSyncContext.getContainersToUpdate()) {
				treeStructure.updateContainer(container);
			}
			treeStorage.updateDatabase(database);
		}
		// Items and the database are saved only when the processed count is positive. That count
		// grows on additions, removals, including removed children, and on updates or moves
		// flagged as changed.
		if (elementSyncContext.getProcessedCount() > 0) {
			itemDao.saveItems(elementSyncContext.getItems());
			treeStorage.saveDatabase(database);
		}
		progressListener.setPercent((int) finalPercents);
		return elementSyncContext.getProcessedCount();
	}

	/**
	 * Applies one DTO and returns the resulting element. It returns null when the UUID was already
	 * processed, and the caller then loads that element by UUID. A parent found only among this
	 * sync's DTOs is applied first through recursion.
	 */
	private Element applyElement(SyncElementDTO syncElementDTO, ElementSyncContext elementSyncContext, ProgressListener progressListener, float initialPercents, int stepBase) throws XmlParseException {
		UUID uuid = syncElementDTO.getUuid();
		boolean changed = false;
		if (elementSyncContext.isProcessed(uuid)) {
			return null;
		}

		Element resultElement;
		ElementContainer parent = null;
		// Tombstone DTOs skip parent resolution and leave parent null; only the active path needs
		// a container.
		if (syncElementDTO.isActive()) {
			UUID parentUuid = syncElementDTO.getParentUuid();
			if (parentUuid != null) {
				// Existing and newly added elements are searched first. Only when the parent is
				// neither an existing nor a new element is it looked for among the DTOs of this
				// sync.
				parent = elementSyncContext.findElement(parentUuid);
				if (parent == null) {
					// Search in current sync
					SyncElementDTO parentDto = elementSyncContext.findDto(parentUuid);
					if (parentDto == null) {
						throw new XmlParseException(String.format("Parent element with UUID: %s was not found!", parentUuid));
					}
					// Synchronize parent before child to apply changes in parent element
					parent = applyElement(parentDto, elementSyncContext, progressListener, initialPercents, stepBase);
					if (parent == null) {
						// Parent was already processed, load it
						parent = elementDao.getElementByUuid(parentDto.getUuid());
					}
				}
			} else {
				parent = elementSyncContext.getDatabase();
			}
			if (parent == null) {
				throw new IllegalStateException("Parent is not defined for element: " + syncElementDTO);
			}
		}
		// The DTO's published date is used as the modification date for every write and container
		// touch caused by this DTO.
		Date lastModified = syncElementDTO.getPublished();
		if (syncElementDTO instanceof SyncItemDTO) {
			ServerTextDataDTO textDataDTO = ((SyncItemDTO) syncElementDTO).getTextData();
			Item item = (Item) elementSyncContext.findElement(uuid);
			if (syncElementDTO.isActive()) {
				// A new item is created under the resolved parent, then its data is written. If
				// the DTO is marked invalid, the item is created anyway and then passed to
				// deleteElement. addElement counts it as processed even though changed stays
				// false.
				if (item == null) {
					item = itemDao.createItemWithId(parent, uuid, syncElementDTO.getTitle());
					elementSyncContext.touchContainer(parent, lastModified);
					ItemData data = ItemData.fromServerDTO(textDataDTO);
					item = itemDao.updateItemWithMode(item, data, false, ItemDao.UpdateMode.NoAction, lastModified);
					if (!syncElementDTO.isValid()) {
						try {
							elementDao.deleteElement(item);
						} catch (ElementStatusException e) {
							throw new IllegalStateException("Invalid element status!");
						}
					}
					elementSyncContext.addElement(item);
					LOG.info("Added item: " + item);
				} else if (elementSyncContext.isChanged(syncElementDTO)) {
					changed = updateElement(item, parent, syncElementDTO, elementSyncContext, lastModified);
					ItemData data = ItemData.fromServerDTO(textDataDTO);
					// Item data is rewritten only when it differs from the stored data, so an
					// equal payload with a newer date does not count as a change.
					if (!data.equals(item.getData())) {
						item = itemDao.updateItemWithMode(item, data, false, ItemDao.UpdateMode.NoAction, lastModified);
						LOG.info("Updated item data: " + data);
						changed = true;
					}
				}
			} else {
				// A tombstone for an unknown item is ignored. A known item is only queued for
				// removal, and applyElements deletes it later.
				if (item != null) {
					elementSyncContext.touchContainer(item.getParent(), EPOCH);
					elementSyncContext.removeElement(item);
					LOG.info("Removed item: " + item);
				}
			}
			resultElement = item;
		} else if (syncElementDTO instanceof SyncFolderDTO) {
			Folder folder = (Folder) elementSyncContext.findElement(uuid);
			if (syncElementDTO.isActive()) {
				// Folders follow the item path without a data payload.
				if (folder == null) {
					folder = folderDao.createFolder(parent, uuid, syncElementDTO.getTitle());
					elementSyncContext.touchContainer(parent, lastModified);
					if (!syncElementDTO.isValid()) {
						try {
							elementDao.deleteElement(folder);
						} catch (ElementStatusException e) {
							throw new IllegalStateException("Invalid element status!");
						}
					}
					elementSyncContext.addElement(folder);
					LOG.info("Added folder: " + folder);
				} else if (elementSyncContext.isChanged(syncElementDTO)) {
					changed = updateElement(folder, parent, syncElementDTO, elementSyncContext, lastModified);
				}
			} else {
				if (folder != null) {
					// The folder's parent is not touched here; applyElements touches the parents
					// of all removed elements with EPOCH.
					elementSyncContext.removeElement(folder);
					LOG.info("Removed folder: " + folder);
				}
			}
			resultElement = folder;
		} else {
			throw new IllegalStateException("Unsupported element type: " + syncElementDTO.getClass());
		}
		// Move detection applies only to active DTOs that produced an element.
		if (!syncElementDTO.isActive() || resultElement == null) {
			// Do nothing
		} else {
			ElementContainer elementParent = resultElement.getParent();
			if (parent == null) {
				throw new IllegalStateException("Not found parent of: " + resultElement);
			}
			// Parents are compared by UUID. A freshly created element already sits under the
			// resolved parent, so it never counts as moved.
			if (!parent.getUuid().equals(elementParent.getUuid())) {
				elementDao.addToContainer(resultElement, parent, false);
				// Both the old and the new container are touched, so both get their tree entries
				// refreshed.
				elementSyncContext.touchContainer(elementParent, lastModified);
				elementSyncContext.touchContainer(parent, lastModified);
				LOG.info("Moved element: " + resultElement);
				changed = true;
			}
		}
		// The UUID is marked processed in every outcome, including ignored tombstones, so later
		// loop iterations and recursive parent lookups skip it.
		elementSyncContext.markProcessed(uuid);
		// Only updates and moves are counted here; additions and removals were already counted
		// inside the context.
		if (changed) {
			elementSyncContext.incrementProcessed();
		}
		// Example: with 100 DTOs, 40 processed, stepBase 35 and a start of 20, progress is set to
		// 20 + 35 × 0.4 = 34.
		progressListener.setPercent((int) (initialPercents + (stepBase * elementSyncContext.getProgress())));
		return resultElement;
	}

	/**
	 * Returns true when the title or the validity flag was rewritten. Both values are compared
	 * against the local element before anything is written.
	 */
	private boolean updateElement(Element element, ElementContainer elementContainer, SyncElementDTO syncElementDTO, ElementSyncContext elementSyncContext, Date published) {
		boolean changed = false;
		String title = syncElementDTO.getTitle();
		// TextUtils.equalsSafe does the comparison, so no write happens when the titles match.
		if (!TextUtils.equalsSafe(element.getRawTitle(), title)) {
			elementDao.addWithTextAndDate(element, title, published);
			LOG.info("Updated element title: " + title);
			changed = true;
		}
		// A DTO that turns valid re-saves the element. A DTO that turns invalid goes through
		// deleteElement. A status error becomes an IllegalStateException without its cause.
		if (syncElementDTO.isValid() != element.isValid()) {
			try {
				if (syncElementDTO.isValid()) {
					elementDao.saveElement(element, false);
					LOG.info("Revalidated element: " + element);
				} else {
					elementDao.deleteElement(element);
					LOG.info("Invalidated element: " + element);
				}
			} catch (ElementStatusException e) {
				throw new IllegalStateException("Invalid element status!");
			}
			changed = true;
		}
		return changed;
	}

	@Override
	public int applyLessonElements(List<UserDatabase> allUserDatabases, UserDatabase userDatabase, LessonSyncContext lessonSyncContext, ProgressListener progressListener, int percents) throws XmlParseException {
		int stepPercents = (int) Math.round(0.5d * percents);
		float initialPercents = progressListener.getPercent();
		float finalPercents = initialPercents + percents;
		if (finalPercents > 100d) {
			throw new IllegalArgumentException(String.format("Percent exceeds 100% (%s+%s)", initialPercents, percents));
		}

		// The items returned by itemDao.getItems() are indexed by UUID before any DTO is applied.
		// Any lesson referring to an item outside them fails in resolveItems.
		List<Item> fullItems = itemDao.getItems();
		lessonSyncContext.loadItems(fullItems);

		Database database = lessonSyncContext.getDatabase();

		for (SyncLessonElementDTO syncLessonElementDTO : lessonSyncContext.getDtos()) {
			applyLesson(syncLessonElementDTO, lessonSyncContext, progressListener, initialPercents, stepPercents);
		}
		LOG.info("Updated lesson parents: " + lessonSyncContext.getContainersToUpdate().size());
		// Every touched lesson container, including the database itself when it was touched, is
		// reported to the lesson parent callback.
		for (LessonFolderContainer lessonFolderContainer : lessonSyncContext.getContainersToUpdate()) {
			lessonParentUpdater.onFolderChanged(lessonFolderContainer);
		}
		LOG.info("Removed lesson folders: " + lessonSyncContext.getRemovedLessonFolders().size());
		// Folders are deleted before lessons. Lessons are first detached from all user databases,
		// then deleted.
		for (LessonFolder lessonFolder : lessonSyncContext.getRemovedLessonFolders()) {
			lessonFolderDao.deleteFolder(lessonFolder);
		}
		LOG.info("Removed lessons: " + lessonSyncContext.getRemovedLessons().size());
		if (!lessonSyncContext.getRemovedLessons().isEmpty()) {
			userDatabaseDao.removeLessonsFromDatabases(lessonSyncContext.getRemovedLessons(), allUserDatabases);
			for (Lesson lesson : lessonSyncContext.getRemovedLessons()) {
				lessonDao.deleteLesson(lesson, true);
			}
		}
		// The folders are re-read after the changes. A folder whose parent is the database but
		// which is missing from the database's lesson folder list is appended to the list read
		// through reflection from the lessonFolders field, and the database is saved for each such
		// folder.
		List<LessonFolder> lessonFolders = lessonFolderDao.getSubfolders(database.getId());
		for (LessonFolder lessonFolder : lessonFolders) {
			boolean changed = false;
			if (lessonFolder.getParent().equals(database) && !database.getLessonFolders().contains(lessonFolder)) {
				List<LessonFolder> folders = (List<LessonFolder>) ReflectionUtils.getFieldValue(database, "lessonFolders");
				folders.add(lessonFolder);
				LOG.info("Fixed lesson folder: " + lessonFolder);
				changed = true;
			}
			if (changed) {
				activator.save(database);
			}
		}
		// The database is reported to the callback once, whether or not anything changed.
		lessonParentUpdater.onFolderChanged(database);
		progressListener.setPercent((int) (initialPercents + (percents * 0.7d)));
		// startLearning runs even when nothing was processed, so statuses are reconciled on every
		// import.
		startLearning(allUserDatabases, lessonSyncContext);
		progressListener.setPercent((int) finalPercents);
		// Lessons to learn are recomputed only when at least one addition, removal, update or move
		// was counted.
		if (lessonSyncContext.getProcessedCount() > 0) {
			userDatabaseDao.updateLessonsToLearn(database);
		}
		return lessonSyncContext.getProcessedCount();
	}

	/**
	 * Applies one lesson or lesson-folder DTO and returns the resulting element, or null for a
	 * UUID already processed. Unlike elements, a parent that is itself a tombstone in this sync is
	 * rejected, and only a folder container is accepted as parent.
	 */
	private LessonElement applyLesson(SyncLessonElementDTO syncLessonElementDTO, LessonSyncContext lessonSyncContext, ProgressListener progressListener, float initialPercents, int stepBase) throws XmlParseException {
		UUID uuid = syncLessonElementDTO.getUuid();
		LessonElement resultElement = null;
		boolean changed = false;
		if (lessonSyncContext.isProcessed(uuid)) {
			return null;
		}

		LessonFolderContainer parent = null;
		if (syncLessonElementDTO.isActive()) {
			UUID parentUuid = syncLessonElementDTO.getParentUuid();
			if (parentUuid != null) {
				// Parents are searched only among folders, so a DTO naming a lesson as parent
				// falls through to the DTO lookup and then fails the folder check.
				parent = lessonSyncContext.findFolder(syncLessonElementDTO.getParentUuid());
				if (parent == null) {
					// Search in current sync
					SyncLessonElementDTO parentDto = lessonSyncContext.findDto(parentUuid);
					if (parentDto == null) {
						throw new XmlParseException(String.format("Lesson parent with UUID: %s was not found!", parentUuid));
					}
					if (!parentDto.isActive()) {
						throw new XmlParseException(String.format("Lesson parent %s can not be removed when updating %s", parentDto, syncLessonElementDTO));
					}
					// Synchronize parent before child to apply changes in parent element
					LessonElement resultParent = applyLesson(parentDto, lessonSyncContext, progressListener, initialPercents, stepBase);
					if (resultParent == null) {
						// Parent was already processed, load it
						resultParent = lessonFolderDao.findFolderByUuid(parentDto.getUuid());
					}
					if (resultParent instanceof LessonFolderContainer) {
						parent = (LessonFolderContainer) resultParent;
					} else {
						throw new XmlParseException(String.format("Lesson parent must be a folder, but it is %s", resultParent.getClass()));
					}
				}
			} else {
				parent = lessonSyncContext.getDatabase();
			}
		}
		Date lastModified = syncLessonElementDTO.getPublished();
		if (syncLessonElementDTO instanceof SyncLessonDTO) {
			SyncLessonDTO syncLessonDTO = (SyncLessonDTO) syncLessonElementDTO;
			Lesson lesson = lessonSyncContext.findLesson(uuid);
			if (syncLessonDTO.isActive()) {
				// An active lesson must sit in a LessonFolder. A lesson DTO with a null parent
				// UUID resolves to the database and ends at the exception below.
				if (parent instanceof LessonFolder) {
					LessonFolder lessonFolder = (LessonFolder) parent;
					if (lesson == null) {
						// A new lesson is created from the DTO, its folder is touched, and its
						// items are resolved and attached. An unknown item UUID throws from
						// resolveItems.
						lesson = lessonDao.createLessonFromSync(lessonFolder, syncLessonDTO);
						lessonSyncContext.touchContainer(lessonFolder, lastModified);
						Set<Item> items = lessonSyncContext.resolveItems(syncLessonDTO);
						lessonDao.addItemsOn(lesson, items, lastModified);
						lessonSyncContext.addLesson(lesson);
						LOG.info(String.format("Added lesson: %s with items: %s", lesson, syncLessonDTO.getItemUuidSet()));
						resultElement = lesson;
					} else {
						// Name, description, order and level are rewritten only when the DTO is
						// newer than the lesson's changed date and its values actually differ.
						if (lessonSyncContext.isChanged(syncLessonDTO) && !lesson.matchesDto(syncLessonDTO)) {
							lessonDao.updateLesson(lesson, syncLessonDTO.getName(), syncLessonDTO.getDescription(), syncLessonDTO.getOrder(), Level.fromDto(syncLessonDTO.getLevel()), lastModified);
							LOG.info("Updated lesson: " + lesson);
							changed = true;
						}
						// The item set is re-resolved when the lesson is empty or when the DTO is
						// newer than the lesson's content-changed date. It is replaced only when
						// the resolved set differs from the current one.
						if (lesson.getItemCount() == 0 || lessonSyncContext.isLessonChanged(syncLessonDTO)) {
							Set<Item> items = lessonSyncContext.resolveItems(syncLessonDTO);
							if (!lesson.getItems().equals(items)) {
								lesson.clearItems();
								lessonDao.addItemsOn(lesson, items, lastModified);
								LOG.info(String.format("Updated lesson: %s with items: %s", lesson, items));
								changed = true;
							}
						}
						LessonFolderContainer parentContainer = lesson.getParent();
						// The lesson is moved when its current container's UUID differs from the
						// resolved folder's, and both containers are touched.
						if (!parent.getUuid().equals(parentContainer.getUuid())) {
							lessonDao.moveLesson(lesson, lessonFolder);
							lessonSyncContext.touchContainer(parentContainer, lastModified);
							lessonSyncContext.touchContainer(parent, lastModified);
							LOG.info("Moved lesson: " + lesson);
							resultElement = lesson;
							changed = true;
						} else {
							resultElement = lesson;
						}
					}
					// Only folder UUIDs are marked processed. Every active lesson is instead
					// recorded in processedLessons, which getProgress adds to the processed folder
					// count.
					lessonSyncContext.addProcessedLesson(lesson);
				} else {
					throw new XmlParseException(String.format("Lesson parent must be a folder, but it is %s", parent != null ? parent.getClass() : null));
				}
			} else {
				// A tombstone for an unknown lesson is ignored. A known lesson is queued, and
				// applyLessonElements deletes it.
				if (lesson != null) {
					lessonSyncContext.removeLesson(lesson);
					LOG.info("Removed lesson: " + lesson);
				}
			}
		} else if (syncLessonElementDTO instanceof SyncLessonFolderDTO) {
			SyncLessonFolderDTO syncLessonFolderDTO = (SyncLessonFolderDTO) syncLessonElementDTO;
			LessonFolder lessonFolder = lessonSyncContext.findFolder(uuid);
			if (syncLessonFolderDTO.isActive()) {
				if (lessonFolder == null) {
					// A new folder is imported under the resolved parent, which may be the
					// database or another folder.
					lessonFolder = lessonFolderDao.importFolder(parent, syncLessonFolderDTO);
					lessonSyncContext.touchContainer(parent, lastModified);
					lessonSyncContext.addFolder(lessonFolder);
					LOG.info("Added lesson folder: " + lessonFolder);
					resultElement = lessonFolder;
				} else {
					// Name and description are saved only when the DTO is newer than the local
					// changed date and the folder's values differ.
					if (lessonSyncContext.isChanged(syncLessonElementDTO) && !lessonFolder.matchesDto(syncLessonFolderDTO)) {
						lessonFolderDao.saveFolderWithDates(lessonFolder, syncLessonFolderDTO.getName(), syncLessonFolderDTO.getDescription(), lastModified);
						LOG.info("Updated lesson folder: " + lessonFolder);
						changed = true;
					}
					LessonFolderContainer parentContainer = lessonFolder.getParent();
					if (parent == null) {
						throw new IllegalStateException("Not found container of: " + lessonFolder);
					}
					// saveFolder with the new parent performs the move, and both the old and the
					// new container are touched.
					if (!parent.getUuid().equals(parentContainer.getUuid())) {
						lessonFolderDao.saveFolder(lessonFolder, parent);
						lessonSyncContext.touchContainer(parentContainer, lastModified);
						lessonSyncContext.touchContainer(parent, lastModified);
						LOG.info("Moved lesson folder: " + lessonFolder);
						resultElement = lessonFolder;
						changed = true;
					} else {
						resultElement = lessonFolder;
					}
				}
			} else {
				if (lessonFolder != null) {
					lessonSyncContext.removeFolder(lessonFolder);
					LOG.info("Removed lesson folder: " + lessonFolder);
				}
				// A removed folder is still returned, so a recursive caller gets a non-null
				// result.
				resultElement = lessonFolder;
			}
			// The folder is marked processed in every branch, so recursive parent lookups never
			// apply it twice.
			lessonSyncContext.markProcessed(uuid);
		} else {
			throw new IllegalStateException("Unsupported element type: " + syncLessonElementDTO.getClass());
		}
		if (changed) {
			lessonSyncContext.incrementProcessed();
		}
		// Example: 10 DTOs, with 2 folders marked and 3 lessons processed, give a ratio of 0.5.
		// With stepBase 20 and a start of 10, progress is set to 20.
		progressListener.setPercent((int) (initialPercents + (stepBase * lessonSyncContext.getProgress())));
		return resultElement;
	}

	/**
	 * Reconciles every user database with the lessons left in the context after additions and
	 * removals. Empty lessons go back to Creating, non-empty Creating lessons become Ready, and
	 * Learning lessons get learn items for their valid items that are not yet learned.
	 */
	private void startLearning(List<UserDatabase> allUserDatabases, LessonSyncContext lessonSyncContext) throws XmlParseException {
		for (UserDatabase userDatabase : allUserDatabases) {
			List<LearnItem> learnItems = learnItemDao.getLearnItems(userDatabase, null, true, false);
			Set<Long> learnItemIds = new HashSet<>();
			for (LearnItem learnItem : learnItems) {
				// Suspended learn items are left out of the set, so their items count as not
				// learned and createLearnItem is called for them when their lesson is Learning.
				if (learnItem.getStatus() != LearnStatus.Suspended) {
					learnItemIds.add(learnItem.getItemId());
				}
			}
			// An item shared by several Learning lessons is started only once per user database.
			Set<Item> startedLearning = new HashSet<>();
			Collection<Lesson> plansToSync = lessonSyncContext.getLessons();
			for (Lesson plan2 : plansToSync) {
				LessonStatus lessonStatus = userDatabase.getLessonStatus(plan2);
				// A lesson that is Ready and non-empty keeps its status, and no learn items are
				// started for it.
				if (plan2.getItemCount() == 0) {
					if (lessonStatus != LessonStatus.Creating) {
						userDatabaseDao.setLessonStatus(userDatabase, plan2, LessonStatus.Creating);
					}
				} else if (lessonStatus == LessonStatus.Creating) {
					userDatabaseDao.setLessonStatus(userDatabase, plan2, LessonStatus.Ready);
				} else if (lessonStatus == LessonStatus.Learning) {
					for (Item item : plan2.getItems()) {
						if (item.isValid() && !learnItemIds.contains(item.getId()) && !startedLearning.contains(item)) {
							try {
								learnManager.createLearnItem(userDatabase, item, LearnAction.Start);
								startedLearning.add(item);
								LOG.info("Started learning of lesson item: " + item);
							} catch (AccessDeniedException e) {
								throw new XmlParseException(String.format("Lesson item %s can not be started!", item));
							}
						}
					}
				}
			}
			// The user database is reloaded after its statuses and learn items changed, before the
			// next one is handled.
			userDatabaseDao.reloadUserDatabase(userDatabase);
		}
	}

	/**
	 * Per-import state for elements. It holds the existing elements by UUID, their changed dates
	 * as read at construction, the touched containers, the removed elements and the processed
	 * UUIDs.
	 */
	public static class ElementSyncContext extends SyncContext<SyncElementDTO> {
		public final Set<ElementContainer> containersToUpdate;
		public final Map<UUID, Element> elementByUuid;
		/**
		 * These dates are captured once and never updated, so isChanged always compares with the
		 * state before this sync.
		 */
		public final Map<UUID, Date> lastModifiedByUuid;
		public final Set<Element> removedElements;
		public final Set<UUID> processedUuids;

		public ElementSyncContext(Database database, List<SyncElementDTO> syncElements, List<Element> views) {
			super(database, syncElements);
			containersToUpdate = new HashSet<>(128);
			removedElements = new HashSet<>(128);
			elementByUuid = new HashMap<>(views.size());
			lastModifiedByUuid = new HashMap<>(views.size());
			for (Element element : views) {
				UUID uuid = element.getUuid();
				// Every element passed in must have a database; one without aborts the
				// construction.
				if (element.getDatabase() == null) {
					throw new IllegalStateException("No database is set for element: " + uuid);
				}
				elementByUuid.put(uuid, element);
				Date changed = element.getChanged();
				// Elements with no changed date get no entry, so isChanged treats every DTO for
				// them as changed.
				if (changed != null) {
					lastModifiedByUuid.put(uuid, changed);
				}
			}
			processedUuids = new HashSet<>();
		}

		public void markProcessed(UUID uuid) {
			processedUuids.add(uuid);
		}

		public Set<Element> getRemovedElements() {
			return removedElements;
		}

		public boolean isProcessed(UUID uuid) {
			return processedUuids.contains(uuid);
		}

		public Set<ElementContainer> getContainersToUpdate() {
			return containersToUpdate;
		}

		/**
		 * Builds a fresh set from the current map, so it includes items added during this sync and
		 * excludes removed ones.
		 */
		public Set<Item> getItems() {
			Set<Item> result = new HashSet<>(elementByUuid.size());
			Collection<Element> elements = elementByUuid.values();
			for (Element element : elements) {
				if (element instanceof Item) {
					result.add((Item) element);
				}
			}
			return result;
		}

		/**
		 * A null container is ignored. Element containers get the given changed date, while the
		 * Database is only queued for saving.
		 */
		public void touchContainer(ElementContainer container, Date published) {
			if (container == null) {
				return;
			}
			if (container instanceof Element) {
				((Element) container).setChangedDate(published);
			}
			containersToUpdate.add(container);
		}

		/**
		 * Ratio of processed UUIDs to distinct DTO UUIDs. With no DTOs the ratio is 0/0, which is
		 * NaN; only toString reaches it then.
		 */
		public float getProgress() {
			return processedUuids.size() / (float) getTotalCount();
		}

		/**
		 * Additions count toward the processed total used to decide saving.
		 */
		public void addElement(Element element) {
			UUID uuid = element.getUuid();
			elementByUuid.put(uuid, element);
			incrementProcessed();
		}

		/**
		 * Removal drops the UUID from the lookup map so later findElement calls miss it, and it
		 * counts as processed.
		 */
		public void removeElement(Element element) {
			UUID uuid = element.getUuid();
			elementByUuid.remove(uuid);
			removedElements.add(element);
			incrementProcessed();
		}

		@Override
		public String toString() {
			// The totalCount label shows the processed count and totalElements shows the DTO
			// count.
			return String.format("UpdateElementDataHolder [database=%s, totalCount=%s, totalElements=%s, progress=%s]", getDatabase(), getProcessedCount(), getTotalCount(), getProgress());
		}

		/**
		 * A DTO counts as changed when no local date is known or its published date is strictly
		 * later. Example: local 12:00 and published 12:00 gives false, while published 12:01 gives
		 * true.
		 */
		public boolean isChanged(SyncElementDTO syncElementDTO) {
			Date lastModified = lastModifiedByUuid.get(syncElementDTO.getUuid());
			if (lastModified == null || syncElementDTO.getPublished().after(lastModified)) {
				return true;
			} else {
				return false;
			}
		}

		public Element findElement(UUID uuid) {
			return elementByUuid.get(uuid);
		}
	}

	/**
	 * Per-import state for lessons. It holds folders and lessons by UUID, their dates, the touched
	 * containers, the removal sets, and an item index that loadItems must fill before resolveItems
	 * is called.
	 */
	public static class LessonSyncContext extends SyncContext<SyncLessonElementDTO> {
		public final Set<LessonFolderContainer> containersToUpdate;
		public final Map<UUID, Lesson> lessonByUuid;
		/**
		 * Holds each lesson's content-changed date, which isLessonChanged uses to decide whether
		 * the item set is re-resolved.
		 */
		public final Map<UUID, Date> lessonSortDateByUuid;
		public final Map<UUID, LessonFolder> folderByUuid;
		/**
		 * Folders and lessons share one date map keyed by UUID.
		 */
		public final Map<UUID, Date> lastModifiedByUuid;
		public final Set<LessonFolder> removedLessonFolders;
		public final Set<Lesson> removedLessons;
		public final Set<UUID> processedUuids;
		public final Set<Lesson> processedLessons;
		public Map<UUID, Item> itemByUuid;

		public LessonSyncContext(Database database, List<SyncLessonElementDTO> syncLessonElementDTOs, List<LessonFolder> lessonFolders, List<Lesson> lessons) {
			super(database, syncLessonElementDTOs);
			containersToUpdate = new HashSet<>(128);
			removedLessonFolders = new HashSet<>(128);
			removedLessons = new HashSet<>(128);
			folderByUuid = new HashMap<>(lessonFolders.size());
			lastModifiedByUuid = new HashMap<>(lessons.size() + lessonFolders.size());
			for (LessonFolder folder : lessonFolders) {
				UUID uuid = folder.getUuid();
				// Lesson folders must have a database; lessons are not checked here.
				if (folder.getDatabase() == null) {
					throw new IllegalStateException("No database is set for lesson folder: " + uuid);
				}
				folderByUuid.put(uuid, folder);
				Date changed = folder.getChanged();
				if (changed != null) {
					lastModifiedByUuid.put(uuid, changed);
				}
			}
			lessonByUuid = new HashMap<>(lessons.size());
			lessonSortDateByUuid = new HashMap<>(lessons.size());
			for (Lesson lesson : lessons) {
				UUID uuid = lesson.getUuid();
				lessonByUuid.put(uuid, lesson);
				Date changed = lesson.getChanged();
				if (changed != null) {
					lastModifiedByUuid.put(uuid, changed);
				}
				Date changed2 = lesson.getContentChanged();
				if (changed2 != null) {
					lessonSortDateByUuid.put(uuid, changed2);
				}
			}
			processedUuids = new HashSet<>();
			processedLessons = new HashSet<>();
		}

		public Collection<Lesson> getLessons() {
			return lessonByUuid.values();
		}

		public Set<LessonFolderContainer> getContainersToUpdate() {
			return containersToUpdate;
		}

		public void markProcessed(UUID uuid) {
			processedUuids.add(uuid);
		}

		public Set<Lesson> getProcessedLessons() {
			return processedLessons;
		}

		public boolean isProcessed(UUID uuid) {
			return processedUuids.contains(uuid);
		}

		public Set<LessonFolder> getRemovedLessonFolders() {
			return removedLessonFolders;
		}

		public Set<Lesson> getRemovedLessons() {
			return removedLessons;
		}

		/**
		 * Replaces any earlier index. A later duplicate UUID overwrites an earlier one.
		 */
		public void loadItems(List<Item> fullItems) {
			itemByUuid = new HashMap<>(fullItems.size());
			for (Item item : fullItems) {
				itemByUuid.put(item.getUuid(), item);
			}
		}

		/**
		 * A LessonFolder gets its content-changed date set to the given date, while the database
		 * is only queued for the parent callback.
		 */
		public void touchContainer(LessonFolderContainer container, Date published) {
			if (container instanceof LessonFolder) {
				LessonFolder lessonFolder = (LessonFolder) container;
				lessonFolder.setContentChanged(published);
			}
			containersToUpdate.add(container);
		}

		/**
		 * Same strictly-later rule as isChanged, applied to the content-changed date.
		 */
		public boolean isLessonChanged(SyncLessonDTO syncLessonDTO) {
			Date plannerChanged = lessonSortDateByUuid.get(syncLessonDTO.getUuid());
			if (plannerChanged == null || syncLessonDTO.getPublished().after(plannerChanged)) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * Fails on the first UUID missing from the item index. An empty UUID set yields an empty
		 * item set.
		 */
		public Set<Item> resolveItems(SyncLessonDTO syncLessonElementDTO) throws XmlParseException {
			Set<Item> items = new HashSet<>();
			Set<UUID> itemUuidSet = syncLessonElementDTO.getItemUuidSet();
			for (UUID uuid : itemUuidSet) {
				Item item = itemByUuid.get(uuid);
				if (item == null) {
					throw new XmlParseException(String.format("Item with uuid: %s was not found", uuid));
				}
				items.add(item);
			}
			return items;
		}

		/**
		 * Folder UUIDs and processed lessons are added together because lessons are never marked
		 * processed by UUID.
		 */
		public float getProgress() {
			return (processedUuids.size() + processedLessons.size()) / (float) getTotalCount();
		}

		public LessonFolder findFolder(UUID uuid) {
			return folderByUuid.get(uuid);
		}

		/**
		 * Added folders become visible to findFolder, so child DTOs applied later resolve them
		 * directly.
		 */
		public void addFolder(LessonFolder folder) {
			UUID uuid = folder.getUuid();
			folderByUuid.put(uuid, folder);
			incrementProcessed();
		}

		public void removeFolder(LessonFolder lessonFolder) {
			UUID uuid = lessonFolder.getUuid();
			folderByUuid.remove(uuid);
			removedLessonFolders.add(lessonFolder);
			incrementProcessed();
		}

		public void addLesson(Lesson lesson) {
			UUID uuid = lesson.getUuid();
			lessonByUuid.put(uuid, lesson);
			incrementProcessed();
		}

		public void removeLesson(Lesson lesson) {
			UUID uuid = lesson.getUuid();
			lessonByUuid.remove(uuid);
			removedLessons.add(lesson);
			incrementProcessed();
		}

		public void addProcessedLesson(Lesson lesson) {
			processedLessons.add(lesson);
		}

		public Lesson findLesson(UUID uuid) {
			return lessonByUuid.get(uuid);
		}

		@Override
		public String toString() {
			return String.format("UpdateLessonDataHolder [database=%s, totalCount=%s, totalElements=%s, progress=%s]", getDatabase(), getProcessedCount(), getTotalCount(), getProgress());
		}

		/**
		 * A DTO counts as changed when no local date is known or its published date is strictly
		 * later.
		 */
		public boolean isChanged(SyncLessonElementDTO syncLessonElementDTO) {
			Date lastModified = lastModifiedByUuid.get(syncLessonElementDTO.getUuid());
			if (lastModified == null || syncLessonElementDTO.getPublished().after(lastModified)) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Shared base holding the target database, the DTOs keyed by UUID, and a thread-safe processed
	 * counter.
	 */
	private abstract static class SyncContext<T extends SyncEntityDTO> {
		public final Database database;
		public final Map<UUID, T> dtoByUuid;
		public final AtomicInteger processedCount;

		public SyncContext(Database database, List<T> syncElements) {
			this.database = database;
			// DTOs are keyed by UUID, so a later DTO with the same UUID replaces an earlier one,
			// and the total count is the number of distinct UUIDs.
			dtoByUuid = new HashMap<>(syncElements.size());
			for (T dto : syncElements) {
				UUID uuid = dto.getUuid();
				dtoByUuid.put(uuid, dto);
			}
			processedCount = new AtomicInteger();
		}

		public int getTotalCount() {
			return dtoByUuid.size();
		}

		public T findDto(UUID uuid) {
			return dtoByUuid.get(uuid);
		}

		public void incrementProcessed() {
			processedCount.incrementAndGet();
		}

		public Database getDatabase() {
			return database;
		}

		public int getProcessedCount() {
			return processedCount.get();
		}

		/**
		 * HashMap order is unspecified, so DTOs are applied in no particular list order;
		 * parent-first order comes from recursion in the apply methods.
		 */
		public Collection<T> getDtos() {
			return dtoByUuid.values();
		}
	}
}
