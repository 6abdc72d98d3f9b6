/*
 * Data access for Element objects stored in db4o, combining inherited field lookups with SODA
 * queries. Reads filter by database unless UserDatabaseService2 reports the default database, in
 * which case they cover every element. Writes go elsewhere: insert is handed to a container
 * listener, and remove is routed to the item or folder repository by subtype.
 */
package cz.mivonex.memo;

import com.db4o.query.Query;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.element.Element;
import cz.mivonex.memo.entity.element.ElementContainer;
import cz.mivonex.memo.entity.element.Folder;
import cz.mivonex.memo.entity.element.Item;

import java.util.List;
import java.util.UUID;

public class ElementRepository extends AbstractDao<Element> implements ElementQueries 
{
	@Inject public UserDatabaseService2 rootIdChecker;
	@Inject public ItemRepository2 itemRepository;
	@Inject public FolderRepository folderRepository;
	@Inject public ElementContainerListener elementInserter;

	public ElementRepository() 
	{
		super(Element.class);
	}

	@Override
	public Element findBySuperMemoId(int superMemoId, Database database) 
	{
		// Both fields must match, so the same superMemoId in another database is not returned.
		String[] fields = { "superMemoId", "database" };
		Object[] args = { superMemoId, database };
		return findOneByFields(fields, args);
	}

	@Override
	public List<Element> findValidByDatabaseId(long databaseId, boolean valid) 
	{
		Query query = getContainer().query();
		query.constrain(Element.class);
		// For the default database only the valid flag filters. For any other id, both the
		// element's database id and the flag must match.
		if (rootIdChecker.isDefaultDatabase(databaseId)) 
		{
			query.descend("valid").constrain(valid);
		} 
		else 
		{
			query.descend("database").descend("id").constrain(databaseId)
			        .and(query.descend("valid").constrain(valid));
		}
		return executeQuery(query);
	}

	@Override
	public List<Element> findByDatabaseId(long databaseId) 
	{
		// The default database returns every element, whatever database the element points to.
		if (rootIdChecker.isDefaultDatabase(databaseId)) 
		{
			return findAll();
		}
		Query query = getContainer().query();
		query.constrain(Element.class);
		query.descend("database").descend("id").constrain(databaseId);
		return executeQuery(query);
	}

	@Override
	public void rejectDirectInsert(Element item) 
	{
		// Always throws; callers must insert through the item or folder path.
		throw new UnsupportedOperationException(
		        "Use insert on item or folder instead!");
	}

	@Override
	public void insert(Element e) 
	{
		elementInserter.onAdd(e);
	}

	@Override
	public void remove(Element elementIntoRemove) 
	{
		// Item is tested first. Any type that is neither Item nor Folder throws, naming its class.
		if (elementIntoRemove instanceof Item)
		{
			itemRepository.remove((Item) elementIntoRemove);
		} 
		else if (elementIntoRemove instanceof Folder)
		{
			folderRepository.remove((Folder) elementIntoRemove);
		} 
		else 
		{
			throw new IllegalStateException("Unsupported element type: "
			        + elementIntoRemove.getClass() + " !");
		}
	}

	@Override
	public Element findByUuid(UUID uuid) 
	{
		return findOneByField("uuid", uuid);
	}

	@Override
	public List<Element> findByParent(ElementContainer parent) 
	{
		return findAllByField("parent", parent);
	}

}
