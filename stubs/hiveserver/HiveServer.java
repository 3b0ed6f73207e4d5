/* Stand-in for the Hive server (not available): written from what this tree's Hive client sends and expects. */
package hiveserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A Hive server over HTTP and HTTPS (self-signed certificate made at start). It takes form and
 * multipart POSTs on one server path and dispatches on HIVE_REQ: 1 login (sets HIVE_SESSION),
 * 2 session info, 3 store the HIVE_FILE attachment, 4 download a stored item, 5 retrieve it as
 * HTML, 2035 generic request (create/update/delete a group, role or user). Answers are plain text
 * lines name=value; errors are an ERRORMSG (then ERRORCODE) cookie with an error page, or an error
 * page alone for a malformed request, and the read only, conversion, copyright and not found
 * pages. Everything is kept in memory for the life of the server.
 */
public class HiveServer {
    public static final String LOGIN = "1";
    public static final String SESSION_INFO = "2";
    public static final String STORE_CONTENT = "3";
    public static final String DOWNLOAD_CONTENT = "4";
    public static final String RETRIEVE_CONTENT = "5";
    public static final String GENERIC_REQUEST = "2035";
    private static final String[] ENTITIES = {"group", "role", "user"};
    private static final String[] MODES = {"created", "updated", "deleted"};
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String _serverPath;
    private final String _bureau;
    private final HttpServer _http;
    private final HttpsServer _https;
    private final ExecutorService _executor = Executors.newCachedThreadPool();
    // entity kind -> name -> fields
    private final Map<String, Map<String, Map<String, String>>> _entities = new ConcurrentHashMap<>();
    // session key -> {user, language}
    private final Map<String, String[]> _sessions = new ConcurrentHashMap<>();
    private final Map<String, Item> _items = new ConcurrentHashMap<>();
    private final AtomicInteger _lastItem = new AtomicInteger();
    private volatile boolean _readOnly = false;
    private volatile boolean _verbose = false;

    /** One stored upload. */
    private static class Item {
        String name;
        String type;
        byte[] data;
        String owner;
        String copyright;
    }

    /** An answer that goes out as a page, with the ERRORMSG/ERRORCODE cookies when code is set. */
    private static class HiveError extends Exception {
        final String code;
        final String title;
        final String heading;

        HiveError(String message, String code) {
            this(message, code, "Hive Error", "Error");
        }

        HiveError(String message, String code, String title, String heading) {
            super(message);
            this.code = code;
            this.title = title;
            this.heading = heading;
        }
    }

    public HiveServer(InetAddress address, int httpPort, int httpsPort, String serverPath, String bureau,
            String adminUser, String adminPassword) throws Exception {
        _serverPath = serverPath;
        _bureau = bureau;
        for (String kind : ENTITIES) {
            _entities.put(kind, new ConcurrentHashMap<>());
        }
        Map<String, String> admin = new LinkedHashMap<>();
        admin.put("HIVE_PASSWORD", adminPassword);
        _entities.get("user").put(adminUser, admin);
        _http = HttpServer.create(new InetSocketAddress(address, httpPort), 0);
        _https = HttpsServer.create(new InetSocketAddress(address, httpsPort), 0);
        _https.setHttpsConfigurator(new HttpsConfigurator(SelfSignedCertificate.createContext(address.getHostAddress())));
        for (HttpServer server : new HttpServer[] {_http, _https}) {
            server.createContext("/", this::handle);
            server.setExecutor(_executor);
        }
    }

    public void start() {
        _http.start();
        _https.start();
    }

    public void stop() {
        _http.stop(0);
        _https.stop(0);
        _executor.shutdownNow();
    }

    public int getHttpPort() {
        return _http.getAddress().getPort();
    }

    public int getHttpsPort() {
        return _https.getAddress().getPort();
    }

