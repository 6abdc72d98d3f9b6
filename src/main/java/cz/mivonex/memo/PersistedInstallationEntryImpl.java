/*
 * Immutable value class for PersistedInstallationEntry, holding an installation id, a registration
 * status, two tokens, two time values and an error text. equals accepts any
 * PersistedInstallationEntry and compares it field by field through its getters, and hashCode
 * mixes the same fields in the same order. The nested Builder collects values and can start as a
 * copy of an existing entry. Its build method checks the required properties before creating a new
 * instance. To change an entry, call toBuilder, apply setters, then call build.
 */
package cz.mivonex.memo;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
public final class PersistedInstallationEntryImpl extends PersistedInstallationEntry {
    public final String firebaseInstallationId;
    public final PersistedInstallation.RegistrationStatus registrationStatus;
    public final String authToken;
    public final String refreshToken;
    public final long expiresInSecs;
    public final long tokenCreationEpochInSecs;
    public final String fisError;

    /**
     * Stores each argument as given, with no checks. equals and hashCode dereference
     * registrationStatus, and Builder.build rejects a null status before it reaches this
     * constructor.
     */
    public PersistedInstallationEntryImpl(@Nullable String firebaseInstallationId,
                                          PersistedInstallation.RegistrationStatus registrationStatus,
                                          @Nullable String authToken,
                                          @Nullable String refreshToken,
                                          long expiresInSecs,
                                          long tokenCreationEpochInSecs,
                                          @Nullable String fisError) {
        this.firebaseInstallationId = firebaseInstallationId;
        this.registrationStatus = registrationStatus;
        this.authToken = authToken;
        this.refreshToken = refreshToken;
        this.expiresInSecs = expiresInSecs;
        this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        this.fisError = fisError;
    }

    @Override
    public long getExpiresInSecs() {
        return expiresInSecs;
    }

    @Override
    @Nullable
    public String getFirebaseInstallationId() {
        return firebaseInstallationId;
    }

    @Override
    @Nullable
    public String getFisError() {
        return fisError;
    }

    @Override
    @Nullable
    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    @NonNull
    public PersistedInstallation.RegistrationStatus getRegistrationStatus() {
        return registrationStatus;
    }

