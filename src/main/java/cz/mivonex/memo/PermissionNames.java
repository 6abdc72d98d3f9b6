package cz.mivonex.memo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Names of permission constants.
 */
public final class PermissionNames {

	/**
	 * Permission to view database.
	 */
	public static final String DATABASE_VIEW = "DATABASE_VIEW";
	
	/**
	 * Permission to see all duplicities within all elements in scope of the database.
	 */
	public static final String DATABASE_DUPLICITY_VIEW = "DATABASE_DUPLICITY_VIEW";
	
	/**
	 * Permission to modify database.
	 */
	public static final String DATABASE_SET = "DATABASE_SET";

	/**
	 * Permission to cleanup database.
	 */
	public static final String DATABASE_CLEANUP = "DATABASE_CLEANUP";
	
	/**
	 * Permission to add user to database.
	 */
	public static final String DATABASE_ADD_USERDATABSE = "DATABASE_ADD_USERDATABSE";
	
	/**
	 * Permission to remove user from database.
	 */
	public static final String DATABASE_REMOVE_USERDATABASE = "DATABASE_REMOVE_USERDATABASE";
	
	/**
	 * Permission to export database.
	 */
	public static final String DATABASE_EXPORT = "DATABASE_EXPORT";
	
	/**
	 * Permission to import database.
	 */
	public static final String DATABASE_IMPORT = "DATABASE_IMPORT";
	
	/**
	 * Permission to view database items.
	 */
	public static final String ELEMENT_VIEW = "ELEMENT_VIEW";

	/**
	 * Permission to add items to database.
	 */
	public static final String ELEMENT_ADD = "ELEMENT_ADD";

	/**
	 * Permission to edit items.
	 */
	public static final String ELEMENT_EDIT = "ELEMENT_EDIT";
	
	/**
	 * Permission to copy items.
	 */
	public static final String ELEMENT_COPY = "ELEMENT_COPY";

	/**
	 * Permission to move items.
	 */
	public static final String ELEMENT_MOVE = "ELEMENT_MOVE";

	/**
	 * Permission to revalidate an item.
	 */
	public static final String ELEMENT_REVALIDATE = "ELEMENT_REVALIDATE";
	
	/**
	 * Permission to invalidate an item.
	 */
	public static final String ELEMENT_INVALIDATE = "ELEMENT_INVALIDATE";
	
	/**
	 * Permission to edit application settings.
	 */
	public static final String APPLICATION_SETTINGS_EDIT = "APPLICATION_SETTINGS_EDIT";

	/**
	 * Permission to remove items from database.
	 */
	public static final String ELEMENT_REMOVE = "ELEMENT_REMOVE";

	/**
	 * Permission to manage application repository.
	 */
	public static final String REPOSITORY_MANAGE = "REPOSITORY_MANAGE";
	
	/**
	 * Permission to ignore duplicity items.
	 */
	public static final String ELEMENT_DUPLICITY_IGNORE = "ELEMENT_DUPLICITY_IGNORE";

	/**
	 * Permission to backup repository.
	 */
	public static final String REPOSITORY_BACKUP = "REPOSITORY_BACKUP";

	/**
	 * Permission to unignore duplicity items.
	 */
	public static final String ELEMENT_DUPLICITY_UNIGNORE = "ELEMENT_DUPLICITY_UNIGNORE";
	
	/**
	 * Permission to defrag repository.
	 */
	public static final String REPOSITORY_DEFRAG = "REPOSITORY_DEFRAG";

	/**
	 * Permission to view lessons.
	 */
	public static final String LESSON_VIEW = "LESSON_VIEW";

	/**
	 * Permission to add user.
	 */
	public static final String USER_ADD = "USER_ADD";

	/**
	 * Permission to add lesson.
	 */
	public static final String LESSON_ADD = "LESSON_ADD";

	/**
	 * Permission to remove user.
	 */
	public static final String USER_REMOVE = "USER_REMOVE";
	
	/**
	 * Permission to edit lesson.
	 */
	public static final String LESSON_EDIT = "LESSON_EDIT";
	
	/**
	 * Permission to add database.
	 */
	public static final String DATABASE_ADD = "DATABASE_ADD";
	
	/**
	 * Permission to copy lesson.
	 */
	public static final String LESSON_COPY = "LESSON_COPY";
	
	/**
	 * Permission to remove database.
	 */
	public static final String DATABASE_REMOVE = "DATABASE_REMOVE";
	
	/**
	 * Permission to move lesson.
	 */
	public static final String LESSON_MOVE = "LESSON_MOVE";
	
	/**
	 * Permission to view roles.
	 */
	public static final String ROLE_VIEW = "ROLE_VIEW";

	/**
	 * Permission to remove lesson.
	 */
	public static final String LESSON_REMOVE = "LESSON_REMOVE";
	
