// Stands in for the Memo server (the app's Hessian remoting server, which is not available): one of the
// services of the in-memory replacement in MemoServer.
package cz.mivonex.memoserver;

import cz.mivonex.memo.SupportedLanguage;
import cz.mivonex.memo.server.dto.database.ServerUserDTO;
import cz.mivonex.memo.service.server.ManageUserServerProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Looks up server users; the administration calls are not served. */
public class UserService implements ManageUserServerProxy {

    public final MemoServer server;

    public UserService(MemoServer server) {
        this.server = server;
    }

    @Override
    public List<ServerUserDTO> getServerUsers() {
        List<ServerUserDTO> result = new ArrayList<>();
        for (MemoServer.Account account : server.accounts.values()) {
            result.add(account.toDto());
        }
        return result;
    }

    @Override
    public ServerUserDTO getServerUser(UUID id) {
        MemoServer.Account account = server.findAccount(id);
        return account != null ? account.toDto() : null;
    }

    @Override
    public ServerUserDTO getServerUser(String login) {
        MemoServer.Account account = server.accounts.get(login);
        return account != null ? account.toDto() : null;
    }

    @Override
    public ServerUserDTO addServerUser(String login, String password, SupportedLanguage language, String email) {
        throw new UnsupportedOperationException("addServerUser");
    }

    @Override
    public ServerUserDTO editServerUser(UUID id, String login, String email, SupportedLanguage language) {
        throw new UnsupportedOperationException("editServerUser");
    }

    @Override
    public void removeServerUser(UUID id) {
        throw new UnsupportedOperationException("removeServerUser");
    }

    @Override
    public void changeServerUserPassword(UUID id, String password) {
        throw new UnsupportedOperationException("changeServerUserPassword");
    }
}
