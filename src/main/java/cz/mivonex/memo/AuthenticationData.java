/*
 * Keeps a user name and password pair per thread in a ThreadLocal: setCurrent stores a new
 * instance for the calling thread and getData reads it back on that same thread.
 */
package cz.mivonex.memo;

public class AuthenticationData {

	public static final ThreadLocal<AuthenticationData> data = new ThreadLocal<>();

	public final String userName;

	public final String password;

	public AuthenticationData(String userName, String password) {
		super();
		this.userName = userName;
		this.password = password;
	}

	public static void setCurrent(String userName, String password) {
		data.set(new AuthenticationData(userName, password));
	}

	/**
	 * Returns null on a thread where setCurrent has not been called.
	 */
	public static AuthenticationData getData() {
		return data.get();
	}

	public String getPassword() {
		return password;
	}

	public String getUserName() {
		return userName;
	}

	@Override
	public String toString() {
		// Only the user name appears here, so the password is left out of the string form.
		return String.format("AuthenticationData [userName=%s]", userName);
	}

}
