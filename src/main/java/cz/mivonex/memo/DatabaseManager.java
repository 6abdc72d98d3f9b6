/*
 * Service methods for lesson databases. Each method looks up users, databases, elements or items
 * through the injected repositories, delegates changes to TreeStorage or to the element and item
 * repositories, and returns DTOs built by Database. Methods that take an id and need the entity go
 * through Preconditions2.checkNotNull when it is missing, while getDatabase and getDatabaseByName
 * return null instead.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.entity.database.settings.DatabaseSettings;
import cz.mivonex.memo.entity.element.Element;
import cz.mivonex.memo.entity.element.Item;

import java.util.LinkedList;
import java.util.List;

@Component
@ManagedName("manageDatabaseRemote")
public class DatabaseManager implements DatabaseService {

  @Inject
  public UserService userRepository;
  @Inject
  public ElementRepository2 elementRepository;
  @Inject
  public ItemDao itemRepository;
  @Inject
  public TreeStorage databaseRepository;

  /**
   * Shared lookup for the id-taking operations, so each one reports a missing database through the
   * same check and the "Database" label.
   */
  private Database requireDatabase(long databaseId) {
    Database database = databaseRepository.getDatabaseById(databaseId);
    Preconditions2.checkNotNull(database, "Database");
    return database;
  }

  /**
   * Same pattern as requireDatabase, used only by createDatabase, with the "Owner" label.
   */
  private User requireOwner(long ownerId) {
    User owner = userRepository.getUserById(ownerId);
    Preconditions2.checkNotNull(owner, "Owner");
    return owner;
  }

  /**
   * Keeps only the elements that are not descendants of another element in the same list. Example:
   * for folder F and its child C both in the list, only F is kept.
   */
  private List<Element> filterRoots(List<Element> elements) {
    List<Element> roots = new LinkedList<>();
    for (Element child : elements) {
      if (!child.isDescendantOfAny(elements)) {
        roots.add(child);
      }
    }
    return roots;
  }

  @Override
  public List<LessonDatabase> getDatabasesOfUser(long userId) {
    List<Database> databases = databaseRepository.findDatabasesByUser(userId);
    // Every DTO conversion in this class passes true.
    return Database.createDtos(databases, true);
  }

  @Override
  public void removeDatabase(long databaseId) {
    Database database = requireDatabase(databaseId);
    databaseRepository.deleteDatabase(database);
  }

  @Override
  public LessonDatabase createDatabase(String title, DatabaseSettings2 settings, long ownerId) throws UserNameTakenException, MemoException3, DuplicateUserNameException {
    User owner = requireOwner(ownerId);
    DatabaseSettings dbSettings = DatabaseSettings.fromDto(settings);
    Database database = databaseRepository.createDatabase(title, dbSettings, owner);
    return database.createDto(true);
  }

  @Override
  public DuplicitiesDto ignoreDuplicity(long databaseId, ItemGroup groupDto) throws ElementStatusException {
    Database database = requireDatabase(databaseId);
    databaseRepository.addIgnoredWord(database, groupDto);
    return database.getDuplicities().toDto();
  }

  @Override
  public LessonDatabase getDatabase(long id) {
    Database database = databaseRepository.getDatabaseById(id);
    // An unknown id gives null here, rather than the precondition failure the other id-based
    // methods use.
    return database != null ? database.createDto(true) : null;
  }

  @Override
  public LessonDatabase getDatabaseByName(String name) {
    Database database = databaseRepository.findDatabaseByName(name);
    return database != null ? database.createDto(true) : null;
  }

  @Override
  public boolean isAvailable() {
    // True as soon as any database exists, for any user.
    return !databaseRepository.getAllDatabases().isEmpty();
  }

  @Override
  public List<LessonDatabase> getAllDatabases() {
    return Database.createDtos(databaseRepository.getAllDatabases(), true);
  }

  @Override
  public LessonDatabase updateDatabase(long databaseId, String title, DatabaseSettings2 settings) throws UserNameTakenException, MemoException3, DuplicateUserNameException {
    Database database = requireDatabase(databaseId);
    // Only the settings are null-checked before conversion; the title is passed through as given.
    Preconditions2.checkNotNull(settings, "Settings");
    DatabaseSettings dbSettings = DatabaseSettings.fromDto(settings);
    Database updated = databaseRepository.modifyDatabase(database, title, dbSettings);
    // The DTO is built from the instance modifyDatabase returns, not from the one looked up.
    return updated.createDto(true);
  }

  @Override
  public DuplicitiesDto unignoreDuplicity(long databaseId, ItemGroup group) throws ElementStatusException {
    Database database = requireDatabase(databaseId);
    databaseRepository.removeIgnoredWord(database, group);
    return database.getDuplicities().toDto();
  }

  /**
   * Runs the requested steps in a fixed order: element removal, then item-history clearing, then
   * settings refresh. Each flag is independent, and an all-false request only returns the database
   * record.
   */
  @Override
  public LessonDatabase cleanupDatabase(long databaseId, DatabaseCleanupSettings request) throws ElementStatusException {
    Database database = requireDatabase(databaseId);

    if (request.shouldRemoveInvalidElements()) {
      // Only the topmost elements of the fetched list are removed, so no element is passed to
      // removeElement after one of its ancestors already was.
      List<Element> remainingElements = filterRoots(elementRepository.getChildElements(databaseId, false));
      for (Element element : remainingElements) {
        elementRepository.removeElement(element, false);
      }
    }

    if (request.shouldClearItemHistory()) {
      // Only the items of this database.
      for (Object item : itemRepository.listItems(databaseId)) {
        // listItems yields untyped objects, and each is cast to Item, so an entry of another type
        // would throw ClassCastException.
        itemRepository.deleteItem((Item) item);
      }
    }

    if (request.shouldClearDuplicities()) {
      databaseRepository.refreshDatabaseSettings(database);
    }

    // Returns toRecord of the instance looked up at the start, not one reloaded after the
    // removals.
    return database.toRecord();
  }
}
