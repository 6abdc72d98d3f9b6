/*
 * Turns registration state callbacks into the outcome of a Task. A registered, unexpired state
 * completes it with the fid and timestamps; an error, needs-registration or unregistered state
 * fails it with the given exception.
 */
package cz.mivonex.memo;

import com.google.android.gms.tasks.TaskCompletionSource;

public class RegistrationResultListener implements RegistrationListener {
    public final DeviceRegistry registry;
    public final TaskCompletionSource<RegistrationResult> completionSource;

    public RegistrationResultListener(
        DeviceRegistry registry,
        TaskCompletionSource<RegistrationResult> completionSource) {
        this.registry = registry;
        this.completionSource = completionSource;
    }

    @Override
    public boolean handleRegistered(RegistrationState registrationState) {
        // Returning false means this state left the task untouched.
        if (registrationState.isRegistered() && !registry.isExpired(registrationState)) {
            // setResult throws if the task has already completed, unlike the trySetException used
            // on failure.
            completionSource.setResult(
                RegistrationResult.builder()
                    .withFid(registrationState.getFid())
                    .withCreatedAt(registrationState.getCreatedAt())
                    .withExpiresAt(registrationState.getExpiresAt())
                    .build());
            return true;
        }
        return false;
    }

    @Override
    public boolean handleFailure(
        RegistrationState registrationState, Exception e) {
        if (registrationState.isRegisterError()
            || registrationState.needsRegistration()
            || registrationState.isUnregistered()) {
            // trySetException returns false instead of throwing when the task is already complete.
            completionSource.trySetException(e);
            return true;
        }
        return false;
    }
}
