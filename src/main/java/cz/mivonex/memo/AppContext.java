package cz.mivonex.memo;

import java.util.Map;

/**
 * The application context as seen by the beans that know it.
 */
public interface AppContext {

	<T> T getBean(String name, Class<T> type);

	<T> T getBeanByType(Class<T> type);

	<T> Map<String, T> getBeansOfType(Class<T> type);

	/**
	 * Looks a bean up by name alone, so the caller has to cast the result.
	 */
	Object getBeanByName(String name);

	String getDisplayName();

	String getId();
}