	/**
	 * Permission to add roles.
	 */
	public static final String ROLE_ADD = "ROLE_ADD";

	/**
	 * Permission to add lesson folder.
	 */
	public static final String LESSON_FOLDER_ADD = "LESSON_FOLDER_ADD";
	
	/**
	 * Permission to assign roles.
	 */
	public static final String ROLE_ASSIGN = "ROLE_ASSIGN";
	
	/**
	 * Permission to edit lesson folder.
	 */
	public static final String LESSON_FOLDER_EDIT = "LESSON_FOLDER_EDIT";
	
	/**
	 * Permission to add user on server.
	 */
	public static final String SERVER_USER_ADD = "SERVER_USER_ADD";
	
	/**
	 * Permission to move lesson folder.
	 */
	public static final String LESSON_FOLDER_MOVE = "LESSON_FOLDER_MOVE";
	
	/**
	 * Permission to remove user on server.
	 */
	public static final String SERVER_USER_REMOVE = "SERVER_USER_REMOVE";
	
	/**
	 * Permission to remove lesson folder.
	 */
	public static final String LESSON_FOLDER_REMOVE = "LESSON_FOLDER_REMOVE";

	/**
	 * Permission to view user notes on server.
	 */
	public static final String SERVER_USER_NOTE_VIEW = "SERVER_USER_NOTE_VIEW";
	
	/**
	 * Permission to add item to lesson.
	 */
	public static final String LESSON_ITEM_ADD = "LESSON_ITEM_ADD";

	/**
	 * Permission to remove user notes on server.
	 */
	public static final String SERVER_USER_NOTE_REMOVE = "SERVER_USER_NOTE_REMOVE";
	
	/**
	 * Permission to move lesson item.
	 */
	public static final String LESSON_ITEM_MOVE = "LESSON_ITEM_MOVE";
	
	/**
	 * Permission to add database on server.
	 */
	public static final String SERVER_DATABASE_ADD = "SERVER_DATABASE_ADD";
	
	/**
	 * Permission to remove lesson item.
	 */
	public static final String LESSON_ITEM_REMOVE = "LESSON_ITEM_REMOVE";
	
	/**
	 * Permission to remove database on server.
	 */
	public static final String SERVER_DATABASE_REMOVE = "SERVER_DATABASE_REMOVE";

	/**
	 * Permission to open user database.
	 */
	public static final String USER_DATABASE_OPEN = "USER_DATABASE_OPEN";

	/**
	 * Permission to view users.
	 */
	public static final String USER_VIEW = "USER_VIEW";

	/**
	 * Permission to learn in user database.
	 */
	public static final String USER_DATABASE_LEARN = "USER_DATABASE_LEARN";

	/**
	 * Permission to set users.
	 */
	public static final String USER_SET = "USER_SET";
	
	/**
	 * Permission to view users on server.
	 */
	public static final String SERVER_USER_VIEW = "SERVER_USER_VIEW";

	/**
	 * Permission to change personal settings of database.
	 */
	public static final String USER_DATABASE_SET = "USER_DATABASE_SET";
	
	/**
	 * Permission to set users on server.
	 */
	public static final String SERVER_USER_SET = "SERVER_USER_SET";
	
	/**
	 * Permission to edit web source.
	 */
	public static final String USER_DATABASE_WEB_SOURCE_EDIT = "USER_DATABASE_WEB_SOURCE_EDIT";
	
	/**
	 * Permission to customize user database.
	 */
	public static final String USER_DATABASE_CUSTOMIZE = "USER_DATABASE_CUSTOMIZE";

	/**
	 * Permission to set user databases on server.
	 */
	public static final String SERVER_USER_DATABASE_SET = "SERVER_USER_DATABASE_SET";

	/**
	 * Permission to show element.
	 */
	public static final String ELEMENT_SET_SHOW = "ELEMENT_SET_SHOW";
	
	/**
	 * Permission to hide element.
	 */
	public static final String ELEMENT_SET_HIDE = "ELEMENT_SET_HIDE";
	
	/**
	 * Permission to change status of element.
	 */
	public static final String ELEMENT_STATUS_CHANGE = "ELEMENT_STATUS_CHANGE";
	
	/**
	 * Permission to start lesson learning.
	 */
	public static final String START_LESSON_LEARNING = "START_LESSON_LEARNING";
	
	/**
	 * Permission to view databases on repository server.
	 */
	public static final String SERVER_DATABASE_VIEW = "SERVER_DATABASE_VIEW";
	
	/**
	 * Permission to set database on repository server.
	 */
	public static final String SERVER_DATABASE_SET = "SERVER_DATABASE_SET";
	
