// Stand-in for the app's cloud server (which can't be had): a small HTTP server on 127.0.0.1 that
// keeps its state in memory (State, seeded from seed.json) and answers the app's actions with the
// envelope and signing that ../shared/notes/server-api.md reads from the app's parsers. The app keeps
// its own hosts; the JVM's http.proxyHost/http.proxyPort point OkHttp here, so requests arrive as
// "GET http://android.portal.example/public/?sign=..." and are routed by host + path, then by action.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandinServer {

    /** The parts of the server: one line each, every part registers its own actions. */
    private static final List<Consumer<StandinServer>> PARTS = Arrays.asList(
            AuthActions::register,
            OwnerActions::register,
            DeviceActions::register,
            VendorActions::register,
            AccountActions::register,
            HelpActions::register,
            BleActions::register
    );

    /** The app's server endpoints: the hosts it names and the path it asks for on them. */
    public enum Endpoint {
        MAIN("/public/", "android.portal.example", "android1.portal.example"),
        VSS("/vss/api", "vss.vendor.example"),
        CFB("/cfb/api", "cfb.vendor.example"),
        IMG("/file/", "img.portal.example"),
        CPS("/cps/", "cps.vendor.example"),
        /** Plain files (the update JSON, the APK): no action parameter, routed by their path. */
        APP("/bin/", "app.vendor.example", "app.updates.example", "update.example"),
        /** The BLE tool's protocol files and datalogger registration, routed by their path. */
        PORTAL("/", "www.monitor-portal.example"),
        /** The visitor's application for an invitation code (https, JSON body). */
        APPLY("/vss/apply/", "apply.service.example");

        final String path;
        final List<String> hosts;

        Endpoint(String path, String... hosts) {
            this.path = path;
            this.hosts = Arrays.asList(hosts);
        }
    }

    /** One action: reads the checked request and the state, returns the reply body (null: no such file, HTTP 404). */
    public interface Action {
        String handle(ActionRequest req) throws Exception;
    }

    private static final class Entry {
        final Signing.Mode mode;
        final Action action;

        Entry(Signing.Mode mode, Action action) {
            this.mode = mode;
            this.action = action;
        }
    }

    /** Prefix of an action's reply that is a file's bytes, not JSON: RAW + new String(bytes, ISO_8859_1). */
    /** The hosts the app asks for over https (the notice service, the invitation-code application). */
    static final List<String> HTTPS_HOSTS = Arrays.asList("cps.vendor.example", "apply.service.example");
    public static final String KEY_PASSWORD = "standin";

    public static final String RAW = "\u0000raw:";

    private final Map<String, Entry> actions = new HashMap<>();
    private final State state;
    private HttpServer http;
    private HttpsServer https;
    private ServerSocket front;
    private Path keyStore;

    private StandinServer(State state) {
        this.state = state;
        for (Consumer<StandinServer> part : PARTS) {
            part.accept(this);
        }
    }

    /** Starts on 127.0.0.1:port (0 = ephemeral) with the seed file's state. */
    public static StandinServer start(int port) throws IOException {
        return start(port, State.loadSeed());
    }

    public static StandinServer start(int port, State state) throws IOException {
        Signing.selfCheck();
        StandinServer server = new StandinServer(state);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server.http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        server.https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        server.https.setHttpsConfigurator(new HttpsConfigurator(server.tlsContext()));
        server.https.createContext("/", server::serve);
        server.https.start();
        server.front = new ServerSocket(port, 50, loopback);
        Thread accept = new Thread(server::acceptProxied, "standin-proxy");
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    /** The proxy port the app's requests come to: plain requests, and CONNECT tunnels for its https hosts. */
    public int port() {
        return front.getLocalPort();
    }

    /** The key store whose certificate the https side shows: a test trusts it through javax.net.ssl.trustStore. */
    public Path keyStore() {
        return keyStore;
    }

    /** A key pair for the app's https hosts, made by the JDK's keytool in a temporary folder. */
    private SSLContext tlsContext() throws IOException {
        try {
            keyStore = Files.createTempDirectory("standin").resolve("standin.p12");
            String hosts = "dns:" + String.join(",dns:", HTTPS_HOSTS);
            Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=standin", "-ext", "SAN=" + hosts, "-storetype", "PKCS12",
                    "-keystore", keyStore.toString(), "-storepass", KEY_PASSWORD, "-keypass", KEY_PASSWORD)
                    .redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keyStore)) {
                ks.load(in, KEY_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, KEY_PASSWORD.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (InterruptedException | GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private void acceptProxied() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                Thread t = new Thread(() -> tunnel(client), "standin-tunnel");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** A CONNECT goes through to the https side; anything else, with the head already read, to the plain side. */
    private void tunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                head.write(b);
                byte[] h = head.toByteArray();
                int n = h.length;
                if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') {
                    break;
                }
            }
            boolean connect = head.toString(StandardCharsets.ISO_8859_1.name()).startsWith("CONNECT ");
            int target = connect ? https.getAddress().getPort() : http.getAddress().getPort();
            try (Socket s = new Socket(InetAddress.getLoopbackAddress(), target)) {
                if (connect) {
                    c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    s.getOutputStream().write(head.toByteArray());
                }
                Thread up = new Thread(() -> pipe(in, s), "standin-pipe");
                up.setDaemon(true);
                up.start();
                pipe(s.getInputStream(), c);
            }
        } catch (IOException ignored) {
            // the app or the stand-in closed the connection
        }
    }

    private static void pipe(InputStream from, Socket to) {
        try {
            from.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
            // the other side closed
        }
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
            // already closed
        }
        https.stop(0);
        http.stop(0);
    }

    public State state() {
        return state;
    }

    /**
     * Registers an action on an endpoint. Signed actions registered on MAIN are also answered on
     * VSS, where a visitor's signed calls go.
     */
    public void on(Endpoint endpoint, String action, Signing.Mode mode, Action handler) {
        actions.put(endpoint + " " + action, new Entry(mode, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            }
            host = host.toLowerCase(Locale.ROOT);
            String path = uri.getRawPath() == null ? "" : uri.getRawPath();
            Endpoint endpoint = endpointOf(host, path);
            if (endpoint == null) {
                System.err.println("standin: no endpoint for " + ex.getRequestMethod() + " " + host + path);
                send(ex, 404, "");
                return;
            }
            ActionRequest req = new ActionRequest(endpoint, ex.getRequestMethod(), host, path,
                    uri.getRawQuery(), readAll(ex.getRequestBody()), ex.getRemoteAddress().getAddress().getHostAddress());
            String body;
            synchronized (state) {
                body = dispatch(req);
            }
            if (body == null) {
                System.err.println("standin: " + endpoint + " " + path + " -> 404");
                send(ex, 404, "");
                return;
            }
            System.err.println("standin: " + endpoint + " " + req.param("action") + " -> "
                    + (body.length() > 160 ? body.substring(0, 160) + "..." : body));
            send(ex, 200, body);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "");
        }
    }

    private Endpoint endpointOf(String host, String path) {
        boolean local = host.equals("127.0.0.1") || host.equals("localhost");
        for (Endpoint e : Endpoint.values()) {
            boolean hostOk = local || e.hosts.contains(host)
                    || (e == Endpoint.MAIN && state.isNodeHost(host));
            if (hostOk && (path.equals(e.path) || path.startsWith(e.path.endsWith("/") ? e.path : e.path + "/"))) {
                return e;
            }
        }
        return null;
    }

    /** The actions asked for so far, in order, for tests that check what the app sent. */
    public final List<String> received = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    private String dispatch(ActionRequest req) throws Exception {
        String name = req.param("action");
        if (name == null) {
            name = req.path;
        }
        received.add(name);
        Entry entry = actions.get(req.endpoint + " " + name);
        if (entry == null && req.endpoint == Endpoint.VSS) {
            entry = actions.get(Endpoint.MAIN + " " + name);
        }
        if (entry == null && req.param("action") == null) {
            // a file: the handler of its folder, if one serves it; else no such path
            entry = actions.get(req.endpoint + " " + name.substring(0, name.lastIndexOf('/') + 1));
            if (entry == null) {
                return null;
            }
        }
        if (entry == null) {
            System.err.println("standin: unknown action " + name + " on " + req.endpoint);
            return Reply.err(Reply.UNSUPPORTED, "ERR_NOT_SUPPORTED");
        }
        String refused = Signing.check(entry.mode, req, state);
        return refused != null ? refused : entry.action.handle(req);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            return is.readAllBytes();
        }
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        // A RAW body carries bytes (files) as ISO-8859-1 text.
        byte[] bytes = body.startsWith(RAW) ? body.substring(RAW.length()).getBytes(StandardCharsets.ISO_8859_1)
                : body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Starts the server (port and seed file optional) and prints the port it listens on. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        State state = args.length > 1 ? State.load(java.nio.file.Paths.get(args[1])) : State.loadSeed();
        StandinServer server = start(port, state);
        System.out.println(server.port());
        System.out.flush();
    }
}
