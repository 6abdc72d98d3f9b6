/*
 * Registrar whose create fetches the CoreApp, Context and EventSubscriber from the provider and
 * hands them to ComponentRegistry.getInstance; creator is one shared instance.
 */
package cz.mivonex.memo;

import android.content.Context;

public final class ComponentFactory implements ComponentRegistrar {
  public static final ComponentRegistrar creator = new ComponentFactory();

  @Override
  public final Object create(ObjectProvider container) {
    return ComponentRegistry.getInstance(
        container.getInstance(CoreApp.class),
        container.getInstance(Context.class),
        container.getInstance(EventSubscriber.class));
  }
}
