/*
 * InvocationHandler that routes each call on a facade interface to a bean fetched from a context
 * class through static getters. Construction binds every public bean method matching a facade
 * method by name and parameter types, then fails if any facade method stays unbound. On each call
 * it first asks the context whether it was closed and rebuilds the bindings if so. It then invokes
 * the bound method, logs failures with sensitive arguments masked, and logs timing at FINE level.
 * The context class must expose a static isContextClosed and one static get method per bean class.
 */
package cz.mivonex.memo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import lombok.SneakyThrows;

public abstract class ProxyBase implements InvocationHandler {

    public final static Logger LOG = Logger.getLogger(ProxyBase.class.getName());
    public final Class<?> facadeInterface;
    public final Class<?> contextClass;
    public Class<?>[] beanClasses;
    /**
     * Keyed by methodKey; replaced as a whole by initBindings, not edited in place.
     */
    public Map<String, MethodBinding> methodBindings;

    public ProxyBase(Class<?> facadeInterface, Class<?> contextClass, Class<?>... beanClasses) {
        this.facadeInterface = facadeInterface;
        this.contextClass = contextClass;
        this.beanClasses = beanClasses;
        // Binding runs in the constructor, so a missing bean or facade method fails construction.
        initBindings();
    }

    private void reinitializeIfClosed() {
        try {
            // Invoked as a static method; any reflection failure or a null result becomes
            // IllegalStateException.
            boolean contextClosed = (Boolean) contextClass.getMethod("isContextClosed").invoke(null);
            if(contextClosed) {
                this.initBindings();
            }
        } catch(Exception e) {
            throw new IllegalStateException("Application context reinitialization failed", e);
        }
    }

    private void initBindings() {
        methodBindings = new HashMap<String, MethodBinding>();
        for (Class<?> clazz : beanClasses) {
            this.bindBeanClass(clazz);
        }

        // Checked only after all bean classes are bound, since any of them may supply a given
        // method.
        this.verifyImplemented();
    }

    public abstract void initialized();

    private void verifyImplemented() {

        List<String> list = new ArrayList<String>();
        for (Method method : facadeInterface.getMethods()) {
            String key = this.methodKey(method);
            if (!methodBindings.containsKey(key)) {
                list.add(key);
            }
        }

        if (!list.isEmpty()) {
            // Lists every missing key, one per line, in the exception message.
            String methodList = Joiner.join(list, "\n");
            throw new IllegalStateException(String.format("Facade interface %s contains unimplemented methods:\n%s", facadeInterface.getSimpleName(), methodList));
        }
    }

    private void logCall(MethodBinding binding, Object[] args, long millis) {
        // The parameter arrives as the start time and is turned here into elapsed milliseconds.
        millis = System.currentTimeMillis() - millis;
        String className = binding.getMethod().getDeclaringClass().getSimpleName();
        String methodName = binding.getMethod().getName();
        String params = formatArguments(binding, args);
        LOG.fine(String.format("Called: %s.%s(%s), duration: %d ms", className, methodName, params, millis));
    }

    private String methodKey(Method method) {
        // Name plus parameter types, e.g. findById(long) gives findById[long], so overloads get
        // separate keys.
        return method.getName() + Arrays.toString(method.getParameterTypes());
    }

    private void bindBeanClass(Class<?> clazz) {
        for (Method method : clazz.getMethods()) {
            try {
                // Only methods the facade also declares are bound; the rest throw
                // NoSuchMethodException and are skipped.
                Method faceMethod = facadeInterface.getMethod(method.getName(), method.getParameterTypes());
                String mapKey = this.methodKey(method);
                // Two bean classes exposing the same facade method would be ambiguous, so binding
                // fails.
                if (methodBindings.containsKey(mapKey)) {
                    throw new RuntimeException("Method collision found for: " + method.getClass().getName() + "." + method.getName());
                }
                Object item;
                try {
                    // Fetched through the context's static get method named after the class, once
                    // per matching method.
                    item = contextClass.getMethod("get" + clazz.getSimpleName()).invoke(null);
                } catch(Exception e) {
                    throw new IllegalStateException(String.format("Remote bean %s retrieving has failed", clazz.getName()), e);
                }
                // Annotations on the facade method decide logging: RuntimeMethodAnnotation turns
                // off call logging and RuntimeMethodMarker turns off error logging.
                boolean displayValues = !faceMethod.isAnnotationPresent(RuntimeMethodAnnotation.class);
                boolean logErrors = !faceMethod.isAnnotationPresent(RuntimeMethodMarker.class);
                Set<Integer> sensitiveParams = new HashSet<Integer>();
                Annotation[][] annotations = faceMethod.getParameterAnnotations();
                // Records the index of each parameter annotated with ParameterTag; its value is
                // later printed as ***.
                for (int param = 0; param < faceMethod.getParameterTypes().length; param++) {
                    Annotation[] pa = annotations[param];
                    for (Annotation a : pa) {
                        if (a.annotationType().equals(ParameterTag.class)) {
                            sensitiveParams.add(param);
                            break;
                        }
                    }
                }
                methodBindings.put(mapKey, new MethodBinding(item, method, displayValues, logErrors, sensitiveParams));
            } catch (NoSuchMethodException ignored) {
            }
        }
    }

