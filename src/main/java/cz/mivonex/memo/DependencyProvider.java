/*
 * Supplier bound to one container and one component definition; each get delegates to
 * DependencyContainer.createComponentInstance with that pair, so any reuse of instances is decided
 * there.
 */
package cz.mivonex.memo;

public final class DependencyProvider implements ValueSupplier {
  public final DependencyContainer container;
  public final ComponentDefinition<?> handler;

  public static ValueSupplier create(DependencyContainer container, ComponentDefinition<?> handler) {
    return new DependencyProvider(container, handler);
  }

  @Override
  public Object get() {
    Object instance = DependencyContainer.createComponentInstance(container, handler);
    
    return instance;
  }

  public DependencyProvider(DependencyContainer container, ComponentDefinition<?> handler) {
    this.container = container;
    this.handler = handler;
  }
}