	/**
	 * Permission to add user to database on repository server.
	 */
	public static final String SERVER_DATABASE_ADD_USERDATABSE = "SERVER_DATABASE_ADD_USERDATABSE";
	
	/**
	 * Permission to remove user from database on repository server.
	 */
	public static final String SERVER_DATABASE_REMOVE_USERDATABASE = "SERVER_DATABASE_REMOVE_USERDATABASE";
	
	/**
	 * Permission to load database on repository server.
	 */
	public static final String SERVER_DATABASE_LOAD = "SERVER_DATABASE_LOAD";
	
	/**
	 * Permission to publish database on repository server.
	 */
	public static final String SERVER_DATABASE_PUBLISH = "SERVER_DATABASE_PUBLISH";
	
	/**
	 * Permission to confirm database on repository server.
	 */
	public static final String SERVER_DATABASE_CONFIRM = "SERVER_DATABASE_CONFIRM";
	
	/**
	 * Permission to export database on repository server.
	 */
	public static final String SERVER_DATABASE_EXPORT = "SERVER_DATABASE_EXPORT";
	
	/**
	 * Permission to import database on repository server.
	 */
	public static final String SERVER_DATABASE_IMPORT = "SERVER_DATABASE_IMPORT";
	
	/**
	 * Permission to add lesson packet.
	 */
	public static final String SERVER_DATABASE_ADD_LESSON_PACKET = "SERVER_DATABASE_ADD_LESSON_PACKET";
	
	/**
	 * Permission to set lesson packet.
	 */
	public static final String SERVER_DATABASE_SET_LESSON_PACKET = "SERVER_DATABASE_SET_LESSON_PACKET";
	
	/**
	 * Permission to edit lesson packet.
	 */
	public static final String SERVER_DATABASE_EDIT_LESSON_PACKET = "SERVER_DATABASE_EDIT_LESSON_PACKET";
	
	/**
	 * Permission to remove lesson packet.
	 */
	public static final String SERVER_DATABASE_REMOVE_LESSON_PACKET = "SERVER_DATABASE_REMOVE_LESSON_PACKET";
	
	/**
	 * Permission to view lesson packets.
	 */
	public static final String SERVER_DATABASE_VIEW_LESSON_PACKET = "SERVER_DATABASE_VIEW_LESSON_PACKET";
	
	/**
	 * Permission to assign lesson packets.
	 */
	public static final String SERVER_DATABASE_ASSIGN_LESSON_PACKET = "SERVER_DATABASE_ASSIGN_LESSON_PACKET";
	
	/**
	 * Permission to revoke lesson packets.
	 */
	public static final String SERVER_DATABASE_REVOKE_LESSON_PACKET = "SERVER_DATABASE_REVOKE_LESSON_PACKET";
	
	/**
	 * Permission to view lesson packet revisions.
	 */
	public static final String SERVER_DATABASE_VIEW_REVISION = "SERVER_DATABASE_VIEW_REVISION";

	/**
	 * System administrator permissions.
	 */
	public static final List<String> ADMIN_PERMISSIONS = Collections.unmodifiableList(Arrays.asList(
			APPLICATION_SETTINGS_EDIT, REPOSITORY_MANAGE, REPOSITORY_BACKUP, REPOSITORY_DEFRAG, USER_ADD, USER_REMOVE,
			DATABASE_ADD, DATABASE_REMOVE, ROLE_VIEW, ROLE_ADD, ROLE_ASSIGN));

	/**
	 * User management permissions.
	 */
	public static final List<String> USER_PERMISSIONS = Collections.unmodifiableList(Arrays.asList(USER_VIEW, USER_SET));


	/**
	 * Database administrator permissions.
	 */
	public static final List<String> DATABASE_PERMISSIONS = Collections.unmodifiableList(Arrays.asList(
			DATABASE_VIEW, DATABASE_DUPLICITY_VIEW, DATABASE_SET, DATABASE_CLEANUP, DATABASE_ADD_USERDATABSE, DATABASE_REMOVE_USERDATABASE, DATABASE_EXPORT, DATABASE_IMPORT, 
			ELEMENT_VIEW, ELEMENT_ADD, ELEMENT_EDIT, ELEMENT_COPY, ELEMENT_MOVE, ELEMENT_REVALIDATE, ELEMENT_INVALIDATE, ELEMENT_REMOVE, ELEMENT_DUPLICITY_IGNORE, ELEMENT_DUPLICITY_UNIGNORE,
			LESSON_VIEW, LESSON_ADD, LESSON_EDIT, LESSON_COPY, LESSON_MOVE, LESSON_REMOVE, LESSON_FOLDER_ADD, LESSON_FOLDER_EDIT, LESSON_FOLDER_MOVE, LESSON_FOLDER_REMOVE, 
			LESSON_ITEM_ADD, LESSON_ITEM_MOVE, LESSON_ITEM_REMOVE
			));