    /** While read only, every update is answered with the read only page. */
    public void setReadOnly(boolean readOnly) {
        _readOnly = readOnly;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            HiveForm form = HiveForm.read(exchange);
            if (!exchange.getRequestURI().getPath().equals(_serverPath)) {
                send(exchange, 404, "text/html", page("404 Not Found", "Not Found",
                        "The requested URL " + exchange.getRequestURI().getPath() + " was not found on this server."));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/html", page("405 Method Not Allowed", "Method Not Allowed", "Use POST."));
                return;
            }
            if (_verbose) {
                System.out.println(exchange.getRemoteAddress() + " " + form.fields.keySet() + " " + form.cookies.keySet()
                        + (form.fileName != null ? " file " + form.fileName : ""));
            }
            try {
                dispatch(exchange, form);
            } catch (HiveError e) {
                if (e.code != null) {
                    // ERRORMSG must be the first Set-Cookie: the client reads only the first one
                    exchange.getResponseHeaders().add("Set-Cookie", "ERRORMSG=" + encode(e.getMessage()) + "; Path=/");
                    exchange.getResponseHeaders().add("Set-Cookie", "ERRORCODE=" + e.code + "; Path=/");
                }
                send(exchange, 200, "text/html", page(e.title, e.heading, e.getMessage()));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", ("Server error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void dispatch(HttpExchange exchange, HiveForm form) throws IOException, HiveError {
        Map<String, String> fields = form.fields;
        String request = fields.get("HIVE_REQ");
        if (request == null || !(request.equals(LOGIN) || request.equals(SESSION_INFO) || request.equals(STORE_CONTENT)
                || request.equals(DOWNLOAD_CONTENT) || request.equals(RETRIEVE_CONTENT) || request.equals(GENERIC_REQUEST))) {
            throw new HiveError("Unknown request: " + request, null);
        }
        if (!_bureau.equals(fields.get("HIVE_BUREAU"))) {
            throw new HiveError("Unknown bureau: " + fields.get("HIVE_BUREAU"), "103");
        }
        String language = form.cookies.get("HR_LANG");
        boolean secure = exchange instanceof HttpsExchange;
        if (request.equals(LOGIN)) {
            String user = fields.get("HIVE_USER");
            Map<String, String> account = user == null ? null : _entities.get("user").get(user);
            if (account == null || !account.get("HIVE_PASSWORD").equals(fields.get("HIVE_PASSWORD"))) {
                throw new HiveError("Bad user id or password", "101");
            }
            byte[] key = new byte[16];
            RANDOM.nextBytes(key);
            String sessionKey = new java.math.BigInteger(1, key).toString(16);
            _sessions.put(sessionKey, new String[] {user, language != null ? language : "en"});
            exchange.getResponseHeaders().add("Set-Cookie", "HIVE_SESSION=" + sessionKey + "; Path=/");
            sendText(exchange, "user=" + user + "\nlanguage=" + _sessions.get(sessionKey)[1] + "\nsecure=" + secure + "\n");
            return;
        }
        String sessionKey = form.cookies.get("HIVE_SESSION");
        String[] session = sessionKey == null ? null : _sessions.get(sessionKey);
        if (session == null) {
            throw new HiveError("Not logged in or session expired", "102");
        }
        if (language != null) {
            session[1] = language;
        }
        if (request.equals(SESSION_INFO)) {
            sendText(exchange, "user=" + session[0] + "\nlanguage=" + session[1] + "\nsecure=" + secure + "\n");
        } else if (request.equals(STORE_CONTENT)) {
            checkWritable();
            if (form.fileData == null) {
                throw new HiveError("No HIVE_FILE attachment", "106");
            }
            Item item = new Item();
            item.name = form.fileName;
            item.type = form.fileType;
            item.data = form.fileData;
            item.owner = session[0];
            item.copyright = fields.get("HIVE_COPYRIGHT");
            String id = Integer.toString(_lastItem.incrementAndGet());
            _items.put(id, item);
            sendText(exchange, "item=" + id + "\nname=" + item.name + "\ntype=" + item.type + "\nsize=" + item.data.length + "\n");
        } else if (request.equals(GENERIC_REQUEST)) {
            genericRequest(exchange, fields, session[0]);
        } else {
            Item item = fields.get("HIVE_ITEM") == null ? null : _items.get(fields.get("HIVE_ITEM"));
            if (item == null) {
                throw new HiveError("No such item: " + fields.get("HIVE_ITEM"), "104");
            }
            if (item.copyright != null && !"1".equals(fields.get("HIVE_ACCEPT"))) {
                throw new HiveError(item.copyright, null, "Hive Copyright Notice", "Copyright notice for " + item.name);
            }
            if (request.equals(DOWNLOAD_CONTENT)) {
                send(exchange, 200, item.type, item.data);
            } else if (item.type.startsWith("text/")) {
                send(exchange, 200, "text/html", ("<html><head><title>" + escape(item.name) + "</title></head><body><pre>"
                        + escape(new String(item.data, StandardCharsets.UTF_8)) + "</pre></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                throw new HiveError("Cannot convert item to HTML: " + item.name + " is " + item.type + ".", null,
                        "Hive Conversion Error", "Conversion error");
            }
        }
    }

    /** HIVE_ENTITY 0 group, 1 role, 2 user; HIVE_MODE 0 create, 1 update, 2 delete; HIVE_NAME names it. */
    private void genericRequest(HttpExchange exchange, Map<String, String> fields, String sessionUser) throws IOException, HiveError {
        if (!sessionUser.equals(fields.get("HIVE_UID"))) {
            throw new HiveError("HIVE_UID does not match the session user", "102");
        }
        if (!"ORG".equals(fields.get("HIVE_RET")) || fields.get("HIVE_REF") == null) {
            throw new HiveError("Unknown response template: " + fields.get("HIVE_REF") + "/" + fields.get("HIVE_RET"), "106");
        }
        int entity = code(fields.get("HIVE_ENTITY"));
        int mode = code(fields.get("HIVE_MODE"));
        String name = fields.get("HIVE_NAME");
        if (entity < 0 || mode < 0 || name == null) {
            throw new HiveError("Bad generic request: entity " + fields.get("HIVE_ENTITY") + ", mode " + fields.get("HIVE_MODE") + ", name " + name, "106");
        }
        checkWritable();
        Map<String, Map<String, String>> store = _entities.get(ENTITIES[entity]);
        Map<String, String> values = new LinkedHashMap<>(fields);
        for (String key : new String[] {"HIVE_BUREAU", "HIVE_REQ", "HIVE_REF", "HIVE_RET", "HIVE_UID", "HIVE_ENTITY", "HIVE_MODE", "HIVE_NAME"}) {
            values.remove(key);
        }
        Map<String, String> stored;
        synchronized (store) {
            stored = store.get(name);
            if (mode == 0 && stored != null) {
                throw new HiveError(ENTITIES[entity] + " " + name + " already exists", "105");
            }
            if (mode > 0 && stored == null) {
                throw new HiveError(ENTITIES[entity] + " " + name + " does not exist", "104");
            }
            if (mode == 0) {
                stored = new LinkedHashMap<>(values);
                store.put(name, stored);
            } else if (mode == 1) {
                stored.putAll(values);
            } else {
                store.remove(name);
            }
        }
        StringBuilder text = new StringBuilder("entity=" + ENTITIES[entity] + "\nname=" + name + "\nstatus=" + MODES[mode] + "\n");
        for (Map.Entry<String, String> field : stored.entrySet()) {
            if (!field.getKey().equals("HIVE_PASSWORD")) {
                text.append(field.getKey()).append('=').append(field.getValue()).append('\n');
            }
        }
        sendText(exchange, text.toString());
    }

    private void checkWritable() throws HiveError {
        if (_readOnly) {
            throw new HiveError("The system is in read only mode for a backup and cannot accept updates.", null,
                    "Hive Read Only Mode", "Read only mode");
        }
    }

    private static int code(String value) {
        return "0".equals(value) ? 0 : "1".equals(value) ? 1 : "2".equals(value) ? 2 : -1;
    }

    private static byte[] page(String title, String heading, String text) {
        return ("<html><head><title>" + escape(title) + "</title></head><body><h1>" + escape(heading) + "</h1><p>"
                + escape(text) + "</p></body></html>\n").getBytes(StandardCharsets.UTF_8);
    }

    private static void sendText(HttpExchange exchange, String text) throws IOException {
        send(exchange, 200, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** HiveServer [httpPort [httpsPort [serverPath]]]: serves on 127.0.0.1 until stopped. */
    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int httpsPort = args.length > 1 ? Integer.parseInt(args[1]) : 8443;
        String serverPath = args.length > 2 ? args[2] : "/cgi-bin/hive";
        HiveServer server = new HiveServer(InetAddress.getLoopbackAddress(), httpPort, httpsPort, serverPath, "B1", "admin", "secret");
        server._verbose = true;
        server.start();
        System.out.println("Hive stand-in server: http://127.0.0.1:" + server.getHttpPort() + serverPath
                + " and https://127.0.0.1:" + server.getHttpsPort() + serverPath + " (self-signed), bureau B1, user admin/secret");
    }
}
