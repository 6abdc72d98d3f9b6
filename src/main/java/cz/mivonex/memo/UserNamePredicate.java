/*
 * Query predicate that matches each User whose name equals targetName, ignoring case.
 */
package cz.mivonex.memo;

import com.db4o.query.Predicate;

import cz.mivonex.memo.entity.database.User;

public class UserNamePredicate extends Predicate<User> {

	public static final long serialVersionUID = 1L;
	public final UserRepository repository;
	public final String targetName;

	public UserNamePredicate(UserRepository repository, String targetName) {
		this.repository = repository;
		this.targetName = targetName;
	}

	@Override
	public boolean match(User user) {
		// A null targetName matches no user, because equalsIgnoreCase returns false for null.
		return user.getName().equalsIgnoreCase(targetName);
	}

}
