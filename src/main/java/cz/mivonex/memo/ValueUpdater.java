package cz.mivonex.memo;

import androidx.annotation.RestrictTo;
import androidx.annotation.NonNull;
/** Updates a view component with a value. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ValueUpdater<S> {
    /**
     * fromUser tells the implementation whether user input produced the value.
     */
    void update(@NonNull S view, float value, boolean fromUser);
}
