/*
 * AspectJ around advice that times every public method executed on DataRepository and reports the
 * method name and start time to Logger2. The result is returned unchanged. The instantiation
 * region creates the single aspect instance when the class initializes and keeps any creation
 * error so that getInstance can report it.
 */
package cz.mivonex.memo.model;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import cz.mivonex.memo.DataRepository;
import cz.mivonex.memo.Logger2;

/**
 * Simple ASPECT J logger
 */
@Aspect
public class LogAspect {

    /**
     * Matches execution of any public method of DataRepository, with any return type and any
     * arguments.
     */
    @Pointcut(argNames = "", value = "execution(public * cz.mivonex.memo.DataRepository.*(..))")
    public void callDataRepository() {
    }

    @Around(value = "callDataRepository()")
    public Object logAround(ProceedingJoinPoint closure, JoinPoint.StaticPart staticPart) throws Throwable {
        // The start time is taken before the call; if proceed throws, the logging line is skipped,
        // so failed calls are never timed.
        long startTime = System.currentTimeMillis();
        Object proceed = proceed(closure);
        Logger2.logExecutionTime(DataRepository.class.getSimpleName(), startTime,
                staticPart.getSignature().getName(), new Object[0]);
        return proceed;
    }

    public static Object proceed(ProceedingJoinPoint closure) throws Throwable {
        return closure.proceed();
    }

    //region Aspect instantiation
    public static LogAspect instance;
    public static Throwable initError;

    static {
        try {
            createInstance();
        } catch (Throwable e) {
            initError = e;
        }
    }

    public static void createInstance() {
        instance = new LogAspect();
    }

    /**
     * A null instance means creation failed, so NoAspectBoundException is thrown with initError as
     * its cause.
     */
    public static LogAspect getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("cz_mivonex_memo_model_LogAspect", initError);
        }
        return instance;
    }

    public static boolean isInstantiated() {
        return instance != null;
    }
    //endregion
}
