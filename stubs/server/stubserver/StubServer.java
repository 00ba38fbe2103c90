/*
 * Stand-in for every outside server the app's fixed URLs name (the church's feeds, Google, Facebook,
 * Vimeo, YouTube, Twitter, the renewal server). stubs/hosts sends those names to 127.0.0.1, where this
 * answers http on port 80 and https on 443, GET and POST alike, from a folder: host H, path P and
 * query Q get the file H/P?Q if there is one, else H/P, else 404. The renewal server is a licence
 * server: renewals.example always answers with the refusal that RenewCheckService looks for.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    private static final String RENEWAL_HOST = "renewals.example";
    private static final String RENEWAL_REFUSED = "AlexMorgan082114";

    private final File folder;
    private final HttpServer http;
    private final HttpsServer https;

    private StubServer(File folder) throws Exception {
        this.folder = folder;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 16);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 16);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", this::answer);
            server.setExecutor(Executors.newFixedThreadPool(4));
            server.start();
        }
    }

    /** Serves the folder until stop is called. */
    public static StubServer start(File folder) throws Exception {
        return new StubServer(folder);
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    private void answer(HttpExchange exchange) throws IOException {
        try (InputStream body = exchange.getRequestBody()) {
            body.readAllBytes();
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        byte[] reply = null;
        if (host.equals(RENEWAL_HOST)) {
            reply = RENEWAL_REFUSED.getBytes(StandardCharsets.UTF_8);
        } else {
            String path = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getRawQuery();
            File plain = new File(new File(folder, host), path);
            File withQuery = new File(plain.getPath() + "?" + query);
            if (query != null && withQuery.isFile()) {
                reply = Files.readAllBytes(withQuery.toPath());
            } else if (plain.isFile()) {
                reply = Files.readAllBytes(plain.toPath());
            }
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        }
        exchange.close();
    }
}
