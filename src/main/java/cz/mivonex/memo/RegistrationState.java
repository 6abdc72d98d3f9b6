/*
 * Immutable registration record holding a status, fid, auth and refresh tokens, two timestamps and
 * an app version, built only through its abstract Builder. Each with, reset or clear method copies
 * the current values through toBuilder, changes a few fields and returns what build produces. The
 * status predicates simply compare getState with Registration.Status constants.
 */
package cz.mivonex.memo;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
@ComponentMarker
public abstract class RegistrationState {

  @NonNull
  public static RegistrationState INSTANCE = builder().build();

  @NonNull
  public abstract Registration.Status getState();

  /**
   * Starting in ATTEMPT_MIGRATION makes a fresh state report true for both needsRegistration and
   * isAttemptingMigration.
   */
  @NonNull
  public static Builder builder() {
    return new RegistrationStateImpl.Builder()
            .setCreatedAt(0L)
            .setState(Registration.Status.ATTEMPT_MIGRATION)
            .setExpiresAt(0L);

  }

  @Nullable
  public abstract String getAuthToken();

  @Nullable
  public abstract String getRefreshToken();

  @Nullable
  public abstract String getFid();

  public abstract long getCreatedAt();

  public abstract long getExpiresAt();

  @Nullable
  public abstract String getAppVersion();

  @NonNull
  public abstract Builder toBuilder();

  public boolean isRegisterError() {
    return getState() == Registration.Status.REGISTER_ERROR;
  }

  public boolean needsRegistration() {
    // Both a never-generated state and a pending migration count as needing registration.
    return getState() == Registration.Status.NOT_GENERATED
            || getState() == Registration.Status.ATTEMPT_MIGRATION;
  }

  public boolean isUnregistered() {
    return getState() == Registration.Status.UNREGISTERED;
  }

  public boolean isAttemptingMigration() {
    return getState() == Registration.Status.ATTEMPT_MIGRATION;
  }

  @NonNull
  public RegistrationState clearFid() {
    return toBuilder().setAuthToken(null).build();
  }

  @NonNull
  public RegistrationState resetToNotGenerated() {
    return toBuilder().setState(Registration.Status.NOT_GENERATED).build();
  }

  @NonNull
  public RegistrationState withRegisterError(@NonNull String refreshToken) {
    // The fid and auth token are kept; only the refresh token and status change.
    return toBuilder()
            .setRefreshToken(refreshToken)
            .setState(Registration.Status.REGISTER_ERROR)
            .build();
  }

  @NonNull
  public RegistrationState withUnregistered(@NonNull String oldFid) {
    // The tokens are kept; the fid is replaced by the given one.
    return toBuilder().setFid(oldFid).setState(Registration.Status.UNREGISTERED).build();
  }

  @NonNull
  public RegistrationState withRegistration(
          @NonNull String fid,
          @NonNull String refreshToken,
          long createdAt,
          @Nullable String authToken,
          long expiresAt) {
    // Sets every field except the app version, which is copied from the current state.
    return toBuilder()
            .setFid(fid)
            .setState(Registration.Status.REGISTERED)
            .setAuthToken(authToken)
            .setRefreshToken(refreshToken)
            .setExpiresAt(expiresAt)
            .setCreatedAt(createdAt)
            .build();

  }

  public boolean isRegistered() {
    return getState() == Registration.Status.REGISTERED;
  }

  @NonNull
  public RegistrationState withToken(@NonNull String authToken, long expiresAt, long createdAt) {
    // The status is left as it is, so a token can be applied in any state.
    return toBuilder()
            .setAuthToken(authToken)
            .setExpiresAt(expiresAt)
            .setCreatedAt(createdAt)
            .build();
  }

  @ComponentMarker.TypeMarker
  public abstract static class Builder {
    @NonNull
    public abstract Builder setFid(@NonNull String fid);


    @NonNull
    public abstract Builder setAppVersion(@Nullable String api);

    @NonNull
    public abstract Builder setState(@NonNull Registration.Status state);

    @NonNull
    public abstract Builder setAuthToken(@Nullable String authToken);

    @NonNull
    public abstract Builder setRefreshToken(@Nullable String token);

    @NonNull
    public abstract Builder setExpiresAt(long expiresAt);

    @NonNull
    public abstract Builder setCreatedAt(long creationTimestamp);

    @NonNull
    public abstract RegistrationState build();
  }


}
