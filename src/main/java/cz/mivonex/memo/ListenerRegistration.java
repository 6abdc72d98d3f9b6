/*
 * Routes event callbacks to the registry instance stored under the key, forwarding events only
 * when that key is registered and equals "fiam". Unregistering notifies the instance's callback,
 * if it has one, with 0 and null, then removes the entry.
 */
package cz.mivonex.memo;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.Set;

public class ListenerRegistration implements EventCallbacks.EventCallback {
  public final ComponentRegistry registry;

  public final String key;

  public ListenerRegistration(ComponentRegistry registry, String key) {
    this.registry = registry;
    this.key = key;
  }

  @KeepForSdk
  @Override
  public void onFiamEvent() {
    if (ComponentRegistry.isRegistered(registry, key) && key.equals("fiam")) {
      registry.instances.get(key).handleEvent();
    }
  }

  /**
   * Forwards the given tokens to the registered "fiam" instance.
   *
   * @param tokens the tokens; nothing is forwarded when null or empty
   */
  @KeepForSdk
  @Override
  public void onTokensChanged(Set<String> tokens) {
    if (ComponentRegistry.isRegistered(registry, key) && key.equals("fiam")) {
      if (tokens != null && !tokens.isEmpty()) {
        registry.instances.get(key).handleTokensChanged(tokens);
      }
    }
  }

  @Override
  public void unregister() {
    if (!ComponentRegistry.isRegistered(registry, key)) {
      return;
    }

    // The callback is read before removal, since afterwards the instance can no longer be reached
    // through the key.
    EventCallbacks.Callback callback = registry.instances.get(key).getCallback();
    if (callback != null) {
      callback.invoke(0, null);
    }
    registry.instances.remove(key);
  }
}
