/*
 * Gives static access to application services by building one shared bean factory on demand and
 * asking it for beans by type or by name. The factory class and its configuration file come from
 * two static settings, which may be changed only while no factory exists. Creation loads the class
 * reflectively and calls its single-String constructor with the configuration file. Each typed
 * getter goes through getBean and then getContext, so the first lookup pays the start-up cost.
 * closeContext shuts the factory and clears it, and the next lookup builds a fresh one from the
 * current settings.
 */
package cz.mivonex.memo;

import com.db4o.ext.DatabaseFileLockedException;

import cz.mivonex.memo.service.server.AccessControlServerProxy;
import cz.mivonex.memo.service.server.AuthenticateServerProxy;
import cz.mivonex.memo.service.server.ManageDatabaseServerProxy;
import cz.mivonex.memo.service.server.ManageLessonPacketServerProxy;
import cz.mivonex.memo.service.server.ManageLessonServerProxy;
import cz.mivonex.memo.service.server.ManageLogServerProxy;
import cz.mivonex.memo.service.server.ManageUserDatabaseServerProxy;
import cz.mivonex.memo.service.server.ManageUserServerProxy;

import java.lang.reflect.Constructor;
import java.util.logging.Logger;

public class ServiceLocator {

    /**
     * Context created lazily by this locator.
     */
    public static volatile BeanFactory context;
    /**
     * Name of context class to be created. Default name points to spring
     * application context.
     */
    public static String contextClassName = "org.springframework.context.support.ClassPathXmlApplicationContext";
    /**
     * File name for configuration object of the context. Object of type: String
     */
    public static String configLocation = "applicationContext.xml";

    /**
     * Used here only by createContext, to log the start and the success of loading.
     */
    public static final Logger LOG = Logger.getLogger(ServiceLocator.class.getName());

    /**
     * Each typed getter in this class is a thin call to getBean with its own interface class, so
     * every lookup is by type in the one shared factory.
     */
    public static SecuredPermissionService getSecuredPermissionService() {
	return getBean(SecuredPermissionService.class);
    }

    public static LessonFolderService getLessonFolderService() {
	return getBean(LessonFolderService.class);
    }

    public static LessonService getLessonService() {
	return getBean(LessonService.class);
    }

    public static ManageLessonPacketServerProxy getManageLessonPacketService() {
	return getBean(ManageLessonPacketServerProxy.class);
    }

    public static LessonPacketService getLessonPacketService() {
	return getBean(LessonPacketService.class);
    }

    public static ManageLessonServerProxy getManageLessonService() {
	return getBean(ManageLessonServerProxy.class);
    }

    public static ManageLogServerProxy getManageLogService() {
	return getBean(ManageLogServerProxy.class);
    }

    public static LogService getLogService() {
	return getBean(LogService.class);
    }

    public static SecuredRoleService getSecuredRoleService() {
	return getBean(SecuredRoleService.class);
    }

    public static RoleRepository getRoleRepository() {
	return getBean(RoleRepository.class);
    }

    public static StatisticsService getStatisticsService() {
	return getBean(StatisticsService.class);
    }

    public static ManageUserDatabaseServerProxy getManageUserDatabaseService() {
	return getBean(ManageUserDatabaseServerProxy.class);
    }

    public static UserDatabaseAdminService getUserDatabaseAdminService() {
	return getBean(UserDatabaseAdminService.class);
    }

    public static ManageUserServerProxy getManageUserService() {
	return getBean(ManageUserServerProxy.class);
    }

    public static UserService getUserService() {
	return getBean(UserService.class);
    }

    public static UserDatabaseLearnService getUserDatabaseLearnService() {
	return getBean(UserDatabaseLearnService.class);
    }

    public static UserDatabaseService getUserDatabaseService() {
	return getBean(UserDatabaseService.class);
    }

    public static UserDatabaseAccess getUserDatabaseAccess() {
	return getBean(UserDatabaseAccess.class);
    }

    /**
     * Returns true both before the first creation and after closeContext.
     */
    public static synchronized boolean isContextClosed() {
	return context == null;
    }

    /**
     * Closes the context if it has been created.
     */
    public static synchronized void closeContext() {
	// Does nothing if no factory was built. The cast requires the factory to also implement
	// ConfigurableBeanFactory; otherwise ClassCastException is thrown and the field is left set.
	if (context != null) {
	    ((ConfigurableBeanFactory) context).close();
	    // Clearing the field lets the next getContext call build a new factory.
	    context = null;
	}
    }

