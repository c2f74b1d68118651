package com.cytavel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the backend server: HTTP on 127.0.0.1 answering the app's API (POST /api with
 * {"action":...,"token":...,fields}, answered {"code":0,"msg":"","data":...}) from its World, and
 * serving uploaded files under /files/. A must-login action without a valid token answers code
 * 401; an unknown action answers code 404.
 *
 * In a test: {@code @Rule public StubServer server = new StubServer();} starts it on a free port
 * and points the api.url setting and the JVM's HTTP proxy (AMap's web service, AmapWebService) at
 * it for the test (StubServer.start() does the same outside a rule). AmapWebService adds its
 * paths with on(path, route). An API answer is computed holding the World's lock, so a test can
 * hold answers back with synchronized (server.world()).
 */
public class StubServer extends ExternalResource {
    /** The schemes whose requests go through this server as their proxy. */
    private static final String[] PROXIED = {"http", "https"};
    private final Map<String, Action> actions = new HashMap<>();
    private final Set<String> mustLogin = new HashSet<>();
    /** The actions asked for, in order. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;
    private World world;

    /** An API action: its data, computed from the user (null without a valid token) and the request. */
    interface Action {
        Object answer(World.User user, Map<String, Object> request);
    }

    /** The JSON answer of a path, computed from the world and the request's parameters. */
    interface Route {
        Object answer(World world, Map<String, String> params) throws Exception;
    }

    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        server.before();
        return server;
    }

    public World world() {
        return world;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    void on(String path, Route route) {
        http.createContext(path, exchange -> {
            try {
                String query = exchange.getRequestURI().getRawQuery();
                Map<String, String> params = params(query);
                params.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                reply(exchange, 200, World.JSON.writeValueAsBytes(route.answer(world, params)));
            } catch (Exception e) {
                reply(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    @Override
    protected void before() throws IOException {
        try {
            world = World.load();
        } catch (Exception e) {
            throw new IOException(e);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        world.baseUrl = url();
        http.createContext("/api", this::api);
        http.createContext("/files/", exchange -> {
            byte[] file = world.uploads.get(exchange.getRequestURI().getPath());
            reply(exchange, file != null ? 200 : 404, file != null ? file : new byte[0]);
        });
        open("user.ride.nearBikes", world::nearBikes);
        open("user.ride.parkAddr", world::parks);
        open("user.ride.parkDetail", world::parkDetail);
        open("user.norm.rewardParks", world::rewardParks);
        open("user.norm.parkInfo", world::rewardParkInfo);
        open("user.order.check", world::orderCheck);
        open("city.settings", world::citySettings);
        login("city.serviceArea.userCityServiceArea", world::serviceArea);
        login("user.forbiddenParkArea.nearby", world::forbiddenParkAreas);
        login("user.forbiddenArea.nearby", world::regulatedAreas);
        login("user.ride.reserve", world::reserve);
        login("user.ride.cancel", world::cancel);
        login("user.ride.bell", world::bell);
        login("user.ride.bikeAlias", world::bikeAlias);
        login("user.ride.create", world::createRide);
        login("user.ride.detail", world::rideDetail);
        login("user.ride.history", world::history);
        login("user.ride.report", world::rideReport);
        login("user.collect.card.canGetCard", world::canGetCard);
        login("user.fault.bikeFaultTypeList", (u, q) -> world.lockFaultTypes);
        login("user.fault.reportIllegalParkTypes", (u, q) -> world.illegalParkTypes);
        login("user.fault.faultTypes", (u, q) -> world.faultTypes);
        login("user.evFault.faultTypes", (u, q) -> world.evFaultTypes);
        login("user.fault.report", world::faultReport);
        login("user.evFault.report", world::faultReport);
        login("user.fault.appeal", world::keep);
        login("user.fault.violation", world::keep);
        login("user.file.upload", world::upload);
        login("user.account.fundsInfo", world::funds);
        AmapWebService.register(this);
        http.start();
        System.setProperty("api.url", url() + "/api");
        for (String scheme : PROXIED) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(http.getAddress().getPort()));
        }
    }

    @Override
    protected void after() {
        System.clearProperty("api.url");
        for (String scheme : PROXIED) {
            System.clearProperty(scheme + ".proxyHost");
            System.clearProperty(scheme + ".proxyPort");
        }
        http.stop(0);
    }

    private void open(String action, Action answer) {
        actions.put(action, answer);
    }

    private void login(String action, Action answer) {
        actions.put(action, answer);
        mustLogin.add(action);
    }

    private void api(HttpExchange exchange) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            @SuppressWarnings("unchecked")
            Map<String, Object> request = World.JSON.readValue(exchange.getRequestBody(), Map.class);
            String action = World.str(request, "action");
            calls.add(action);
            World.User user = world.user(World.str(request, "token"));
            if (!actions.containsKey(action)) {
                throw new World.Failure(404, "Unknown action: " + action);
            }
            if (user == null && mustLogin.contains(action)) {
                throw new World.Failure(401, "Please sign in");
            }
            synchronized (world) {
                answer.put("data", actions.get(action).answer(user, request));
            }
            answer.put("code", 0);
            answer.put("msg", "");
        } catch (World.Failure failure) {
            answer.put("code", failure.code);
            answer.put("msg", failure.getMessage());
        } catch (Exception e) {
            answer.put("code", 500);
            answer.put("msg", String.valueOf(e));
        }
        reply(exchange, 200, World.JSON.writeValueAsBytes(answer));
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
