/*
 * Stand-in for the publisher's subscribe page, https://www.publisher.example/googleplay/subscribe_email.asp,
 * a server that can't be had here. An HTTPS server on 127.0.0.1:443 that keeps each (package,
 * email) it is given and answers EMAIL_SAVED, or EMAIL_MISSING when the email is missing or has
 * no '@'. Its key is the trust store that the JVM is given (javax.net.ssl.trustStore and
 * javax.net.ssl.trustStorePassword, set by the build with a hosts file that names this machine).
 */
package example.publisher;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SubscribePage {
    /** Each subscription kept, as "package email". */
    public static final List<String> subscriptions = new CopyOnWriteArrayList<String>();
    private static HttpsServer server;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/googleplay/subscribe_email.asp", SubscribePage::subscribe);
        server.start();
    }

    private static void subscribe(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                query.put(URLDecoder.decode(nameValue[0], UTF_8), URLDecoder.decode(nameValue[1], UTF_8));
            }
        }
        String email = query.get("email");
        String reply = "EMAIL_MISSING";
        if (email != null && email.indexOf('@') > 0) {
            subscriptions.add(query.get("package") + " " + email);
            reply = "EMAIL_SAVED";
        }
        byte[] body = reply.getBytes(UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
