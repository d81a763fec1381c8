// The small working replacement for the app's server, written for this project: start, stop, URLs.
package com.prirator.alwaysshow.stubserver;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's server on loopback: the API over TLS (HttpsServer, certificate data/stubserver.p12,
 * which names IP 127.0.0.1 and IP 203.0.113.10 and whose certificate is the app's asset
 * AlwaysShowCom.cer) at https://127.0.0.1:PORT/API-TW/api, and the files the app fetches by
 * absolute URL over plain http at http://127.0.0.1:PORT/. The state is loaded from the data
 * directory at start and lives in memory.
 */
public final class StubServer {
    public static final String API_PATH = "/API-TW/api";
    public static final String KEYSTORE_FILE = "stubserver.p12";
    public static final String KEYSTORE_PASSWORD = "stubserver";
    /** System property naming the data directory; by default stubs/server/data of the project. */
    public static final String DATA_DIR_PROPERTY = "stubserver.data";
    public static final int DEFAULT_HTTPS_PORT = 8443;
    public static final int DEFAULT_HTTP_PORT = 8088;

    private final StubState state;
    private final HttpsServer apiServer;
    private final HttpServer fileServer;
    private final ExecutorService executor;
    private final Views views;
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());

    private StubServer(int httpsPort, int httpPort, Path dataDir) throws IOException {
        state = StubState.load(dataDir);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        fileServer = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        apiServer = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
        apiServer.setHttpsConfigurator(new HttpsConfigurator(sslContext(dataDir.resolve(KEYSTORE_FILE))));
        views = new Views(state, getFileRoot());

        ApiHandler api = new ApiHandler(state, requestLog);
        new CheckApi(this).register(api);
        new AccountApi(this).register(api);
        new WorksApi(this).register(api);
        new RankApi(this).register(api);
        new UserApi(this).register(api);
        new AnnounceApi(this).register(api);
        new ContactApi(this).register(api);
        new ReportApi(this).register(api);
        new SearchApi(this).register(api);
        new MessageApi(this).register(api);
        new PersonalMessageApi(this).register(api);
        new ReaderApi(this).register(api);

        apiServer.createContext("/", api);
        fileServer.createContext("/", new FileHandler(state));
        apiServer.setExecutor(executor);
        fileServer.setExecutor(executor);
        fileServer.start();
        apiServer.start();
    }

    /**
     * Starts both servers on 127.0.0.1 with the default data directory. A port of 0 takes a free
     * one.
     */
    public static StubServer start(int httpsPort, int httpPort) throws IOException {
        return start(httpsPort, httpPort, defaultDataDir());
    }

    public static StubServer start(int httpsPort, int httpPort, Path dataDir) throws IOException {
        return new StubServer(httpsPort, httpPort, dataDir);
    }

    /**
     * The directory of the system property stubserver.data, else stubs/server/data found from the
     * working directory or from where this class was loaded, walking up.
     */
    public static Path defaultDataDir() throws IOException {
        String property = System.getProperty(DATA_DIR_PROPERTY);
        if (property != null) {
            return Paths.get(property);
        }
        List<Path> starts = new ArrayList<>();
        starts.add(Paths.get("").toAbsolutePath());
        try {
            starts.add(Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (URISyntaxException | RuntimeException e) {
            // no code source; the working directory is the only start
        }
        for (Path start : starts) {
            for (Path dir = start; dir != null; dir = dir.getParent()) {
                Path candidate = dir.resolve("stubs/server/data");
                if (Files.isRegularFile(candidate.resolve(StubState.SEED_FILE))) {
                    return candidate;
                }
            }
        }
        throw new IOException("stubs/server/data not found; set -D" + DATA_DIR_PROPERTY);
    }

    private static SSLContext sslContext(Path keystoreFile) throws IOException {
        try (InputStream in = Files.newInputStream(keystoreFile)) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot read " + keystoreFile, e);
        }
    }

    public int getHttpsPort() {
        return apiServer.getAddress().getPort();
    }

    public int getHttpPort() {
        return fileServer.getAddress().getPort();
    }

    /**
     * https://127.0.0.1:PORT/API-TW/api, what /Check/GetServerURLByVersion answers.
     */
    public String getApiRoot() {
        return "https://127.0.0.1:" + getHttpsPort() + API_PATH;
    }

    /**
     * http://127.0.0.1:PORT, the root of the file URLs in the answers.
     */
    public String getFileRoot() {
        return "http://127.0.0.1:" + getHttpPort();
    }

    public StubState getState() {
        return state;
    }

    public Views getViews() {
        return views;
    }

    /**
     * The API paths received so far, in order (e.g. "/Works/GetHotWorksCover").
     */
    public List<String> getRequestLog() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    public void stop() {
        apiServer.stop(0);
        fileServer.stop(0);
        executor.shutdownNow();
    }

    /**
     * Arguments: [httpsPort [httpPort]], by default 8443 and 8088.
     */
    public static void main(String[] args) throws IOException {
        int httpsPort = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_HTTPS_PORT;
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_HTTP_PORT;
        StubServer server = start(httpsPort, httpPort);
        System.out.println("API root:  " + server.getApiRoot());
        System.out.println("File root: " + server.getFileRoot());
    }
}
