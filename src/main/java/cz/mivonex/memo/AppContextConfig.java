package cz.mivonex.memo;

import com.db4o.ObjectContainer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The bean container of the application: the singletons that SpringContext builds from the XML
 * configuration, kept by name in the order they were made.
 */
public class AppContextConfig implements ConfigurableBeanFactory {

	/**
	 * Insertion order is kept so that close can go from the last made bean back to the first.
	 */
	public final Map<String, Object> beans = new LinkedHashMap<String, Object>();

	/**
	 * The beans are built while constructing: start runs before the constructor returns.
	 */
	public AppContextConfig(String configLocation) {
		new SpringContext(this, configLocation).start();
	}

	public synchronized Object getRegisteredBean(String name) {
		return beans.get(name);
	}

	public synchronized void registerBean(String name, Object bean) {
		beans.put(name, bean);
	}

	/**
	 * The one registered bean of the type; none or more than one is a failure.
	 */
	public synchronized <T> T findByType(Class<T> type) {
		// All matches are gathered first, so that a second match can be reported together with
		// every matching name.
		List<String> names = new ArrayList<String>();
		for (Map.Entry<String, Object> entry : beans.entrySet()) {
			if (type.isInstance(entry.getValue())) names.add(entry.getKey());
		}
		if (names.isEmpty()) throw new BeanCreationFailure(String.format("No bean of type %s", type.getName()));
		if (names.size() > 1) throw new BeanCreationFailure(String.format("Bean of type %s is not unique: %s", type.getName(), names));
		return type.cast(beans.get(names.get(0)));
	}

	@Override
	public <T> T getBean(Class<T> requiredType) {
		return findByType(requiredType);
	}

	@Override
	public synchronized Object getBeanByName(String name) {
		Object bean = beans.get(name);
		// A name registered with a null bean also counts as missing.
		if (bean == null) throw new BeanCreationFailure(String.format("No bean named %s", name));
		return bean;
	}

	/**
	 * Closes the object containers among the beans, the last made first, and forgets all beans.
	 */
	@Override
	public synchronized void close() {
		List<Object> all = new ArrayList<Object>(beans.values());
		for (int i = all.size() - 1; i >= 0; i--) {
			if (all.get(i) instanceof ObjectContainer) {
				((ObjectContainer) all.get(i)).close();
			}
		}
		// Every bean is dropped, not only the containers, so any lookup fails afterwards.
		beans.clear();
	}
}
