/*
 * db4o query predicate that matches Database objects whose name equals the given name, ignoring
 * case; match never reads the stored DatabaseDao.
 */
package cz.mivonex.memo;

import com.db4o.query.Predicate;

import cz.mivonex.memo.entity.database.Database;

public class DatabaseNamePredicate
		extends Predicate<Database>
{
	public static final long serialVersionUID = 1L;
	public final String databaseName;
	public final DatabaseDao thiz;

	public DatabaseNamePredicate(DatabaseDao thiz, String databaseName)
	{
		this.thiz = thiz;
		this.databaseName = databaseName;
	}

	@Override
	public boolean match(Database person)
	{
		return person.getName().equalsIgnoreCase(databaseName);
	}
}
