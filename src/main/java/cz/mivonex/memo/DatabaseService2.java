/*
 * Manages Database records for the memo application by delegating storage and lookups to
 * databaseRepository, and permissions to the injected role and permission services. Creating a
 * database runs these steps in order: validate the name, insert the database, set up its roles,
 * then grant permissions to the owner and to every DATABASE_ADMIN user. Renaming runs the same
 * name validation, but the database being renamed is excluded from the conflict checks. Ignored
 * words live in the database's duplicities object, and the whole database is saved after each
 * change to them.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.DatabaseDuplicities;
import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.entity.database.settings.DatabaseSettings;
import cz.mivonex.memo.entity.element.Element;
import cz.mivonex.memo.entity.element.ElementContainer;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Service that provides CRUD methods of {@link Database}.  
 */
@Component
@ManagedName("manageDatabaseLocal") 
public class DatabaseService2 implements TreeStorage  {
 
	@Inject
	public RoleService databaseInitializer;   
    
	@Inject
	public UserAuthorityRepository permissionManager;

	@Inject
	public DatabaseRepository databaseRepository;   
	
	@Inject
	public ItemRepository2 settingsRepository;
	
	@Override	
	public List<Database> findDatabasesByUser(long userId) {                           
		List list = databaseRepository.findByUserId(userId);
		return list;
	}


	@Override	
	public Database createDatabase(String databaseName, DatabaseSettings databaseSettings, User owner) throws UserNameTakenException, MemoException3, DuplicateUserNameException {
		return createDatabaseWithId(databaseName, databaseSettings, owner, null);
	}


	@Override	
	public void addIgnoredWord(Database database, ItemGroup word) throws ElementStatusException {
		// Adding a word that is already ignored throws, so a duplicate is never stored. The
		// database is saved only when a word was actually added.
		if(database.getDuplicities().containsIgnoredWord(word)){
			throw new ElementStatusException("Word "+ word +" has been already ignored");
			
		}else{
			database.getDuplicities().addIgnoredWord(word);
			databaseRepository.save(database);
		}		
	}

	@Override	
	public void deleteDatabase(Database database) {
		databaseRepository.remove(database);
	}
	
	@Override	
	public Database getDatabaseById(long databaseId) {
		Database database = databaseRepository.findById(databaseId);
		return database;
	}
	
	@Override	
	public void refreshDatabaseSettings(Database database) {
		// The indexes are rebuilt from the items found under a folder id equal to the database id.
		// The database is then refreshed from the repository.
		database.getIndexes().rebuildIndexes(settingsRepository.findItemsByFolderId(database.getId()));
		reloadDatabase(database);
	}

	@Override	
	public void deleteElementContainer(ElementContainer elementContainer) {
		Database database = elementContainer.getDatabase(); 
		// The container is detached from its database's tree structure, and the whole database is
		// then updated. The container is not deleted through a repository of its own.
		database.getTreeStructure().removeContainer(elementContainer);
		updateDatabase(database);
	}

	@Override	
	public Database findDatabaseByName(String name) {
		return databaseRepository.findByName(name);
	}

	@Override	
	public void saveDatabase(Database db){
		databaseRepository.save(db);
	}
	
	@Override	
	public void updateDatabase(Database database){
		databaseRepository.update(database);
	}

	@Override	
	public Database getDatabaseByUuid(UUID databaseUUID) {
		return databaseRepository.findByUuid(databaseUUID);
	}
	
	@Override	
	public List<Database> getAllDatabases(){
		return databaseRepository.findAll();
	}

