// Stands in for the Memo server (the app's Hessian remoting server, which is not available): a small
// in-memory server on 127.0.0.1 that answers the calls the app makes, with the app's own DTO classes
// and Hessian's own server skeleton.
package cz.mivonex.memoserver;

import com.caucho.hessian.io.SerializerFactory;
import com.caucho.hessian.server.HessianSkeleton;

import cz.mivonex.memo.Authority2;
import cz.mivonex.memo.DatabaseSettings2;
import cz.mivonex.memo.HessianSerializerFactory;
import cz.mivonex.memo.ProgressListener;
import cz.mivonex.memo.SupportedLanguage;
import cz.mivonex.memo.server.dto.database.ServerDatabaseDTO;
import cz.mivonex.memo.server.dto.database.ServerUserDTO;
import cz.mivonex.memo.server.dto.database.ServerUserDatabaseDTO;
import cz.mivonex.memo.server.dto.database.ServerUserDatabaseStatisticDTO;
import cz.mivonex.memo.server.dto.log.ItemNoteDTO;
import cz.mivonex.memo.server.dto.log.LogDTO;
import cz.mivonex.memo.server.dto.notification.NotificationDTO;
import cz.mivonex.memo.server.dto.sync.SyncElementDTO;
import cz.mivonex.memo.server.dto.sync.SyncLessonElementDTO;
import cz.mivonex.memo.service.server.AccessControlServerProxy;
import cz.mivonex.memo.service.server.AuthenticateServerProxy;
import cz.mivonex.memo.service.server.ManageLogServerProxy;
import cz.mivonex.memo.service.server.ManageNotificationServerProxy;
import cz.mivonex.memo.service.server.ManageStatisticServerProxy;
import cz.mivonex.memo.service.server.ManageUserDatabaseServerProxy;
import cz.mivonex.memo.service.server.ManageUserServerProxy;
import cz.mivonex.memo.service.server.ShoppingServerProxy;
import cz.mivonex.memo.service.server.SynchronizeDatabaseServerProxy;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The server's state and its HTTP front (plain sockets, since the client matches header names in
 * their exact case, which the JDK's HTTP server does not keep): every request must carry the
 * basic-auth credentials of a known user (or the remember-me cookie handed out before); otherwise
 * the answer is 401 with the denied-reason header. Start with {@link #start()}, point the app's
 * {@code server.url} at {@link #getUrl()}.
 */
public class MemoServer {

    public static final String DENIED_REASON_HEADER = "AUHTENTICATION_DENIED_REASON";
    public static final String REMEMBER_ME_COOKIE = "SPRING_SECURITY_REMEMBER_ME_COOKIE";
    public static final String TRIAL_USER = "user.memo.trial";
    public static final String TRIAL_PASSWORD = "password";
    public static final String PHRASAL_VERBS_TRIAL_USER = "user.phrasal-verbs.trial";

    /** Service path under the server URL → service interface. */
    public static final Map<String, Class<?>> PATHS = new LinkedHashMap<>();

    static {
        PATHS.put("/authenticate", AuthenticateServerProxy.class);
        PATHS.put("/manageLog", ManageLogServerProxy.class);
        PATHS.put("/manageNotification", ManageNotificationServerProxy.class);
        PATHS.put("/manageStatistic", ManageStatisticServerProxy.class);
        PATHS.put("/synchronizeDatabase", SynchronizeDatabaseServerProxy.class);
        PATHS.put("/manageUserDatabase", ManageUserDatabaseServerProxy.class);
        PATHS.put("/accessControl", AccessControlServerProxy.class);
        PATHS.put("/manageUser", ManageUserServerProxy.class);
        PATHS.put("/shopping", ShoppingServerProxy.class);
    }

    /** A server user. */
    public static class Account {
        public final UUID uuid;
        public final String login;
        public final String password;
        public final String email;
        public final SupportedLanguage language;
        public final Date created = new Date();

        public Account(UUID uuid, String login, String password, String email, SupportedLanguage language) {
            this.uuid = uuid;
            this.login = login;
            this.password = password;
            this.email = email;
            this.language = language;
        }

        public ServerUserDTO toDto() {
            return new ServerUserDTO(uuid, login, email, language, created, null);
        }
    }

    /** A server database with its synchronised elements and lesson elements, keyed by uuid. */
    public static class Db {
        public final UUID uuid;
        public final String name;
        public final DatabaseSettings2 settings;
        public final Date created = new Date();
        public final Map<String, SyncElementDTO> elements = new LinkedHashMap<>();
        public final Map<String, SyncLessonElementDTO> lessonElements = new LinkedHashMap<>();

        public Db(UUID uuid, String name, DatabaseSettings2 settings) {
            this.uuid = uuid;
            this.name = name;
            this.settings = settings;
        }

        public ServerDatabaseDTO toDto() {
            return new ServerDatabaseDTO(uuid, name, settings, created);
        }
    }

    /** A user's membership in a database. */
    public static class UserDb {
        public final UUID uuid;
        public final Account user;
        public final Db database;
        public final Set<UUID> lessonPackets = new HashSet<>();
        public final Set<Authority2> authorities = new HashSet<>();
        public final Date created = new Date();
        public Date joined;

        public UserDb(UUID uuid, Account user, Db database) {
            this.uuid = uuid;
            this.user = user;
            this.database = database;
        }

        public ServerUserDatabaseDTO toDto() {
            return new ServerUserDatabaseDTO(uuid, user.uuid, user.login, database.uuid, database.name,
                    new HashSet<>(lessonPackets), created, joined);
        }
    }

    /** A stored item note and who sent it (a user uuid or, for trial users, the trial key). */
    public static class StoredNote {
        public final String owner;
        public final ItemNoteDTO note;
        public final Date received = new Date();

        public StoredNote(String owner, ItemNoteDTO note) {
            this.owner = owner;
            this.note = note;
        }
    }

    /** A notification and the user it is for; null user means everyone, trial users too. */
    public static class StoredNotification {
        public final UUID user;
        public final NotificationDTO notification;

        public StoredNotification(UUID user, NotificationDTO notification) {
            this.user = user;
            this.notification = notification;
        }
    }

    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    public final Map<UUID, Db> databases = new ConcurrentHashMap<>();
    public final Map<UUID, UserDb> userDatabases = new ConcurrentHashMap<>();
    public final Map<String, String> rememberMe = new ConcurrentHashMap<>();
    public final List<StoredNote> notes = new CopyOnWriteArrayList<>();
    public final List<LogDTO> logs = new CopyOnWriteArrayList<>();
    public final List<StoredNotification> notifications = new CopyOnWriteArrayList<>();
    public final Map<String, List<ServerUserDatabaseStatisticDTO>> statistics = new ConcurrentHashMap<>();
    public final Map<UUID, ProgressListener> progress = new ConcurrentHashMap<>();
    /** Purchases a test has allowed: product code → lesson packets bought with it. */
    public final Map<String, Set<UUID>> paidProducts = new ConcurrentHashMap<>();

    public final SerializerFactory serializerFactory = new SerializerFactory(MemoServer.class.getClassLoader());
    public final ThreadLocal<Account> currentUser = new ThreadLocal<>();

    public final Map<String, HessianSkeleton> skeletons = new ConcurrentHashMap<>();

    public ServerSocket serverSocket;

    public MemoServer() {
        serializerFactory.addFactory(new HessianSerializerFactory());
        addAccount(TRIAL_USER, TRIAL_PASSWORD);
        addAccount(PHRASAL_VERBS_TRIAL_USER, TRIAL_PASSWORD);
    }

    public Account addAccount(String login, String password) {
        Account account = new Account(UUID.randomUUID(), login, password, login + "@localhost", SupportedLanguage.English);
        accounts.put(login, account);
        return account;
    }

    public Db addDatabase(String name) {
        Db db = new Db(UUID.randomUUID(), name, new DatabaseSettings2());
        databases.put(db.uuid, db);
        return db;
    }

    public UserDb addUserDatabase(Account user, Db database) {
        UserDb userDb = new UserDb(UUID.randomUUID(), user, database);
        userDatabases.put(userDb.uuid, userDb);
        return userDb;
    }

    public void addNotification(UUID user, NotificationDTO notification) {
        notifications.add(new StoredNotification(user, notification));
    }

    public void allowPurchase(String productCode, Set<UUID> lessonPackets) {
        paidProducts.put(productCode, lessonPackets);
    }

    public Account findAccount(UUID uuid) {
        for (Account account : accounts.values()) {
            if (account.uuid.equals(uuid)) {
                return account;
            }
        }
        return null;
    }

    public UserDb findUserDatabase(UUID userUuid, UUID databaseUuid) {
        for (UserDb userDb : userDatabases.values()) {
            if (userDb.user.uuid.equals(userUuid) && userDb.database.uuid.equals(databaseUuid)) {
                return userDb;
            }
        }
        return null;
    }

    public synchronized MemoServer start() throws IOException {
        for (Map.Entry<String, Class<?>> entry : PATHS.entrySet()) {
            skeletons.put(entry.getKey(), new HessianSkeleton(serviceFor(entry.getValue()), entry.getValue()));
        }
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "MemoServer");
        acceptor.setDaemon(true);
        acceptor.start();
        return this;
    }

    public synchronized void stop() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                // already closed
            }
            serverSocket = null;
        }
    }

    public String getUrl() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort();
    }

    private Object serviceFor(Class<?> api) {
        if (api == AuthenticateServerProxy.class) return new AuthenticateService(this);
        if (api == ManageLogServerProxy.class) return new LogService(this);
        if (api == ManageNotificationServerProxy.class) return new NotificationService(this);
        if (api == ManageStatisticServerProxy.class) return new StatisticService(this);
        if (api == SynchronizeDatabaseServerProxy.class) return new SynchronizeService(this);
        if (api == ManageUserDatabaseServerProxy.class) return new UserDatabaseService(this);
        if (api == AccessControlServerProxy.class) return new AccessControlService(this);
        if (api == ManageUserServerProxy.class) return new UserService(this);
        if (api == ShoppingServerProxy.class) return new ShoppingService(this);
        throw new IllegalArgumentException(api.getName());
    }

    private void acceptLoop() {
        ServerSocket socket = serverSocket;
        while (socket != null && !socket.isClosed()) {
            try {
                Socket connection = socket.accept();
                Thread handler = new Thread(() -> serve(connection), "MemoServer request");
                handler.setDaemon(true);
                handler.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private Account authenticate(Map<String, String> headers) {
        String cookie = headers.get("cookie");
        if (cookie != null && rememberMe.containsKey(cookie)) {
            return accounts.get(rememberMe.get(cookie));
        }
        String authorization = headers.get("authorization");
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return null;
        }
        String[] credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()),
                StandardCharsets.UTF_8).split(":", 2);
        Account account = accounts.get(credentials[0]);
        return account != null && credentials.length == 2 && account.password.equals(credentials[1]) ? account : null;
    }

    /**
     * One HTTP/1.1 request per connection; the headers are written with the names the app's client
     * looks for, in their exact case.
     */
    private void serve(Socket connection) {
        try (Socket socket = connection) {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String[] requestLine = readLine(in).split(" ");
            Map<String, String> headers = new LinkedHashMap<>();
            for (String line; !(line = readLine(in)).isEmpty(); ) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
            byte[] request = "chunked".equalsIgnoreCase(headers.get("transfer-encoding")) ? readChunked(in)
                    : readFully(in, Integer.parseInt(headers.getOrDefault("content-length", "0")));
            HessianSkeleton skeleton = requestLine.length > 1 ? skeletons.get(requestLine[1]) : null;
            if (skeleton == null) {
                respond(out, "404 Not Found", "", new byte[0]);
                return;
            }
            Account account = authenticate(headers);
            if (account == null) {
                respond(out, "401 Unauthorized", DENIED_REASON_HEADER + ": Bad credentials\r\n", new byte[0]);
                return;
            }
            String cookie = REMEMBER_ME_COOKIE + "=" + UUID.randomUUID();
            rememberMe.put(cookie, account.login);

            ByteArrayOutputStream response = new ByteArrayOutputStream();
            currentUser.set(account);
            try {
                skeleton.invoke(new ByteArrayInputStream(request), response, serializerFactory);
            } finally {
                currentUser.remove();
            }
            respond(out, "200 OK", "Content-Type: x-application/hessian\r\nSet-Cookie: " + cookie + "; Path=/; HttpOnly\r\n",
                    response.toByteArray());
        } catch (Exception e) {
            // the client sees the connection closed
        }
    }

    private static void respond(OutputStream out, String status, String headers, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + status + "\r\n" + headers + "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) {
                throw new EOFException();
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] data = new byte[length];
        for (int read = 0, n; read < length; read += n) {
            if ((n = in.read(data, read, length - read)) < 0) {
                throw new EOFException();
            }
        }
        return data;
    }

    private static byte[] readChunked(InputStream in) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; ) {
            data.write(readFully(in, size));
            readLine(in);
        }
        while (!readLine(in).isEmpty()) {
            // trailers
        }
        return data.toByteArray();
    }

    public static List<ServerUserDatabaseDTO> toDtos(List<UserDb> userDbs) {
        List<ServerUserDatabaseDTO> result = new ArrayList<>();
        for (UserDb userDb : userDbs) {
            result.add(userDb.toDto());
        }
        return Collections.unmodifiableList(result);
    }

    public static void main(String[] args) throws Exception {
        MemoServer server = new MemoServer().start();
        System.out.println("Memo replacement server: " + server.getUrl());
        Thread.currentThread().join();
    }
}