    /**
     * Sets the class to be used for context creation. If the context has been
     * created earlier, it throws an exception. Set new context class before
     * the first getBean() call.
     * 
     * @param bf
     *            Bean factory class
     */
    public static synchronized void setContextClass(Class<? extends BeanFactory> bf) {
	if (context != null) {
	    throw new IllegalStateException("Bean factory class can be set only before the first bean factory initialization!");
	}
	// Only the name is stored. The class must still offer a public constructor taking one String,
	// or createContext will fail when it runs.
	contextClassName = bf.getName();
    }

    /**
     * Sets configuration object for bean factory
     * 
     * @param configLocation2
     *            Configuration file name
     */
    public static void setConfigLocation(String configLocation2) {
	if (context != null) {
	    throw new IllegalStateException("Bean factory configuration can be set only before the first bean factory initialization!");
	}
	// The value is read only when createContext runs, so a change takes effect at the next
	// creation.
	configLocation = configLocation2;
    }

    /**
     * @param <T>
     *            Bean type
     * @param requiredType
     *            Class object for bean
     * @return Bean of the specified type.
     */
    public static <T> T getBean(Class<T> requiredType) {
	// The first call triggers creation of the factory; later calls go straight to the existing
	// one.
	return getContext().getBean(requiredType);
    }

    /**
     * Double-checked locking: context is volatile, so a thread outside the lock sees a fully built
     * context, and createContext runs once per lifetime until closeContext.
     */
    public static BeanFactory getContext() {
	if (context == null) {
	    synchronized (ServiceLocator.class) {
		if (context == null) {
		    context = createContext();
		}
	    }
	}
	return context;
    }

    /**
     * @param name
     *            Bean name
     * @return Bean matching the name.
     */
    public static Object getBeanByName(String name) {
	// A name lookup on the same lazily built factory as the typed getters.
	return getContext().getBeanByName(name);
    }

    /**
     * Not synchronized itself, because getContext calls it only while holding the lock on
     * ServiceLocator.class.
     */
    public static BeanFactory createContext() {
	try {
	    LOG.info("Bean factory is loading...");
	    // This requires a public constructor taking a single String. A missing class, a missing
	    // constructor, a constructor that throws, or a result that is not a BeanFactory all raise
	    // exceptions handled by the catches below.
	    Class<?> bf = Class.forName(contextClassName);
	    Constructor<?> constructor = bf.getConstructor(String.class);
	    BeanFactory context2 = (BeanFactory) constructor.newInstance(configLocation);
	    LOG.info("Bean factory has bean successfully started");
	    return context2;
	}
	catch (BeanCreationFailure ex) {
	    Throwable rootCause = ex.getRootCause();
	    // Only a root cause of exactly DatabaseFileLockedException, meaning the db4o database file
	    // is already locked, becomes a DataAccessException. Any other cause, subclasses included,
	    // gets the generic message.
	    if (rootCause.getClass().equals(DatabaseFileLockedException.class)) {
		throw new DataAccessException("Repository file is already used!", rootCause);
	    }
	    else {
		throw new MemoRuntimeException("Application context initialization has failed!", ex);
	    }
	}
	catch (Exception ex) {
	    // Only Exception is caught, so an Error such as LinkageError from Class.forName propagates
	    // unchanged.
	    throw new MemoRuntimeException("Application context initialization has failed!", ex);
	}
    }

    public static AuthorityUserRepository getAuthorityUserRepository() {
	return getBean(AuthorityUserRepository.class);
    }

    public static AccessControlServerProxy getAccessControlService() {
	return getBean(AccessControlServerProxy.class);
    }

    public static AuthenticateServerProxy getAuthenticateService() {
	return getBean(AuthenticateServerProxy.class);
    }

    /**
     * Returns the field as it is, without triggering creation, so it is null before the first
     * lookup and after closeContext.
     */
    public static BeanFactory currentContext() {
	return context;
    }

    public static DictionaryService getDictionaryService() {
	return getBean(DictionaryService.class);
    }

    public static ElementService getElementService() {
	return getBean(ElementService.class);
    }

    public static ApplicationSettingsRepository getApplicationSettingsRepository() {
	return getBean(ApplicationSettingsRepository.class);
    }

    public static DatabaseService getDatabaseService() {
	return getBean(DatabaseService.class);
    }

    public static ManageDatabaseServerProxy getManageDatabaseService() {
	return getBean(ManageDatabaseServerProxy.class);
    }

    public static DatabaseBackupService getDatabaseBackupService() {
	return getBean(DatabaseBackupService.class);
    }

    public static ImportExportService getImportExportService() {
	return getBean(ImportExportService.class);
    }
}
