/*
 * Abstract token result with a nullable token and response code and an expiration time, created
 * through the nested Builder or copied through toBuilder. builder() returns a
 * TokenResultImpl.Builder with the expiration preset to 0, so a result whose builder never sets it
 * reports 0.
 */
package cz.mivonex.memo;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
@ComponentMarker
public abstract class TokenResult {

    @NonNull
    public static Builder builder() {
        return new TokenResultImpl.Builder()
                .setExpirationTime(0L);
    }

    @Nullable
    public abstract String getToken();

    @Nullable
    public abstract ResponseCode getResponseCode();

    @NonNull
    public abstract long getExpirationTime();

    @NonNull
    public abstract Builder toBuilder();

    /**
     * Possible outcomes of the token request carried by a result.
     */
    public enum ResponseCode {
        OK,
        BAD_CONFIG,
        AUTH_ERROR
    }

    @ComponentMarker.TypeMarker
    public static abstract class Builder {
        @NonNull
        public abstract Builder setToken(@NonNull String value);

        @NonNull
        public abstract Builder setResponseCode(@NonNull ResponseCode value);

        @NonNull
        public abstract Builder setExpirationTime(long exp);

        @NonNull
        public abstract TokenResult build();

    }

}
