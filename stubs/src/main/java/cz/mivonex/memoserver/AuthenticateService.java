// Stands in for the Memo server (the app's Hessian remoting server, which is not available): one of the
// services of the in-memory replacement in MemoServer.
package cz.mivonex.memoserver;

import cz.mivonex.memo.service.server.AuthenticateServerProxy;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;

import java.util.Collections;

/** The credentials are checked by MemoServer before any call; these calls only confirm them. */
public class AuthenticateService implements AuthenticateServerProxy {

    public final MemoServer server;

    public AuthenticateService(MemoServer server) {
        this.server = server;
    }

    @Override
    public Authentication authenticateToServer() {
        return new UsernamePasswordAuthenticationToken(server.currentUser.get().login, null, Collections.emptyList());
    }

    @Override
    public void authenticateToServerNoResult() {
    }
}
