/*
 * Contract for shop calls: buying a product for a user, database and language, fetching user
 * information with an encryption key, and checking whether a user owns a named database.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.settings.Language;
import cz.mivonex.memo.server.dto.shop.PurchaseDTO;
import cz.mivonex.memo.server.dto.shop.UserInfoDTO;

public interface ShopClient {

	PurchaseDTO purchaseProduct(String userName, String password,
			String database, String product, String id,
			Language language);

	UserInfoDTO getUserInfo(String userName, String password, String encryptKey,
			String database, String message);

	boolean existUserDatabase(String userName, String database);

}
