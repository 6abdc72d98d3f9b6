/*
 * Declares shopping helpers: fetching user info, purchasing a product and checking whether a user
 * database exists for an email on a server.
 */
package cz.mivonex.memo.service.server;

import cz.mivonex.memo.entity.database.settings.Language;
import cz.mivonex.memo.server.dto.shop.PurchaseDTO;
import cz.mivonex.memo.server.dto.shop.UserInfoDTO;

/**
 * Not a service. Helper methods for shopping and more.
 */
public interface ShoppingServerProxy {

	UserInfoDTO getUserInfo(String email, String login, String hashValue, String productCode, String magic);

	/**
	 * Takes the same five string arguments as getUserInfo, in the same order, plus a Language.
	 */
	PurchaseDTO purchaseProduct(String email, String login, String hashValue, String productCode, String magic, Language language);

	boolean existUserDatabase(String email, String server);

}
