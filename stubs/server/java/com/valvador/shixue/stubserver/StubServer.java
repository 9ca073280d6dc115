// Stand-in for the app's backend (the server behind api_base_url), its SMS gateway and its file
// storage (Tencent COS). It is a stand-in: a small HTTP server on the JDK's com.sun.net.httpserver
// with the data in memory, seeded from resources/stubserver/seed.json; every answer is computed
// from that data and the request.
package com.valvador.shixue.stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

/**
 * The stand-in backend. start(port) binds the loopback address (18080 is the port of the app's
 * api_base_url, "http://localhost:18080/"); stop() ends it. Tests reach the data through store()
 * (lock it with synchronized (store) while the server runs), read the code the SMS gateway sent
 * with lastSmsCode and settle a payment with markOrderPaid.
 */
public final class StubServer {
    public static final int DEFAULT_PORT = 18080;

    private final HttpServer server;
    private final Store store;

    private StubServer(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    public static StubServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Store store = Store.load(readSeed(), "http://localhost:" + server.getAddress().getPort() + "/");
        Router router = new Router(store);
        new AuthApi(store).register(router);
        new SystemApi(store).register(router);
        new StorageApi(store).register(router);
        new UserApi(store).register(router);
        new LiveApi(store).register(router);
        new LoginApi(store).register(router);
        new FenLeiApi(store).register(router);
        new MyStudyApi(store).register(router);
        new MineApi(store).register(router);
        new VideoApi(store).register(router);
        new HomeApi(store).register(router);
        new SplashApi(store).register(router);
        server.createContext("/", router);
        // one thread per exchange, so a client that is slow to send its body holds up no other
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return new StubServer(server, store);
    }

    private static String readSeed() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) throw new IOException("stubserver/seed.json is not on the class path");
            return new String(Router.readAll(in), StandardCharsets.UTF_8);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** The last code the SMS gateway sent to the phone, or null if none was sent. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            Store.SmsCode sent = store.smsCodes.get(phone);
            return sent == null ? null : sent.code;
        }
    }

    /** Settles the order with this id or payment number as paid, as the payment provider would. */
    public void markOrderPaid(String orderId) {
        synchronized (store) {
            Order order = store.order(orderId);
            if (order == null) throw new IllegalArgumentException("no order " + orderId);
            order.payStatus = "2";
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(DEFAULT_PORT);
        System.out.println("stand-in backend listening on http://localhost:" + server.port() + "/");
    }
}
