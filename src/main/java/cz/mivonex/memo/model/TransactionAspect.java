/*
 * Wraps each DataRepository method annotated with Transactional in a db4o transaction. The object
 * container is looked up by name, the method runs, and then the container commits, a log line is
 * written and the commit time is stored in AppPreferences. Any Throwable inside that block rolls
 * the container back and is rethrown wrapped in a RuntimeException. The aspect instance is created
 * once, as in LogAspect.
 */
package cz.mivonex.memo.model;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import com.db4o.ObjectContainer;

import cz.mivonex.memo.AppPreferences;
import cz.mivonex.memo.Logger2;
import cz.mivonex.memo.ServiceLocator;
import cz.mivonex.memo.application.MemoApplication;

@Aspect
public class TransactionAspect {

    /**
     * Only annotated methods match, so unannotated repository methods run without this commit or
     * rollback.
     */
    @Pointcut(argNames = "", value = "execution(@cz.mivonex.memo.model.Transactional * cz.mivonex.memo.DataRepository.*(..))")
    public void callTransactional() {
    }

    @Around(value = "callTransactional()")
    public Object commitTransaction(ProceedingJoinPoint closure) {
        // The lookup is outside the try block, so a failure here propagates directly and nothing
        // is rolled back.
        ObjectContainer objectContainer = (ObjectContainer) ServiceLocator.getBeanByName("objectContainer");
        try {
            Object proceed = proceed(closure);
            // Committing only after the method returns puts all of that call's changes into a
            // single commit.
            objectContainer.commit();
            Logger2.logFormatted("Database", "Commit", new Object[0]);

            // The update time is recorded only on this path, after a commit.
            AppPreferences.setLastRepositoryUpdate(MemoApplication.getInstance(), System.currentTimeMillis());
            return proceed;
        } catch (Throwable e) {
            // Rollback discards the uncommitted changes; wrapping lets checked throwables escape
            // an advice that declares none, and callers find the original in getCause.
            objectContainer.rollback();
            throw new RuntimeException(e);
        }
    }

    public static Object proceed(ProceedingJoinPoint closure) throws Throwable {
        return closure.proceed();
    }


    //region Aspect instantiation
    public static TransactionAspect instance;
    public static Throwable initError;

    static {
        try {
            createInstance();
        } catch (Throwable e) {
            initError = e;
        }
    }

    public static void createInstance() {
        instance = new TransactionAspect();
    }

    public static TransactionAspect getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("cz_mivonex_memo_model_TransactionAspect", initError);
        }
        return instance;
    }

    public static boolean isInstantiated() {
        return instance != null;
    }
    //endregion
}
