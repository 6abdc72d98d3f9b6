/*
 * Hessian proxy factory whose connections share one static session cookie. Each new connection
 * sends that cookie as a Cookie header. After each successful send, a remember-me value found in
 * the Set-Cookie headers replaces the stored cookie. Connections come from
 * CookieURLConnectionFactory, which calls onOpen and wraps the stock URL connection in
 * CookieConnection. CookieConnection.sendRequest calls beforeSend and then delegates; on a
 * HessianConnectionException it turns a 401 status or a denial-reason header into an
 * AuthDenialException. Response headers are read from the wrapped HttpURLConnection by reflection,
 * and basic auth uses AuthenticationData.getData() when that returns non-null.
 */
package cz.mivonex.memo;

import com.caucho.hessian.client.HessianConnection;
import com.caucho.hessian.client.HessianConnectionException;
import com.caucho.hessian.client.HessianConnectionFactory;
import com.caucho.hessian.client.HessianProxyFactory;
import com.caucho.hessian.client.HessianURLConnection;
import com.caucho.hessian.client.HessianURLConnectionFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Hessian does not keep the session between RPC calls, so the `remember me` cookie
 * is captured from responses and sent with every following request.
 */
public class CookieAwareHessianFactory extends HessianProxyFactory {

  /**
   * Being static, this is shared by every factory instance and every connection. null means no
   * Cookie header is sent. captureRememberMe stores only the part before the first semicolon.
   */
  public static String sessionCookie;

  public static String getSessionCookie() {
    return sessionCookie;
  }

  public static void setSessionCookie(String sessionCookie) {
    CookieAwareHessianFactory.sessionCookie = sessionCookie;
  }

  /**
   * The credentials that ServerClient set for the calling thread go with each request; without
   * them, the user and password set on the factory.
   */
  @Override
  public String getBasicAuth() {
    AuthenticationData data = AuthenticationData.getData();

    if(data == null) {
      return super.getBasicAuth();
    }

    // Example: user "a" and password "b" give "a:b", whose UTF-8 bytes in Base64 make the header
    // value "Basic YTpi".
    String credentials = data.getUserName() + ":" + data.getPassword();
    return "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
  }

  @Override
  public HessianConnectionFactory createHessianConnectionFactory() {
    // Every connection Hessian opens through this factory goes through the cookie-aware wrapper,
    // which is what applies the cookie and the onOpen and beforeSend hooks.
    return new CookieURLConnectionFactory();
  }

  /** Called before each send action */
  public void beforeSend() {

  }

  /** Called before each open */
  public void onOpen(URL url) {

  }

  /**
   * Decorator around one Hessian connection. The stream, status and lifecycle calls are passed
   * straight through; only construction and sendRequest add behavior.
   */
  private class CookieConnection implements HessianConnection {

    /** The cookie needed for our client authorization */
    public static final String COOKIE_HEADER = "Cookie";
    /** The response header containing new cookie value */
    public static final String SET_COOKIE_HEADER = "Set-Cookie";
    /** included if the login was denied */
    public static final String DENIED_REASON_HEADER = "AUHTENTICATION_DENIED_REASON";
    /** which cookie is watched for our session */
    public static final String REMEMBER_ME_COOKIE = "SPRING_SECURITY_REMEMBER_ME_COOKIE";

    public final HessianConnection connection;

    public CookieConnection(HessianConnection connection) {
      this.connection = connection;

      // The cookie is attached when the connection is created, so a cookie captured later does not
      // reach connections that already exist.
      if(getSessionCookie() != null) {
        connection.addHeader(COOKIE_HEADER, getSessionCookie());
      }
    }

    /**
     * Returns the values of the first response header whose name equals key exactly,
     * case-sensitive, or an empty list when none does. The status-line entry, whose key is null,
     * never matches.
     */
    private List<String> findHeaderValues(HessianConnection connection, String key) throws NoSuchFieldException {

      HttpURLConnection urlConnection = getUrlConnection(connection);

      for(Map.Entry<String, List<String>> entry : urlConnection.getHeaderFields().entrySet()) {

        if(key.equals(entry.getKey())) {
          return entry.getValue();
        }
      }

      return Collections.emptyList();
    }

