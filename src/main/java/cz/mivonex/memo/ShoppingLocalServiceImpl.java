/*
 * Client-side ShopClient registered under the managed name "shoppingLocal". Each of its three
 * methods passes its arguments unchanged to the injected ShoppingServerProxy and returns that
 * result as is, so any exception the proxy throws reaches the caller.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.settings.Language;
import cz.mivonex.memo.server.dto.shop.PurchaseDTO;
import cz.mivonex.memo.server.dto.shop.UserInfoDTO;
import cz.mivonex.memo.service.server.ShoppingServerProxy;

@ManagedName("shoppingLocal")
public class ShoppingLocalServiceImpl implements ShopClient {
    
    @Inject
    public UserService userRepository;
    
    @Inject
    public PurchaseRepository purchaseRepository;
    
    /**
     * The proxy is injected by name rather than by type alone.
     */
    @Inject(name = "shoppingServerProxy")
    public ShoppingServerProxy shoppingServerProxy;

    @Override
    public boolean existUserDatabase(final String login, final String password) {
        return shoppingServerProxy.existUserDatabase(login, password);
    }

    @Override
    public UserInfoDTO getUserInfo(final String userName, final String password, final String deviceId, final String applicationId, final String token) {
        return shoppingServerProxy.getUserInfo(userName, password, deviceId, applicationId, token);
    }
    
    @Override
		public PurchaseDTO purchaseProduct(String productId, String userName, String password, String deviceId, String applicationId, Language language) {
        // The Language object itself is forwarded, not a code derived from it.
        return shoppingServerProxy.purchaseProduct(productId, userName, password, deviceId, applicationId, language);
    }
}
