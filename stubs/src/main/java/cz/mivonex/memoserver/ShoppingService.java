// Stands in for the Memo server (the app's Hessian remoting server, which is not available): one of the
// services of the in-memory replacement in MemoServer.
package cz.mivonex.memoserver;

import cz.mivonex.memo.entity.database.settings.Language;
import cz.mivonex.memo.server.dto.lesson.ServerLessonPacketDTO;
import cz.mivonex.memo.server.dto.shop.PurchaseDTO;
import cz.mivonex.memo.server.dto.shop.UserInfoDTO;
import cz.mivonex.memo.service.server.ShoppingServerProxy;

import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

/**
 * Answers as for a user who has paid nothing: no access code, no lesson packets, and a purchase
 * fails unless a test has allowed that product with {@link MemoServer#allowPurchase}.
 */
public class ShoppingService implements ShoppingServerProxy {

    public final MemoServer server;

    public ShoppingService(MemoServer server) {
        this.server = server;
    }

    private MemoServer.UserDb findUserDatabase(String login, String databaseName) {
        for (MemoServer.UserDb userDb : server.userDatabases.values()) {
            if (userDb.user.login.equals(login) && userDb.database.name.equals(databaseName)) {
                return userDb;
            }
        }
        return null;
    }

    @Override
    public UserInfoDTO getUserInfo(String email, String login, String hashValue, String productCode, String magic) {
        MemoServer.UserDb userDb = findUserDatabase(login, hashValue);
        return new UserInfoDTO(userDb != null ? userDb.toDto() : null, null, new ArrayList<ServerLessonPacketDTO>());
    }

    @Override
    public PurchaseDTO purchaseProduct(String email, String login, String hashValue, String productCode, String magic,
            Language language) {
        Set<UUID> packets = server.paidProducts.get(productCode);
        if (packets == null) {
            throw new IllegalStateException("Product " + productCode + " is not paid");
        }
        MemoServer.UserDb userDb = findUserDatabase(login, hashValue);
        if (userDb != null) {
            userDb.lessonPackets.addAll(packets);
        }
        UserInfoDTO userInfo = new UserInfoDTO(userDb != null ? userDb.toDto() : null, productCode,
                new ArrayList<ServerLessonPacketDTO>());
        return new PurchaseDTO(userInfo, new ArrayList<ServerLessonPacketDTO>());
    }

    @Override
    public boolean existUserDatabase(String login, String databaseName) {
        return findUserDatabase(login, databaseName) != null;
    }
}