    /**
     * Any failure reading the headers, reflection included, is rethrown as an IOException. When no
     * remember-me cookie is present, the stored session cookie is kept as it was.
     */
    private void captureRememberMe(HessianConnection connection) throws IOException {

      List<String> headers;

      try {
        headers = findHeaderValues(connection, SET_COOKIE_HEADER);
      } catch(Exception e) {
        throw new IOException("Cannot parse response authenticate token ... ", e);
      }

      String rememberCookie = findRememberMeCookie(headers);

      if(rememberCookie != null) {
        setSessionCookie(rememberCookie);
      }
    }

    /**
     * Returns null, meaning no authentication denial, when the status or headers cannot be read.
     * Otherwise the denial-reason values, joined with ", ", become the exception message.
     */
    private AuthDenialException parseDeniedReason(HessianConnection connection) {

      int statusCode;
      List<String> headers;

      try {
        statusCode = connection.getStatusCode();
        headers = findHeaderValues(connection, DENIED_REASON_HEADER);
      } catch(Exception e) {
        return null;
      }

      // Example: status 500 with one denial header "LOCKED" still yields an exception with message
      // "LOCKED"; status 500 with no such header yields null.
      if(statusCode != 401 && headers.isEmpty()) {
        return null;
      }

      return new DeniedReasonException(Joiner.join(headers, ", "));
    }

    /**
     * Matches on the cookie-name prefix and keeps the text up to the first semicolon; the first
     * matching header wins, and null means none matched. Example:
     * "SPRING_SECURITY_REMEMBER_ME_COOKIE=abc; Path=/" gives
     * "SPRING_SECURITY_REMEMBER_ME_COOKIE=abc", and a header without a semicolon is kept whole.
     */
    private String findRememberMeCookie(List<String> headers) {

      for(String header : headers) {

        if(header.startsWith(REMEMBER_ME_COOKIE)) {

          int index = header.indexOf(";");
          return header.substring(0, index < 0 ? header.length() : index);
        }
      }

      return null;
    }

    /**
     * @return the inner field.
     */
    private HttpURLConnection getUrlConnection(HessianConnection connection) throws NoSuchFieldException {

      // the wrapped URL connection is only reachable through reflection
      Field field = HessianURLConnection.class.getDeclaredField("_conn");
      // The cast needs the inner HessianURLConnection, whose _conn holds an HttpURLConnection.
      // Callers pass the wrapped connection that CookieURLConnectionFactory got from super.open,
      // not this wrapper.
      return (HttpURLConnection) ReflectionUtils.readField(connection, field);
    }

    @Override
    public void addHeader(String key, String value) {
      connection.addHeader(key, value);
    }

    @Override
    public void close() throws IOException {
      connection.close();
    }

    @Override
    public void destroy() throws IOException {
      connection.destroy();
    }

    @Override
    public String getContentEncoding() {
      return connection.getContentEncoding();
    }

    @Override
    public InputStream getInputStream() throws IOException {
      return connection.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
      return connection.getOutputStream();
    }

    @Override
    public int getStatusCode() {
      return connection.getStatusCode();
    }

    @Override
    public String getStatusMessage() {
      return connection.getStatusMessage();
    }

    @Override
    public void sendRequest() throws IOException {
      // beforeSend runs before the request goes out, even when the send then fails.
      beforeSend();

      try {
        connection.sendRequest();
        // The cookie is captured only after a successful send; a failed send leaves the stored
        // cookie unchanged.
        captureRememberMe(connection);
      } catch(HessianConnectionException e) {
        // An authentication denial takes precedence over the connection error; when there is none,
        // the original exception is rethrown unchanged.
        AuthDenialException se = parseDeniedReason(connection);

        if(se != null) {
          throw se;
        }

        throw e;
      }
    }
  }

  private class CookieURLConnectionFactory extends HessianURLConnectionFactory {

    @Override
    public HessianConnection open(URL url) throws IOException {
      // onOpen sees the URL before the connection is opened; if super.open throws, no wrapper is
      // created.
      onOpen(url);
      return new CookieConnection(super.open(url));
    }
  }
}
