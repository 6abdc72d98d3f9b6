package cz.mivonex.memo;

import androidx.annotation.NonNull;
/** Gives access to a saved state registry. */
public interface SavedStateOwner extends LifecycleProvider {
  /**
   * Annotated non-null, so implementations must always return a registry.
   */
  @NonNull
  StateRegistry getSavedStateRegistry();
}
