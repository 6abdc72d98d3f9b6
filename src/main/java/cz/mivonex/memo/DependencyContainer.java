/*
 * Collects components and hands out providers for them by interface. The constructor gathers the
 * container's EventBus, every group's components and the non-null fixed ones, sorts them, and
 * gives each its own LazyProvider. Interface-bound components are indexed with one provider per
 * interface; the rest are grouped into one set provider per interface. Required dependencies are
 * checked during that indexing, so a missing one fails construction. initializeEagerComponents
 * then creates eager components and dispatches queued events.
 */
package cz.mivonex.memo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public class DependencyContainer extends AbstractDependencyProvider {

    /**
     * Shared fallback from getSetProvider for an interface that no component offers, so callers
     * never get null there.
     */
    public static final ValueSupplier<Set<Object>> emptySetProvider = EmptySetSupplier.getInstance();

    public final EventBus lifecycleManager;
    public final Map<ComponentDefinition<?>, LazyProvider<?>> componentProviders = new HashMap<>();
    public final Map<Class<?>, LazyProvider<?>> interfaceProviders = new HashMap<>();
    public final Map<Class<?>, LazyProvider<Set<?>>> setProviders = new HashMap<>();

    public DependencyContainer(Executor executor, Iterable<ComponentGroup> componentGroups, ComponentDefinition<?>... fixedComponents) {
        this.lifecycleManager = new EventBus(executor);

        final List<ComponentDefinition<?>> components = new ArrayList<>();
        // The container's own EventBus is registered under three types, so other components can
        // depend on it like any other.
        components.add(ComponentDefinition.of(lifecycleManager, EventBus.class, LifecycleSubscriber.class, ResultCallback.class));

        for (ComponentGroup componentGroup : componentGroups) {
            components.addAll(componentGroup.getComponents());
        }
        for (ComponentDefinition<?> m : fixedComponents) {
            if (m != null) {
                components.add(m);
            }
        }

        ComponentSorter.sort(components);
        for (ComponentDefinition<?> component : components) {
            componentProviders.put(component, new LazyProvider<>(DependencyProvider.create(this, component)));
        }

        // Order matters here: validation runs at the end of indexInterfaceProviders and reads only
        // interfaceProviders.
        indexInterfaceProviders();
        indexSetProviders();
    }

    public void initializeEagerComponents(boolean eagerOnly) {
        for (Map.Entry<ComponentDefinition<?>, LazyProvider<?>> providerEntry : componentProviders.entrySet()) {
            ComponentDefinition<?> c = providerEntry.getKey();
            LazyProvider<?> provider = providerEntry.getValue();
            // Parsed as isEager() || (isEagerOnly() && eagerOnly). With eagerOnly false, only
            // isEager components are created; with true, both kinds are.
            if (c.isEager() || c.isEagerOnly() && eagerOnly) {
                provider.get();
            }
        }
        // Runs after the loop, so every eager component exists before queued events are
        // dispatched.
        lifecycleManager.dispatchQueuedEvents();
    }

    /**
     * Calls get on each provider and collects the results. Equal values collapse into one, and the
     * returned set can't be modified.
     */
    public static Set<?> collectProviderValues(Set<LazyProvider<?>> providers) {
        Set<Object> set = new HashSet<>();
        for (LazyProvider<?> p : providers) {
            set.add(p.get());
        }
        return Collections.unmodifiableSet(set);
    }

    private void indexInterfaceProviders() {
        for (Map.Entry<ComponentDefinition<?>, LazyProvider<?>> e : componentProviders.entrySet()) {
            ComponentDefinition<?> component = e.getKey();
            if (!component.isInterfaceBound()) {
                continue;
            }
            LazyProvider<?> provider = e.getValue();
            for (Class<?> in : component.getInterfaces()) {
                // If two interface-bound components list the same interface, the one met later in
                // HashMap order replaces the earlier one.
                interfaceProviders.put(in, provider);
            }
        }
        validateDependencies();
    }

    private void indexSetProviders() {
        Map<Class<?>, Set<LazyProvider<?>>> map = new HashMap<>();
        for (Map.Entry<ComponentDefinition<?>, LazyProvider<?>> e : componentProviders.entrySet()) {
            ComponentDefinition<?> component = e.getKey();
            if (component.isInterfaceBound()) {
                continue;
            }
            LazyProvider<?> provider = e.getValue();
            for (Class<?> in : component.getInterfaces()) {
                if (!map.containsKey(in)) {
                    map.put(in, new HashSet<LazyProvider<?>>());
                }
                map.get(in).add(provider);
            }
        }
        for (Map.Entry<Class<?>, Set<LazyProvider<?>>> entry : map.entrySet()) {
            Set<LazyProvider<?>> providers = entry.getValue();
            // Each group becomes a single LazyProvider over a SetSupplier.
            setProviders.put(entry.getKey(), new LazyProvider(SetSupplier.create(providers)));
        }
    }

    private void validateDependencies() {
        for (ComponentDefinition<?> component : componentProviders.keySet()) {
            for (Dependency dep : component.getDependencies()) {
                // Only interface-bound providers satisfy a required dependency. An interface
                // offered only through a set provider still throws here, naming the component and
                // the interface.
                if (dep.isRequired() && !interfaceProviders.containsKey(dep.getInterface())) {
                    throw new BaseMessageException(String.format(
                            "Unsatisfied dependency for component %s: %s",
                            component,
                            dep.getInterface()));
                }
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> ValueSupplier<Set<T>> getSetProvider(Class<T> forInterface) {
        // The cast is unchecked and relies on setProviders holding, under each key, a provider of
        // sets for that type.
        LazyProvider<?> provider = setProviders.get(forInterface);
        if (provider != null) {
            ValueSupplier<?> p = provider;
            return (ValueSupplier<Set<T>>) p;
        } else {
            ValueSupplier<?> p = emptySetProvider;
            return (ValueSupplier<Set<T>>) p;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> ValueSupplier<T> getProvider(Class<T> forInterface) {
        // A null interface fails at once. An interface with no bound provider returns null from
        // the map lookup.
        Preconditions.checkNotNull(forInterface, "Null interface requested.");
        final LazyProvider<?> p = interfaceProviders.get(forInterface);
        ValueSupplier<?> provider = p;
        return (ValueSupplier<T>) provider;
    }

    public static Object createComponentInstance(DependencyContainer c, ComponentDefinition<?> component) {
        // The component's factory receives a ResolutionContext built from the component and this
        // container.
        return component.getFactory().create(new ResolutionContext(component, c));
    }

}
