/*
 * Holds one AppContext and forwards every bean lookup to it. The context can be set only once,
 * through setApplicationContext; until then each lookup throws IllegalStateException naming the
 * current thread.
 */
package cz.mivonex.memo;

import org.jibx.runtime.JiBXException;
import java.util.Map;

/**
 * Обеспечивает доступ к Spring-контексту для получения бинов.
 */
public abstract class ContextBoundBase implements ContextAware {

	public AppContext springContext;

	private final AppContext getApplicationContext() {
		if (springContext == null) {
			throw new IllegalStateException("Spring application context not found for current thread " + Thread.currentThread().getName());
		}
		return springContext;
	}

	public final <T>T getBean(String name, Class<T> type) {
		return getApplicationContext().getBean(name, type);
	}
	
	public final <T>T getBeanByType(Class<T> type) {
		return getApplicationContext().getBeanByType(type);
	}
	
	public final <T>Map<String, T> getBeansOfType(Class<T> type) {
		return getApplicationContext().getBeansOfType(type);
	}

	public final Object getBeanByName(String name) {
		return getApplicationContext().getBeanByName(name);
	}
	
	@Override
	public void setApplicationContext(AppContext ctx) throws JiBXException {
		// A second call fails even when given the same context; the message gives the display name
		// and id of both.
		if (springContext != null) {
			throw new JiBXException("Application context is set already ! Old context : "
			+springContext.getDisplayName()+", unique id : "+springContext.getId()
			+"\n new context : "+ctx.getDisplayName()+", unique id : "+ctx.getId());
		}
		springContext = ctx;
	}
	
}