    @Override
    public long getTokenCreationEpochInSecs() {
        return tokenCreationEpochInSecs;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any PersistedInstallationEntry can compare equal, not just this class, so the other side
        // is read through its getters. Nullable strings match when both are null or when equals
        // holds.
        if (o instanceof PersistedInstallationEntry) {
            PersistedInstallationEntry that = (PersistedInstallationEntry) o;
            // registrationStatus is dereferenced without a null check. Builder.build and
            // setRegistrationStatus both reject null for it.
            return (firebaseInstallationId == null
                    ? that.getFirebaseInstallationId() == null
                    : firebaseInstallationId.equals(that.getFirebaseInstallationId()))
                    && registrationStatus.equals(that.getRegistrationStatus())
                    && (authToken == null ? that.getAuthToken() == null : authToken.equals(that.getAuthToken()))
                    && (refreshToken == null
                    ? that.getRefreshToken() == null
                    : refreshToken.equals(that.getRefreshToken()))
                    && expiresInSecs == that.getExpiresInSecs()
                    && tokenCreationEpochInSecs == that.getTokenCreationEpochInSecs()
                    && (fisError == null ? that.getFisError() == null : fisError.equals(that.getFisError()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each property is mixed in with the prime 1000003
        int h = 1;
        // Fields are mixed in the order equals compares them. Null strings contribute 0, so two
        // instances of this class that are equal under equals get the same hash.
        h *= 1000003;
        h ^= (firebaseInstallationId == null) ? 0 : firebaseInstallationId.hashCode();
        h *= 1000003;
        h ^= registrationStatus.hashCode();
        h *= 1000003;
        h ^= (authToken == null) ? 0 : authToken.hashCode();
        h *= 1000003;
        h ^= (refreshToken == null) ? 0 : refreshToken.hashCode();
        h *= 1000003;
        // Folds the 64-bit value into 32 bits by XOR-ing its high and low halves. For example,
        // 3600 has a zero high half, so it contributes 3600.
        h ^= (int) (expiresInSecs ^ (expiresInSecs >>> 32));
        h *= 1000003;
        h ^= (int) (tokenCreationEpochInSecs ^ (tokenCreationEpochInSecs >>> 32));
        h *= 1000003;
        h ^= (fisError == null) ? 0 : fisError.hashCode();
        return h;
    }

    @Override
    public PersistedInstallationEntry.Builder toBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        return "PersistedInstallationEntry{firebaseInstallationId=" + firebaseInstallationId
                + ", registrationStatus=" + registrationStatus
                + ", authToken=" + authToken + ", refreshToken=" + refreshToken
                + ", expiresInSecs=" + expiresInSecs
                + ", tokenCreationEpochInSecs=" + tokenCreationEpochInSecs
                + ", fisError=" + fisError + "}";
    }

    @Override
    @Nullable
    public String getAuthToken() {
        return authToken;
    }

    /**
     * Mutable collector for a new entry. The time fields are boxed Longs so that build can tell an
     * unset value (null) apart from one explicitly set to 0.
     */
    static final class Builder extends PersistedInstallationEntry.Builder {
        public String firebaseInstallationId;
        public PersistedInstallation.RegistrationStatus registrationStatus;
        public String authToken;
        public String refreshToken;
        public Long expiresInSecs;
        public Long tokenCreationEpochInSecs;
        public String fisError;

        public Builder() {
        }

        /**
         * Copies every property from any PersistedInstallationEntry. The long getters autobox, so
         * both time fields end up non-null and only the status can still be missing.
         */
        public Builder(PersistedInstallationEntry source) {
            this.firebaseInstallationId = source.getFirebaseInstallationId();
            this.registrationStatus = source.getRegistrationStatus();
            this.authToken = source.getAuthToken();
            this.refreshToken = source.getRefreshToken();
            this.expiresInSecs = source.getExpiresInSecs();
            this.tokenCreationEpochInSecs = source.getTokenCreationEpochInSecs();
            this.fisError = source.getFisError();
        }

        @Override
        public PersistedInstallationEntry.Builder setAuthToken(@Nullable String authToken) {
            this.authToken = authToken;
            return this;
        }

        @Override
        public PersistedInstallationEntry.Builder setFirebaseInstallationId(String fid) {
            this.firebaseInstallationId = fid;
            return this;
        }

        @Override
        public PersistedInstallationEntry.Builder setFisError(@Nullable String fisError) {
            this.fisError = fisError;
            return this;
        }

        @Override
        public PersistedInstallationEntry.Builder setRefreshToken(@Nullable String refreshToken) {
            this.refreshToken = refreshToken;
            return this;
        }

        @Override
        public PersistedInstallationEntry.Builder setRegistrationStatus(
                PersistedInstallation.RegistrationStatus registrationStatus) {
            // Rejects null at once, unlike the other setters, because build requires a status.
            if (registrationStatus == null) {
                throw new NullPointerException("Null registrationStatus");
            }
            this.registrationStatus = registrationStatus;
            return this;
        }

        @Override
        public PersistedInstallationEntry build() {
            // Collects the names of all missing required properties before failing, each with a
            // leading space. For example, with no status and no expiry set, the message is
            // "Missing required properties: registrationStatus expiresInSecs".
            String missing = "";
            if (registrationStatus == null) {
                missing += " registrationStatus";
            }
            if (expiresInSecs == null) {
                missing += " expiresInSecs";
            }
            if (tokenCreationEpochInSecs == null) {
                missing += " tokenCreationEpochInSecs";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The Long fields are auto-unboxed here. The null checks above make sure this cannot
            // throw a NullPointerException.
            return new PersistedInstallationEntryImpl(firebaseInstallationId, registrationStatus, authToken,
                    refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError);
        }

        @Override
        public PersistedInstallationEntry.Builder setExpiresInSecs(long expiresInSecs) {
            // The primitive argument is boxed, so once this setter is called the field is never
            // null.
            this.expiresInSecs = expiresInSecs;
            return this;
        }

        @Override
        public PersistedInstallationEntry.Builder setTokenCreationEpochInSecs(long tokenCreationEpochInSecs) {
            this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
            return this;
        }
    }
}