	/**
	 * User database permissions.
	 */
	public static final List<String> USER_DATABASE_PERMISSIONS = Collections.unmodifiableList(Arrays.asList(
	    USER_DATABASE_OPEN, USER_DATABASE_LEARN, USER_DATABASE_SET, USER_DATABASE_CUSTOMIZE,
	    USER_DATABASE_WEB_SOURCE_EDIT, ELEMENT_SET_SHOW, ELEMENT_SET_HIDE, ELEMENT_STATUS_CHANGE, START_LESSON_LEARNING));

	/**
	 * User manager permissions for managing users via server.
	 */
	public static final List<String> SERVER_USER_PERMISSIONS = Collections.unmodifiableList(Arrays.asList(SERVER_USER_ADD, SERVER_USER_REMOVE, SERVER_USER_NOTE_VIEW, SERVER_USER_NOTE_REMOVE, SERVER_DATABASE_ADD, SERVER_DATABASE_REMOVE));

	/**
	 * Permissions for viewing and setting users via server.
	 */
	public static final List<String> SERVER_USER_VIEW_SET_PERMISSIONS = Collections.unmodifiableList(Arrays.asList(SERVER_USER_VIEW, SERVER_USER_SET));

	/**
	 * Database administrator permissions for managing databases via server.
	 */
	public static final List<String> SERVER_DATABASE_PERMISSIONS = Collections.unmodifiableList(Arrays.asList(
			SERVER_DATABASE_VIEW, SERVER_DATABASE_SET, SERVER_DATABASE_ADD_USERDATABSE,
			SERVER_DATABASE_REMOVE_USERDATABASE, SERVER_DATABASE_LOAD, SERVER_DATABASE_PUBLISH, 
			SERVER_DATABASE_CONFIRM, SERVER_DATABASE_EXPORT, SERVER_DATABASE_IMPORT, 
			SERVER_DATABASE_ADD_LESSON_PACKET, SERVER_DATABASE_REMOVE_LESSON_PACKET, 
			SERVER_DATABASE_SET_LESSON_PACKET, SERVER_DATABASE_EDIT_LESSON_PACKET, 
			SERVER_DATABASE_VIEW_LESSON_PACKET, SERVER_DATABASE_ASSIGN_LESSON_PACKET, 
			SERVER_DATABASE_REVOKE_LESSON_PACKET, SERVER_DATABASE_VIEW_REVISION
			));

	/**
	 * Permissions for setting user databases via server.
	 */
	public static final List<String> SERVER_USER_DATABASE_PERMISSIONS = Collections.unmodifiableList(Arrays.asList(SERVER_USER_DATABASE_SET));

	public static List<String> getAdminPermissions() {
		return ADMIN_PERMISSIONS;
	}

	public static List<String> getServerDatabasePermissions() {
		return SERVER_DATABASE_PERMISSIONS;
	}

	public static List<String> getServerUserPermissions() {
		return SERVER_USER_PERMISSIONS;
	}

	public static List<String> getServerUserDatabasePermissions() {
		return SERVER_USER_DATABASE_PERMISSIONS;
	}

	/**
	 * Matching is exact and case-sensitive against the fixed lists; null never matches.
	 */
	public static boolean isDatabasePermission(String permission) {
		return PermissionNames.getDatabasePermissions().contains(permission);
	}

	public static List<String> getServerUserViewSetPermissions() {
		return SERVER_USER_VIEW_SET_PERMISSIONS;
	}

	public static boolean isAdminPermission(String permission) {
		return PermissionNames.getAdminPermissions().contains(permission);
	}

	public static List<String> getUserDatabasePermissions() {
		return USER_DATABASE_PERMISSIONS;
	}

	public static boolean isServerDatabasePermission(String permission) {
		return PermissionNames.getServerDatabasePermissions().contains(permission);
	}

	public static List<String> getUserPermissions() {
		return USER_PERMISSIONS;
	}

	public static boolean isServerUserPermission(String permission) {
		return PermissionNames.getServerUserPermissions().contains(permission);
	}

	public static boolean isServerUserDatabasePermission(String permission) {
		return PermissionNames.getServerUserDatabasePermissions().contains(permission);
	}

	public static boolean isServerUserViewSetPermission(String permission) {
		return PermissionNames.getServerUserViewSetPermissions().contains(permission);
	}

	public static boolean isUserDatabasePermission(String permission) {
		return PermissionNames.getUserDatabasePermissions().contains(permission);
	}

	public static boolean isUserPermission(String permission) {
		return PermissionNames.getUserPermissions().contains(permission);

	}

	public static List<String> getDatabasePermissions() {
		return DATABASE_PERMISSIONS;
	}
}
