/*
 * Immutable TokenResult holding a token string, its expiration time and a ResponseCode, with a
 * mutable Builder. toBuilder copies the current values into a Builder. The Builder's setters
 * return the builder so calls chain, and build() creates a new TokenResultImpl, so edits never
 * touch the original. equals and hashCode both cover all three fields, so equal results hash
 * alike.
 */
package cz.mivonex.memo;

import androidx.annotation.Nullable;

public final class TokenResultImpl extends TokenResult {
  public final String token;
  public final long expirationTime;
  public final ResponseCode responseCode;

  public TokenResultImpl(@Nullable String token, long expirationTime, @Nullable ResponseCode responseCode) {
    this.token = token;
    this.expirationTime = expirationTime;
    this.responseCode = responseCode;
  }

  @Nullable
  @Override
  public String getToken() {
    return token;
  }

  @Nullable
  @Override
  public ResponseCode getResponseCode() {
    return responseCode;
  }

  @Override
  public long getExpirationTime() {
    return expirationTime;
  }

  @Override
  public String toString() {
    return "TokenResult{"
            + "token="
            + token
            + ", expirationTime="
            + expirationTime
            + ", responseCode="
            + responseCode
            + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the getters of any TokenResult, not only this class, so another TokenResult
    // subclass with the same three values counts as equal.
    if (o instanceof TokenResult) {
      TokenResult that = (TokenResult) o;
      return (this.token == null ? that.getToken() == null : this.token.equals(that.getToken()))
              && this.expirationTime == that.getExpirationTime()
              && (this.responseCode == null
              ? that.getResponseCode() == null
              : this.responseCode.equals(that.getResponseCode()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (token == null) ? 0 : token.hashCode();
    h *= 1000003;
    // Folds the long into an int by XORing its high and low halves; e.g. 0x100000002 gives 1 ^
    // 0x100000002 = 0x100000003, which casts to 3.
    h ^= (int) ((expirationTime >>> 32) ^ expirationTime);
    h *= 1000003;
    h ^= (responseCode == null) ? 0 : responseCode.hashCode();
    return h;
  }

  @Override
  public TokenResult.Builder toBuilder() {
    return new TokenResultImpl.Builder(this);
  }

  static final class Builder extends TokenResult.Builder {
    public String token;
    public long expirationTime;
    public ResponseCode responseCode;

    /**
     * Unset fields stay null, 0 and null, and build() does not check them.
     */
    public Builder() {
    }

    public Builder(TokenResult source) {
      this.token = source.getToken();
      this.expirationTime = source.getExpirationTime();
      this.responseCode = source.getResponseCode();
    }

    @Override
    public TokenResult.Builder setToken(String token) {
      this.token = token;
      return this;
    }

    @Override
    public TokenResult.Builder setResponseCode(ResponseCode responseCode) {
      this.responseCode = responseCode;
      return this;
    }

    @Override
    public TokenResult.Builder setExpirationTime(long expirationTime) {
      this.expirationTime = expirationTime;
      return this;
    }

    @Override
    public TokenResult build() {
      return new TokenResultImpl(token, expirationTime, responseCode);
    }
  }
}
