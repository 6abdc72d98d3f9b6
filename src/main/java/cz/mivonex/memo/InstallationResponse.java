/*
 * Immutable holder of five nullable values exposed through the ServiceResponse getters, with a
 * mutable builder for copying and editing. The getters map fields under other names: getBody
 * returns fid, getErrorMessage returns refreshToken and getConfig returns authToken. The builder
 * setters use the same mapping, so a toBuilder then build round trip keeps every value. equals and
 * hashCode both cover all five fields.
 */
package cz.mivonex.memo;

import androidx.annotation.Nullable;
public final class InstallationResponse extends ServiceResponse {

  public final String uri;
  public final String fid;
  public final String refreshToken;
  public final TokenResult authToken;
  public final ResponseCode responseCode;

  public InstallationResponse(
          @Nullable String uri,
          @Nullable String fid,
          @Nullable String refreshToken,
          @Nullable TokenResult authToken,
          @Nullable ResponseCode responseCode) {
    this.uri = uri;
    this.fid = fid;
    this.refreshToken = refreshToken;
    this.authToken = authToken;
    this.responseCode = responseCode;
  }

  @Nullable
  @Override
  public String getUri() {
    return uri;
  }

  @Nullable
  @Override
  public String getBody() {
    return fid;
  }

  @Nullable
  @Override
  public String getErrorMessage() {
    return refreshToken;
  }

  @Nullable
  @Override
  public TokenResult getConfig() {
    return authToken;
  }

  @Nullable
  @Override
  public ResponseCode getResponseCode() {
    return responseCode;
  }

  @Override
  public String toString() {
    // Labels values by field name, so the value returned by getBody appears under fid.
    return "InstallationResponse{"
            + "uri="
            + uri
            + ", fid="
            + fid
            + ", refreshToken="
            + refreshToken
            + ", authToken="
            + authToken
            + ", responseCode="
            + responseCode
            + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any ServiceResponse through its getters, not only this class; each pair
    // matches when both are null or equals holds.
    if (o instanceof ServiceResponse) {
      ServiceResponse that = (ServiceResponse) o;
      return (this.uri == null ? that.getUri() == null : this.uri.equals(that.getUri()))
              && (this.fid == null ? that.getBody() == null : this.fid.equals(that.getBody()))
              && (this.refreshToken == null
              ? that.getErrorMessage() == null
              : this.refreshToken.equals(that.getErrorMessage()))
              && (this.authToken == null
              ? that.getConfig() == null
              : this.authToken.equals(that.getConfig()))
              && (this.responseCode == null
              ? that.getResponseCode() == null
              : this.responseCode.equals(that.getResponseCode()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 then XORs in the next field's hash, null counting as 0; int
    // overflow wraps silently, and field order changes the result.
    int h = 1;
    h *= 1000003;
    h ^= (uri == null) ? 0 : uri.hashCode();
    h *= 1000003;
    h ^= (fid == null) ? 0 : fid.hashCode();
    h *= 1000003;
    h ^= (refreshToken == null) ? 0 : refreshToken.hashCode();
    h *= 1000003;
    h ^= (authToken == null) ? 0 : authToken.hashCode();
    h *= 1000003;
    h ^= (responseCode == null) ? 0 : responseCode.hashCode();
    return h;
  }

  /**
   * Starts a builder preloaded with this response's values, so callers change only the fields they
   * set before build.
   */
  @Override
  public ServiceResponse.Builder toBuilder() {
    return new InstallationResponse.InstallationResponseBuilder(this);
  }

  /**
   * Every setter stores into the field the matching getter reads and returns the builder for
   * chaining; build makes a new instance on each call, so the builder can be reused.
   */
  static final class InstallationResponseBuilder extends ServiceResponse.Builder {
    public String uri;
    public String fid;
    public String refreshToken;
    public TokenResult authToken;
    public ResponseCode responseCode;

    public InstallationResponseBuilder() {
    }

    /**
     * Copies through the getters, so any ServiceResponse implementation can seed the builder.
     */
    public InstallationResponseBuilder(ServiceResponse source) {
      this.uri = source.getUri();
      this.fid = source.getBody();
      this.refreshToken = source.getErrorMessage();
      this.authToken = source.getConfig();
      this.responseCode = source.getResponseCode();
    }

    @Override
    public ServiceResponse.Builder setUri(String uri) {
      this.uri = uri;
      return this;
    }

    @Override
    public ServiceResponse.Builder setBody(String body) {
      this.fid = body;
      return this;
    }

    @Override
    public Builder setErrorMessage(String errorMessage) {
      this.refreshToken = errorMessage;
      return this;
    }

    @Override
    public Builder setConfig(TokenResult rres) {
      this.authToken = rres;
      return this;
    }

    @Override
    public Builder setResponseCode(ResponseCode code) {
      this.responseCode = code;
      return this;
    }

    @Override
    public ServiceResponse build() {
      return new InstallationResponse(uri, fid, refreshToken, authToken, responseCode);
    }
  }
}