    @Override
    public Object invoke(Object target, Method method, Object[] args) {
        return this.processCall(target, method, args);
    }

    @SneakyThrows
    private Object processCall(Object target, Method method, Object[] args) {
        Object ret = null;
        // Checked on every call, so a closed context is rebuilt before the lookup below.
        this.reinitializeIfClosed();
        String mapkey = this.methodKey(method);
        MethodBinding binding = methodBindings.get(mapkey);
        if (binding == null) {
            throw new IllegalStateException("Method : " + mapkey + " is not implemented with any proxied instance");
        }
        Object obj = binding.getObject();
        Method sourceMethod = binding.getMethod();
        long millis = System.currentTimeMillis();
        try {
            ret = sourceMethod.invoke(obj, args);
        } catch(RuntimeException e) {
            String stack = this.logFailure(binding, args, e);
            throw new IllegalStateException("Invocation of method "+ sourceMethod.toGenericString() + " has failed\n\n" + stack);
        } catch (IllegalAccessException e) {
            String stack = this.logFailure(binding, args, e);
            throw new IllegalStateException("Invocation of method "+ sourceMethod.toGenericString() + " has failed\n\n" + stack);
        } catch (InvocationTargetException e) {
            // Unwraps the exception thrown by the bean method itself.
            Throwable e2 = e.getCause();
            if (e2 instanceof IllegalArgumentException) {
                // An IllegalArgumentException caused by ValidationException2 is logged by message
                // only and turns into a null return instead of an exception.
                if (e2.getCause() instanceof ValidationException2) {
                    if (binding.shouldLogErrors()) {
                        this.logFailureMessage(binding, args, e2.getCause().getMessage());
                    }
                    return null;
                }
            }
            if (binding.shouldLogErrors()) {
                this.logFailure(binding, args, e2);
            }
            // Rethrows the bean's own exception unwrapped; SneakyThrows lets checked ones pass
            // without a throws clause.
            throw e2;
        } finally {
            // Runs on success, null return and failure alike, so timing is logged for each call
            // whose binding allows it.
            if (LOG.isLoggable(Level.FINE)) {
                if (binding.shouldLogCalls()) {
                    this.logCall(binding, args, millis);
                }
            }
        }
        return ret;
    }

    private String logFailure(MethodBinding binding, Object[] args, Throwable e) {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        e.printStackTrace(new PrintStream(bout));
        String stacktrace = bout.toString();
        return this.logFailureMessage(binding, args, stacktrace);
    }

    private String logFailureMessage(MethodBinding binding, Object[] args, String stacktrace) {
        String methodName = binding.getMethod().toGenericString();
        String params = formatArguments(binding, args);
        LOG.severe(String.format("Method calling has failed!\n%s\nArguments: %s\n\n%s", methodName, params, stacktrace));
        return stacktrace;
    }

    /**
     * Joins arguments with commas and masks sensitive ones: args ("a", "pw") with index 1 tagged
     * give a,***, and null args give an empty string.
     */
    private String formatArguments(MethodBinding binding, Object[] args) {
        StringBuilder b = new StringBuilder();
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (binding.isParamVisible(i)) {
                    b.append(args[i]);
                } else {
                    b.append("***");
                }
                if (i < args.length - 1) {
                    b.append(",");
                }
            }
        }
        return b.toString();
    }

    /**
     * Immutable pairing of a bean instance, its method and the logging choices made at bind time.
     */
    private static class MethodBinding {

        public final Object target;
        public final Method method;
        public final boolean logCalls;
        public final boolean logErrors;
        public final Set<Integer> sensitiveParams;

        public MethodBinding(Object target, Method method, boolean logCalls, boolean logErrors, Set<Integer> sensitiveParams) {
            this.target = target;
            this.method = method;
            this.logCalls = logCalls;
            this.logErrors = logErrors;
            this.sensitiveParams = sensitiveParams;
        }

        public boolean isParamVisible(int idx) {
            return !sensitiveParams.contains(idx);
        }

        public boolean shouldLogCalls() {
            return this.logCalls;
        }

        public boolean shouldLogErrors() {
            return this.logErrors;
        }

        public Method getMethod() {
            return this.method;
        }

        public Object getObject() {
            return this.target;
        }

        @Override
        public String toString() {
            return target + "." + method;
        }
    }
}
