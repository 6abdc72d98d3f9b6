/*
 * Answers instance and set lookups by resolving a supplier for the requested type and calling it.
 */
package cz.mivonex.memo;

import java.util.Set;

public abstract class AbstractDependencyProvider implements ObjectProvider {

  @Override
  public <T> T getInstance(Class<T> type) {
    ValueSupplier<T> provider = getProvider(type);
    // A missing supplier yields null rather than an exception.
    return provider != null ? provider.get() : null;
  }

  @Override
  public <T> Set<T> getSet(Class<T> type) {
    return getSetProvider(type).get();
  }
}
