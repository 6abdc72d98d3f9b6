package cz.mivonex.memo;

import androidx.savedstate.SavedStateRegistry;
import androidx.lifecycle.LifecycleOwner;
import androidx.annotation.NonNull;
/** Gives access to a saved state registry. */
public interface SavedStateOwner extends LifecycleOwner {
  /**
   * Annotated non-null, so implementations must always return a registry.
   */
  @NonNull
  SavedStateRegistry getSavedStateRegistry();
}
