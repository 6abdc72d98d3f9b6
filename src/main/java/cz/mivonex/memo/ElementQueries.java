/*
 * Element lookup contract on top of Repository2 and DeleteRepository. It adds queries by SuperMemo
 * id within a database, by database id with or without a validity filter, by uuid and by parent
 * container, plus insert and remove.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.element.Element;
import cz.mivonex.memo.entity.element.ElementContainer;
import cz.mivonex.memo.entity.element.Folder;
import cz.mivonex.memo.entity.element.Item;
import java.util.List;
import java.util.UUID;

/**
 * Element lookups by database, parent, uuid and SuperMemo id.
 */
public interface ElementQueries extends Repository2<Element>, DeleteRepository<Element> {

	Element findBySuperMemoId(int superMemoId, Database database);

	List<Element> findValidByDatabaseId(long databaseId, boolean valid);

	List<Element> findByDatabaseId(long databaseId);

	void rejectDirectInsert(Element item);

	void insert(Element e);

	void remove(Element elementIntoRemove);

	Element findByUuid(UUID uuid);

	List<Element> findByParent(ElementContainer parent);
}