	@Override	
	public Database createDatabaseWithId(String name, DatabaseSettings settings, User owner, UUID uuid) throws UserNameTakenException, MemoException3, DuplicateUserNameException {
		
		// Passing null as the database means that any existing database with this name counts as a
		// conflict.
		validateDatabaseName(name, null);		
		
		Database database;
		if(uuid != null){
			database = new Database(name, settings, uuid);
		}else{
			database = new Database(name, settings);
		}	
		// The database is inserted before any roles or permissions are attached to it.
		databaseRepository.insert(database);
		
		databaseInitializer.getDatabaseRoles(database);
       				                                                 
		//owner of database
        permissionManager.getEntityRoles(owner, database, DatabasePermission.DATABASE_VIEWER, DatabasePermission.DATABASE_OWNER, DatabasePermission.DATABASE_EDITOR, DatabasePermission.DATABASE_IMPORTER, DatabasePermission.LESSON_EDITOR);
        // Across these two calls the owner gets viewer, owner, editor, importer, lesson editor and
        // exporter permissions.
        permissionManager.getEntityRoles(owner, database, DatabasePermission.DATABASE_EXPORTER);
        
        //database administrators
        for(User user: permissionManager.findUsersByRole(AdminRole.DATABASE_ADMIN)){
        	// Users are compared by reference. An admin who is this same owner instance is not
        	// granted viewer again and gets only setter and lesson viewer.
        	if(user != owner){
        		permissionManager.getEntityRoles(user, database, DatabasePermission.DATABASE_VIEWER, DatabasePermission.DATABASE_SETTER, DatabasePermission.LESSON_VIEWER);
        	}else{
        		permissionManager.getEntityRoles(user, database, DatabasePermission.DATABASE_SETTER, DatabasePermission.LESSON_VIEWER);
        	}
        }		
			
		return database;
	}

	@Override	
	public DatabaseDuplicities getDuplicities(Database database){
        DatabaseDuplicities duplicities = database.getDuplicities();
        // The duplicities are activated through the repository to depth 2 before they are
        // returned.
        databaseRepository.activate(duplicities, 2);
		return duplicities;
	}
	
	@Override	
	public int getMaxElementId(Database database){
		// Elements with a null SuperMemo id are skipped, and the result is 0 when there are no
		// children. Example: ids 3, null and 7 give 7.
		int max = 0;
		for(Element el: database.getAllChildren()){
			Integer i = el.getSuperMemoId();
			if(i != null && i > max){
			   max = i;
			}
		}
		return max;
	}
	                                                                
	@Override	
	public void reloadDatabase(Database database){
		databaseRepository.refresh(database);
	}
	
	@Override	
	public void registerDatabase(Database database){
		databaseRepository.insert(database);
	}

	/**
	 * Checks run in this order: a blank name or an invalid identifier throws MemoException3, a
	 * name held by another database throws UserNameTakenException, and any remaining name conflict
	 * throws DuplicateUserNameException.
	 */
	private void validateDatabaseName(String name, Database database) throws UserNameTakenException, MemoException3, DuplicateUserNameException {
		if(Validator.isBlank(name)){
			throw new MemoException3("Database name can not be empty!");
		}
		
		if(!Validator.isValidIdentifier(name)){
			throw new MemoException3("Database name must contain only letters, digits or characters (.,-,_)");
		}
		
		// When a database is given and the name is unchanged, the exact-name lookup is skipped, so
		// keeping the current name passes.
		if ((database == null  ||  !name.equals(database.getName())) && findDatabaseByName(name) != null){
			throw new UserNameTakenException("Database name "+ name +" is already used!", name);
		}
		// The results are copied into a modifiable list so that the database being validated can
		// be removed from its own conflicts. Removal depends on Database equality.
		List<Database> databases = new LinkedList<>(databaseRepository.findNameConflicts(name));
		if(database != null){
			databases.remove(database);
		}
		if(!databases.isEmpty()){
		   throw new DuplicateUserNameException("Database name can not be used because it has been already used by database: "+ databases, name);
		}
	}

	@Override	
	public Database modifyDatabase(Database database, String name, DatabaseSettings settings) throws UserNameTakenException, MemoException3, DuplicateUserNameException {
		
		// Validation runs before anything is changed, so a rejected name leaves the database
		// untouched.
		validateDatabaseName(name, database);
		
		database.setName(name);

		databaseRepository.update(database);
		
		database.setSettings(settings);
		databaseRepository.update(database);
		
		databaseRepository.save(database);

		return database;		
	}
	
	@Override	
	public void removeIgnoredWord(Database database, ItemGroup word) throws ElementStatusException {
		// Removing a word that is not ignored throws. The database is saved only after an actual
		// removal.
		if(!database.getDuplicities().containsIgnoredWord(word)){
			throw new ElementStatusException("Word "+ word +" has not been ignored");
		}else{
			database.getDuplicities().removeIgnoredWord(word);
			databaseRepository.save(database);
		}		
		
	}

}
