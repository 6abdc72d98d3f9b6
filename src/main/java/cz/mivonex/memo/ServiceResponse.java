/*
 * Abstract response value with a code, an error message, a body, a config and a URI, each of which
 * may be null, assembled through the abstract Builder. builder() creates the concrete builder, and
 * toBuilder returns a Builder starting from an existing response.
 */
package cz.mivonex.memo;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
@ComponentMarker
abstract public class ServiceResponse {

    @NonNull
    static public Builder builder() {
        // Every response made through this factory comes from InstallationResponse's builder,
        // whichever setters are then called.
        return new InstallationResponse.InstallationResponseBuilder();
    }

    @NonNull
    abstract public Builder toBuilder();

    @Nullable
    abstract public ResponseCode getResponseCode();

    @Nullable
    abstract public String getErrorMessage();

    @Nullable
    abstract public String getBody();

    @Nullable
    abstract public TokenResult getConfig();

    @Nullable
    abstract public String getUri();

    @ComponentMarker.TypeMarker
    abstract static public class Builder {

        @NonNull
        abstract public Builder setErrorMessage(@NonNull String errorMessage);

        @NonNull
        abstract public Builder setBody(@NonNull String body);

        @NonNull
        abstract public Builder setResponseCode(@NonNull ResponseCode responseCode);

        @NonNull
        abstract public Builder setConfig(@NonNull TokenResult config);

        @NonNull
        abstract public ServiceResponse build();

        @NonNull
        abstract public Builder setUri(@NonNull String uri);
    }

    /**
     * Only two codes exist, yet getResponseCode may still return null when none was set.
     */
    public enum ResponseCode {OK, BAD_CONFIG,}
}
