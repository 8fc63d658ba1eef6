// Local stand-in for the app's REST backend: the server behind the api_base_url setting that
// API/VeltelixService (sign-in) and API/VeltelixServiceAuthorized call, plus the web services the app
// asks at the same base (geocoding for AddressLookup, Places nearby search and Distance Matrix for the
// listing cards) and the file store behind its upload, photo and document URLs. It keeps everything in
// memory; what the app only reads (agents, service providers and their categories, others' reviews,
// other sellers' listings, places) comes from stubs/server/seed.json through loadSeed. Billing is not
// rebuilt: no plan, trial or card is granted here, so every account is unpaid (see Billing).
package com.veltelix.turnkey.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class LocalServer {

    public static final int DEFAULT_PORT = 8089;
    public static final Path SEED = Paths.get("stubs", "server", "seed.json");
    /** The host of the app's deep links (its manifest's intent filter); only the path is read. */
    static final String LINK_BASE = "https://dwellio.example";

    /** The plan of an account, or null when it has none. No plan is sold here. */
    public interface Billing {
        /** {"subscription": SubscriptionStatus, "credits": Credits, "cards": [CreditCard]} of a paid account, else null. */
        JsonObject plan(String email);

        /** Buys the plan for the account: true when it is bought. Nothing is sold here. */
        default boolean subscribe(String email, String plan) {
            return false;
        }

        /** Whether the account may start the trial plan. No trial is granted here. */
        default boolean trial(String email, String plan) {
            return false;
        }
    }

    public static final Billing UNPAID = email -> null;

    static final Gson GSON = new Gson();

    private final int port;
    private HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final AtomicLong ids = new AtomicLong(1);
    private final SecureRandom random = new SecureRandom();
    /** Who pays: nobody, unless a test hands in a Billing of its own. */
    public volatile Billing billing = UNPAID;
    /** The API version that GET version asks of the app: major, minor, patch. */
    public volatile int[] requiredVersion = {1, 1, 0};
    /** The mails this server has sent (logged instead), oldest first: "to\nsubject\nbody". */
    private final List<String> mails = new ArrayList<>();

    final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    final Map<Long, ListingRecord> listings = new LinkedHashMap<>();
    private final Map<Long, Offer> offers = new LinkedHashMap<>();
    private final Map<Long, Document> documents = new LinkedHashMap<>();
    private final Map<Long, Hub> hubs = new LinkedHashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    /** Handed-out upload names not yet uploaded: file name -> the listing the photo is for (0: a document). */
    private final Map<String, Long> uploads = new HashMap<>();
    final Map<Long, JsonObject> agents = new LinkedHashMap<>();
    private final Map<Long, Review> agentReviews = new LinkedHashMap<>();
    final Map<Long, JsonObject> providers = new LinkedHashMap<>();
    private final Map<Long, List<String>> providerPhotos = new HashMap<>();
    private final Map<Long, Review> providerReviews = new LinkedHashMap<>();
    private final Map<Long, Integer> providerViews = new HashMap<>();
    private final Map<Long, Chat> chats = new LinkedHashMap<>();
    private JsonArray categories = new JsonArray();
    final List<JsonObject> places = new ArrayList<>();

    public LocalServer() {
        this(DEFAULT_PORT);
    }

    public LocalServer(int port) {
        this.port = port;
        routes();
    }

    /** Starts the server with the seed data on the port given (default 8089) and keeps running. */
    public static void main(String[] args) throws IOException {
        LocalServer server = new LocalServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        server.loadSeed();
        server.start();
        System.out.println("Local server listening on " + server.baseUrl());
    }

    public synchronized LocalServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "local-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + (http != null ? http.getAddress().getPort() : port) + "/";
    }

    /** The last mail sent to the address, or null. */
    public synchronized String lastMailTo(String email) {
        for (int i = mails.size() - 1; i >= 0; i--) {
            if (mails.get(i).startsWith(email + "\n")) {
                return mails.get(i);
            }
        }
        return null;
    }

    public void loadSeed() throws IOException {
        loadSeed(SEED);
    }

    /**
     * Loads what the app only reads: {"categories": [ServiceProviderCategory], "agents": [AgentInfo +
     * lat, lon, "reviews": [AgentReview]], "serviceProviders": [ServiceProvider + "photos": [uuid],
     * "reviews": [Review]], "listings": [Listing + "dateRemoved", "brokerage", "participants",
     * "photos"], "places": [{name, lat, lng, types, rating, icon}]}.
     */
    public synchronized void loadSeed(Path file) throws IOException {
        JsonObject seed;
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(reader).getAsJsonObject();
        }
        if (seed.has("categories")) {
            categories = seed.getAsJsonArray("categories");
        }
        for (JsonElement element : array(seed, "agents")) {
            JsonObject agent = element.getAsJsonObject();
            long id = ids.getAndIncrement();
            for (JsonElement review : array(agent, "reviews")) {
                long reviewId = ids.getAndIncrement();
                agentReviews.put(reviewId, new Review(reviewId, id, 0, dated(review.getAsJsonObject(), "created")));
            }
            agent.remove("reviews");
            agents.put(id, agent);
        }
        for (JsonElement element : array(seed, "serviceProviders")) {
            JsonObject provider = element.getAsJsonObject();
            long id = ids.getAndIncrement();
            List<String> photos = new ArrayList<>();
            for (JsonElement photo : array(provider, "photos")) {
                photos.add(photo.getAsString());
            }
            providerPhotos.put(id, photos);
            for (JsonElement review : array(provider, "reviews")) {
                long reviewId = ids.getAndIncrement();
                JsonObject value = dated(review.getAsJsonObject(), "created");
                value.addProperty("serviceProvider", id);
                providerReviews.put(reviewId, new Review(reviewId, id, 0, value));
            }
            provider.remove("photos");
            provider.remove("reviews");
            providers.put(id, provider);
        }
        for (JsonElement element : array(seed, "listings")) {
            JsonObject value = dated(element.getAsJsonObject(), "dateListed");
            ListingRecord listing = new ListingRecord(ids.getAndIncrement(), null, value);
            JsonElement removed = value.remove("dateRemoved");
            listing.removed = removed == null ? null : GSON.fromJson(removed, Date.class);
            listing.brokerage = (JsonObject) value.remove("brokerage");
            JsonElement participants = value.remove("participants");
            if (participants != null) {
                listing.participants = participants.getAsJsonArray();
            }
            for (JsonElement photo : array(value, "photos")) {
                listing.photos.add(photo.getAsString());
                // a seed photo's image lies in photos/ beside the seed file
                Path image = file.resolveSibling("photos").resolve(photo.getAsString());
                if (Files.exists(image)) {
                    files.put(photo.getAsString(), new StoredFile("image/png", Files.readAllBytes(image)));
                }
            }
            value.remove("photos");
            listings.put(listing.id, listing);
        }
        for (JsonElement place : array(seed, "places")) {
            JsonObject value = place.getAsJsonObject();
            value.addProperty("place_id", "place-" + ids.getAndIncrement());
            places.add(value);
        }
    }

    // ------------------------------------------------------------------ records

    static final class Account {
        final long id;
        String email;
        String passwordHash;
        String salt;
        boolean verified;
        String verifyCode;
        String googleId;
        String facebookId;
        JsonObject buyerInfo;
        JsonObject sellerInfo;
        boolean recurOff;
        /** The id of the card the account made its default, or null: its first card. */
        String defaultCard;
        int reportsUsed;
        final Set<Long> favorites = new LinkedHashSet<>();
        final Map<Long, String> notes = new HashMap<>();
        final Set<Long> buyerAgents = new LinkedHashSet<>();
        final Set<Long> sellerAgents = new LinkedHashSet<>();
        final Set<Long> providers = new LinkedHashSet<>();
        final Map<Long, JsonObject> buyerProgress = new LinkedHashMap<>();
        final Map<Long, JsonObject> sellerProgressById = new LinkedHashMap<>();
        /** Keyed by the normalised address, beside the address as sent. */
        final Map<String, JsonObject> sellerProgressByAddress = new LinkedHashMap<>();
        final Map<String, String> sellerAddresses = new HashMap<>();
        /** "buyer:<listing>", "seller:id:<listing>", "seller:address:<address>" -> agent id. */
        final Map<String, Long> progressAgents = new HashMap<>();
        /** "buyer:<agent or provider>:<doc>", "seller:<agent or provider>:<doc>". */
        final Set<String> shares = new LinkedHashSet<>();
        /** Named lists of entities: prequals, desired loans, agendas. */
        final Map<String, Map<Long, JsonObject>> lists = new HashMap<>();

        Account(long id, String email) {
            this.id = id;
            this.email = email;
        }

        Map<Long, JsonObject> list(String name) {
            return lists.computeIfAbsent(name, key -> new LinkedHashMap<>());
        }

        String displayName() {
            for (JsonObject info : new JsonObject[]{buyerInfo, sellerInfo}) {
                String name = info == null ? null : string(info, "name");
                if (name != null && !name.isEmpty()) {
                    return name;
                }
            }
            return email != null ? email : "User " + id;
        }
    }

    static final class ListingRecord {
        final long id;
        Long owner;
        JsonObject value;
        Date removed;
        JsonObject brokerage;
        JsonArray participants = new JsonArray();
        final List<String> photos = new ArrayList<>();
        int views;

        ListingRecord(long id, Long owner, JsonObject value) {
            this.id = id;
            this.owner = owner;
            this.value = value;
        }
    }

    static final class Offer {
        final long id;
        final long buyer;
        final long listing;
        JsonObject value;

        Offer(long id, long buyer, long listing, JsonObject value) {
            this.id = id;
            this.buyer = buyer;
            this.listing = listing;
            this.value = value;
        }
    }

    static final class Document {
        final long id;
        final long owner;
        final String side;
        final String file;
        JsonObject value;

        Document(long id, long owner, String side, String file, JsonObject value) {
            this.id = id;
            this.owner = owner;
            this.side = side;
            this.file = file;
            this.value = value;
        }
    }

    static final class Hub {
        final long id;
        final long owner;
        final String title;
        final Set<Long> members = new LinkedHashSet<>();
        final Set<String> invited = new LinkedHashSet<>();
        final List<Long> listings = new ArrayList<>();
        final List<JsonObject> messages = new ArrayList<>();

        Hub(long id, long owner, String title) {
            this.id = id;
            this.owner = owner;
            this.title = title;
            members.add(owner);
        }
    }

    static final class Review {
        final long id;
        final long subject;
        final long author;
        final JsonObject value;

        Review(long id, long subject, long author, JsonObject value) {
            this.id = id;
            this.subject = subject;
            this.author = author;
            this.value = value;
        }
    }

    static final class Chat {
        final long id;
        final long account;
        final long provider;
        final Calendar created = Calendar.getInstance();
        final List<JsonObject> messages = new ArrayList<>();

        Chat(long id, long account, long provider) {
            this.id = id;
            this.account = account;
            this.provider = provider;
        }
    }

    static final class StoredFile {
        final String type;
        final byte[] bytes;

        StoredFile(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    // ------------------------------------------------------------------ HTTP plumbing

    interface Handler {
        Object handle(Request request) throws IOException;
    }

    static final class Route {
        final String method;
        final String[] segments;
        final boolean authed;
        final Handler handler;

        Route(String method, String pattern, boolean authed, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/");
            this.authed = authed;
            this.handler = handler;
        }

        List<String> match(String method, List<String> path) {
            if (!(this.method.equals("*") || this.method.equals(method)) || path.size() != segments.length) {
                return null;
            }
            List<String> values = new ArrayList<>();
            for (int i = 0; i < segments.length; i++) {
                if (segments[i].startsWith("{")) {
                    values.add(path.get(i));
                } else if (!segments[i].equals(path.get(i))) {
                    return null;
                }
            }
            return values;
        }
    }

    final class Request {
        final HttpExchange exchange;
        final List<String> values;
        final Map<String, String> query;
        final byte[] bytes;
        Account me;

        Request(HttpExchange exchange, List<String> values, Map<String, String> query, byte[] bytes) {
            this.exchange = exchange;
            this.values = values;
            this.query = query;
            this.bytes = bytes;
        }

        String text(int index) {
            return values.get(index);
        }

        long id(int index) {
            try {
                return Long.parseLong(values.get(index));
            } catch (NumberFormatException e) {
                throw new HttpError(400, "Not a number: " + values.get(index));
            }
        }

        JsonElement json() {
            String text = new String(bytes, StandardCharsets.UTF_8).trim();
            return text.isEmpty() ? JsonNull.INSTANCE : new JsonParser().parse(text);
        }

        JsonObject body() {
            JsonElement json = json();
            if (!json.isJsonObject()) {
                throw new HttpError(400, "A JSON object is expected");
            }
            return json.getAsJsonObject();
        }

        Integer page() {
            String page = query.get("page");
            return page == null ? null : Integer.valueOf(page);
        }

        /** This server as the client reached it, ending in '/'. */
        String base() {
            String host = exchange.getRequestHeaders().getFirst("Host");
            return "http://" + (host != null ? host : "127.0.0.1:" + port) + "/";
        }
    }

    static final class HttpError extends RuntimeException {
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A reply other than JSON. */
    static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, true, handler));
    }

    private void open(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, false, handler));
    }

    private void exchange(HttpExchange exchange) throws IOException {
        int code = 200;
        Object reply;
        try {
            reply = dispatch(exchange);
        } catch (HttpError e) {
            code = e.code;
            reply = new Raw("text/plain; charset=utf-8", e.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 400;
            reply = new Raw("text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        byte[] bytes = null;
        if (reply instanceof Raw) {
            exchange.getResponseHeaders().set("Content-Type", ((Raw) reply).type);
            bytes = ((Raw) reply).bytes;
        } else if (reply != null) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            JsonElement json = reply instanceof JsonElement ? (JsonElement) reply : GSON.toJsonTree(reply);
            bytes = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(code, bytes == null ? -1 : bytes.length);
        if (bytes != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private Object dispatch(HttpExchange exchange) throws IOException {
        List<String> path = new ArrayList<>();
        for (String segment : exchange.getRequestURI().getRawPath().split("/")) {
            if (!segment.isEmpty()) {
                path.add(URLDecoder.decode(segment.replace("+", "%2B"), "UTF-8"));
            }
        }
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        byte[] bytes = readAll(exchange.getRequestBody());
        String method = exchange.getRequestMethod();
        for (Route route : routes) {
            List<String> values = route.match(method, path);
            if (values != null) {
                Request request = new Request(exchange, values, query, bytes);
                synchronized (this) {
                    if (route.authed) {
                        request.me = authorized(exchange.getRequestHeaders().getFirst("Authorization"));
                    }
                    return route.handler.handle(request);
                }
            }
        }
        throw new HttpError(404, "No such resource: " + method + " " + exchange.getRequestURI().getPath());
    }

    private Account authorized(String header) {
        Account account = header != null && header.startsWith("Bearer ") ? tokens.get(header.substring(7).trim()) : null;
        if (account == null) {
            throw new HttpError(401, "Sign in first: a valid \"Authorization: Bearer <token>\" header is required");
        }
        return account;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ JSON helpers

    static JsonArray array(JsonObject object, String name) {
        JsonElement element = object == null ? null : object.get(name);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    static String string(JsonObject object, String name) {
        JsonElement element = object == null ? null : object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    static Double number(JsonObject object, String name) {
        JsonElement element = object == null ? null : object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsDouble();
    }

    static JsonObject entity(long id, JsonElement value) {
        JsonObject entity = new JsonObject();
        entity.addProperty("id", id);
        entity.add("value", value);
        return entity;
    }

    static JsonArray entities(Map<Long, JsonObject> values) {
        JsonArray array = new JsonArray();
        values.forEach((id, value) -> array.add(entity(id, value)));
        return array;
    }

    /** Rewrites a date field into the form the app's Gson writes and reads. */
    static JsonObject dated(JsonObject object, String field) {
        JsonElement date = object.get(field);
        if (date != null && date.isJsonPrimitive()) {
            object.add(field, GSON.toJsonTree(GSON.fromJson(date, Date.class)));
        }
        return object;
    }

    static Date date(JsonObject object, String field) {
        JsonElement date = object == null ? null : object.get(field);
        if (date == null || date.isJsonNull()) {
            return null;
        }
        return date.isJsonObject() ? GSON.fromJson(date, Calendar.class).getTime() : GSON.fromJson(date, Date.class);
    }

    static String normalise(String address) {
        return address == null ? "" : address.toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", " ").trim();
    }

    static boolean inside(JsonObject bounds, Double lat, Double lon) {
        if (bounds == null) {
            return true;
        }
        if (lat == null || lon == null) {
            return false;
        }
        return lat <= number(bounds, "latNorth") && lat >= number(bounds, "latSouth")
                && lon <= number(bounds, "lonEast") && lon >= number(bounds, "lonWest");
    }

    static boolean mentions(String text, JsonObject value, String... fields) {
        if (text == null || text.trim().isEmpty()) {
            return true;
        }
        String wanted = text.trim().toLowerCase(Locale.US);
        for (String field : fields) {
            String have = string(value, field);
            if (have != null && have.toLowerCase(Locale.US).contains(wanted)) {
                return true;
            }
        }
        return false;
    }

    private static JsonPrimitive ok(String text) {
        return new JsonPrimitive(text);
    }

    /** All of a list on page 0 (or without a page); later pages are empty. */
    private static JsonArray paged(Request request, JsonArray all) {
        Integer page = request.page();
        return page == null || page == 0 ? all : new JsonArray();
    }

    private String newFileName() {
        return UUID.randomUUID().toString();
    }

    private String token() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private void mail(String to, String subject, String body) {
        mails.add(to + "\n" + subject + "\n" + body);
        System.out.println("[local-server] mail to " + to + ": " + subject + "\n" + body);
    }

    // ------------------------------------------------------------------ accounts and sign-in

    private Account newAccount(String email) {
        Account account = new Account(ids.getAndIncrement(), email);
        accounts.put(account.id, account);
        for (Hub hub : hubs.values()) {
            if (email != null && hub.invited.remove(email.toLowerCase(Locale.US))) {
                hub.members.add(account.id);
            }
        }
        return account;
    }

    Account accountByEmail(String email) {
        for (Account account : accounts.values()) {
            if (account.email != null && account.email.equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    private JsonObject login(Account account) {
        String token = token();
        tokens.put(token, account);
        JsonObject result = new JsonObject();
        result.addProperty("authresult", "login");
        result.addProperty("token", token);
        return result;
    }

    private static String hash(String salt, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void setPassword(Account account, String password) {
        account.salt = token();
        account.passwordHash = hash(account.salt, password);
    }

    private Object emailLogin(Request request) {
        JsonObject body = request.body();
        String email = string(body, "email");
        String password = string(body, "password");
        if (email == null || !email.contains("@") || password == null || password.isEmpty()) {
            throw new HttpError(400, "Enter an e-mail address and a password");
        }
        Account account = accountByEmail(email.trim());
        if (account == null) {
            account = newAccount(email.trim());
            setPassword(account, password);
        } else if (account.passwordHash == null || !account.passwordHash.equals(hash(account.salt, password))) {
            throw new HttpError(401, "Wrong e-mail or password");
        }
        if (account.verified) {
            return login(account);
        }
        if (account.verifyCode == null) {
            account.verifyCode = token();
        }
        mail(account.email, "Verify your e-mail address",
                LINK_BASE + "/verify/" + account.id + "/" + account.verifyCode);
        JsonObject result = new JsonObject();
        result.addProperty("authresult", "verify");
        result.addProperty("message", "We sent a verification link to " + account.email);
        return result;
    }

    private Object emailVerify(Request request) {
        Account account = null;
        try {
            account = accounts.get(Long.parseLong(request.text(0)));
        } catch (NumberFormatException e) {
            // an unknown link, refused below
        }
        if (account == null || account.verifyCode == null || !account.verifyCode.equals(request.text(1))) {
            throw new HttpError(404, "This verification link is not valid");
        }
        account.verified = true;
        account.verifyCode = null;
        return login(account);
    }

    /**
     * The Google ID token is a JWT whose payload carries the e-mail and the user id ("sub"); its
     * signature can only be checked by Google, so it is not. A token that is no JWT is taken as the
     * identity itself.
     */
    private Object googleLogin(Request request) {
        String idToken = string(request.body(), "idToken");
        if (idToken == null || idToken.isEmpty()) {
            throw new HttpError(400, "No Google ID token");
        }
        String email = null;
        String subject = idToken;
        String[] parts = idToken.split("\\.");
        if (parts.length == 3) {
            // Only the payload is decoded, and only its email and sub claims are read; the exp,
            // aud and iss claims that Google's token verification checks are not looked at here.
            JsonObject claims = new JsonParser().parse(
                    new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            email = string(claims, "email");
            subject = string(claims, "sub") != null ? string(claims, "sub") : email;
        } else if (idToken.contains("@")) {
            email = idToken;
        }
        Account account = null;
        for (Account candidate : accounts.values()) {
            if (subject.equals(candidate.googleId)) {
                account = candidate;
            }
        }
        if (account == null && email != null) {
            account = accountByEmail(email);
        }
        if (account == null) {
            account = newAccount(email);
        }
        account.googleId = subject;
        account.verified = true;
        return login(account);
    }

    /** The Facebook token can only be checked by Facebook; the account is found by its user id. */
    private Object facebookLogin(Request request) {
        JsonObject body = request.body();
        String userId = string(body, "userId");
        if (userId == null || userId.isEmpty() || string(body, "accessToken") == null) {
            throw new HttpError(400, "No Facebook access token");
        }
        Account account = null;
        for (Account candidate : accounts.values()) {
            if (userId.equals(candidate.facebookId)) {
                account = candidate;
            }
        }
        if (account == null) {
            account = newAccount(null);
            account.facebookId = userId;
        }
        account.verified = true;
        return login(account);
    }

    // ------------------------------------------------------------------ listings

    ListingRecord listing(long id) {
        ListingRecord listing = listings.get(id);
        if (listing == null) {
            throw new HttpError(404, "No listing " + id);
        }
        return listing;
    }

    private ListingRecord ownListing(Request request, long id) {
        ListingRecord listing = listing(id);
        if (listing.owner == null || listing.owner != request.me.id) {
            throw new HttpError(403, "Listing " + id + " is not yours");
        }
        return listing;
    }

    private JsonObject listingValue(ListingRecord listing, String base) {
        JsonObject value = listing.value.deepCopy();
        if (!listing.photos.isEmpty()) {
            value.addProperty("coverPhoto", listing.photos.get(0));
            value.addProperty("coverPhotoUrl", base + "files/" + listing.photos.get(0));
        }
        return value;
    }

    /** A MapResponse row of the listing. */
    private JsonObject summary(ListingRecord listing, Request request) {
        JsonObject value = listingValue(listing, request.base());
        JsonObject row = new JsonObject();
        row.addProperty("listingId", listing.id);
        for (String field : new String[]{"address", "bath", "bed", "coverPhoto", "coverPhotoUrl", "dateListed",
                "lat", "lon", "price", "source", "sqft", "promoted"}) {
            if (value.has(field)) {
                row.add(field, value.get(field));
            }
        }
        if (listing.removed != null) {
            row.add("dateRemoved", GSON.toJsonTree(listing.removed));
        }
        row.addProperty("photoCount", listing.photos.size());
        if (!row.has("coverPhotoUrl")) {
            row.addProperty("coverPhotoUrl", ""); // no photo: an empty URL, as the app's cards read a missing cover
        }
        row.addProperty("favorited", request.me != null && request.me.favorites.contains(listing.id));
        return row;
    }

    private JsonArray summaries(Iterable<ListingRecord> rows, Request request) {
        JsonArray array = new JsonArray();
        for (ListingRecord listing : rows) {
            array.add(summary(listing, request));
        }
        return array;
    }

    private List<ListingRecord> current() {
        List<ListingRecord> current = new ArrayList<>();
        for (ListingRecord listing : listings.values()) {
            if (listing.removed == null) {
                current.add(listing);
            }
        }
        return current;
    }

    private List<ListingRecord> atAddress(String address) {
        List<ListingRecord> found = new ArrayList<>();
        String wanted = normalise(address);
        for (ListingRecord listing : listings.values()) {
            if (!wanted.isEmpty() && normalise(string(listing.value, "address")).equals(wanted)) {
                found.add(listing);
            }
        }
        found.sort((a, b) -> compareDates(date(b.value, "dateListed"), date(a.value, "dateListed")));
        return found;
    }

    private static int compareDates(Date a, Date b) {
        return Long.compare(a == null ? 0 : a.getTime(), b == null ? 0 : b.getTime());
    }

    static boolean within(Double value, Double min, Double max) {
        return (min == null || (value != null && value >= min)) && (max == null || (value != null && value <= max));
    }

    /** The map search: every criterion of the MapRequest that is set must hold. */
    List<ListingRecord> search(JsonObject query) {
        JsonObject bounds = query.has("bounds") && query.get("bounds").isJsonObject() ? query.getAsJsonObject("bounds") : null;
        Set<String> propertyTypes = names(query, "propertyTypes");
        Set<String> listingTypes = names(query, "listingTypes");
        Date listedAfter = date(query, "listedAfter");
        String text = string(query, "searchString");
        List<ListingRecord> found = new ArrayList<>();
        for (ListingRecord listing : current()) {
            JsonObject value = listing.value;
            Date listed = date(value, "dateListed");
            if (inside(bounds, number(value, "lat"), number(value, "lon"))
                    && within(number(value, "price"), number(query, "minPrice"), number(query, "maxPrice"))
                    && within(number(value, "bed"), number(query, "minBed"), number(query, "maxBed"))
                    && within(number(value, "bath"), number(query, "minBath"), number(query, "maxBath"))
                    && within(number(value, "sqft"), number(query, "minSqft"), number(query, "maxSqft"))
                    && (propertyTypes == null || propertyTypes.contains(string(value, "propertyType")))
                    && (listingTypes == null || listingTypes.contains(string(value, "type")))
                    && (listedAfter == null || (listed != null && listed.after(listedAfter)))
                    && mentions(text, value, "address", "zipCode", "description")) {
                found.add(listing);
            }
        }
        found.sort((a, b) -> Boolean.compare(promoted(b), promoted(a)));
        return found;
    }

    static boolean promoted(ListingRecord listing) {
        JsonElement promoted = listing.value.get("promoted");
        return promoted != null && !promoted.isJsonNull() && promoted.getAsBoolean();
    }

    private static Set<String> names(JsonObject query, String field) {
        if (!query.has(field) || !query.get(field).isJsonArray()) {
            return null;
        }
        Set<String> names = new LinkedHashSet<>();
        for (JsonElement name : query.getAsJsonArray(field)) {
            names.add(name.getAsString());
        }
        return names;
    }

    private int countBetween(JsonObject request, boolean removed) {
        JsonObject bounds = request.has("bounds") ? request.getAsJsonObject("bounds") : null;
        Date min = date(request, "minDate");
        Date max = date(request, "maxDate");
        int count = 0;
        for (ListingRecord listing : listings.values()) {
            Date when = removed ? listing.removed : date(listing.value, "dateListed");
            if (when != null && inside(bounds, number(listing.value, "lat"), number(listing.value, "lon"))
                    && (min == null || !when.before(min)) && (max == null || when.before(max))) {
                count++;
            }
        }
        return count;
    }

    private Object postListing(Request request) {
        JsonObject value = request.body();
        if (!value.has("dateListed") || value.get("dateListed").isJsonNull()) {
            value.add("dateListed", GSON.toJsonTree(new Date()));
        }
        value.addProperty("promoted", false);
        // A new listing at an address ends the listing that stood there before.
        for (ListingRecord previous : atAddress(string(value, "address"))) {
            if (previous.removed == null) {
                previous.removed = new Date();
            }
        }
        ListingRecord listing = new ListingRecord(ids.getAndIncrement(), request.me.id, value);
        listings.put(listing.id, listing);
        return entity(listing.id, listingValue(listing, request.base()));
    }

    private Object putListing(Request request) {
        ListingRecord listing = ownListing(request, request.id(0));
        JsonObject value = request.body();
        value.addProperty("promoted", promoted(listing));
        listing.value = value;
        return null;
    }

    private Object uploadUrl(Request request) {
        ListingRecord listing = ownListing(request, request.id(0));
        String name = newFileName();
        uploads.put(name, listing.id);
        return new Raw("text/plain; charset=utf-8", (request.base() + "files/" + name).getBytes(StandardCharsets.UTF_8));
    }

    private Object putFile(Request request) {
        String name = request.text(0);
        Long listingId = uploads.remove(name);
        if (listingId == null && !files.containsKey(name)) {
            throw new HttpError(404, "No upload was asked for " + name);
        }
        String type = request.exchange.getRequestHeaders().getFirst("Content-Type");
        files.put(name, new StoredFile(type == null || type.isEmpty() ? "application/octet-stream" : type, request.bytes));
        if (listingId != null && listingId != 0 && listings.containsKey(listingId)) {
            listings.get(listingId).photos.add(name);
        }
        return null;
    }

    private Object getFile(Request request) {
        StoredFile file = files.get(request.text(0));
        if (file == null) {
            throw new HttpError(404, "No file " + request.text(0));
        }
        return new Raw(file.type, file.bytes);
    }

    private Object promote(Request request, boolean promote) {
        ListingRecord listing = ownListing(request, request.id(0));
        if (promote && !promoted(listing) && credits(request.me).get("remainingPremiumListingsClient").getAsInt() <= 0) {
            throw new HttpError(402, "No premium listing credits left");
        }
        listing.value.addProperty("promoted", promote);
        return null;
    }

    // ------------------------------------------------------------------ billing

    private JsonObject credits(Account account) {
        JsonObject plan = billing.plan(account.email);
        JsonObject credits = plan != null && plan.has("credits") ? plan.getAsJsonObject("credits").deepCopy() : new JsonObject();
        for (String field : new String[]{"premiumListingsClient", "providerAdViews", "reportsAgent", "reportsClient"}) {
            if (!credits.has(field)) {
                credits.addProperty(field, 0);
            }
        }
        int promoted = 0;
        for (ListingRecord listing : listings.values()) {
            if (listing.owner != null && listing.owner == account.id && promoted(listing)) {
                promoted++;
            }
        }
        credits.addProperty("remainingPremiumListingsClient", credits.get("premiumListingsClient").getAsInt() - promoted);
        credits.addProperty("reportsClient", credits.get("reportsClient").getAsInt() - account.reportsUsed);
        return credits;
    }

    /** The account's cards on file: none, unless its billing gives some. */
    private JsonArray cards(Request request) {
        JsonObject plan = billing.plan(request.me.email);
        return plan != null && plan.has("cards") ? plan.getAsJsonArray("cards") : new JsonArray();
    }

    /** The card on file with that id (null: the first), or null. */
    private JsonObject card(Request request, String id) {
        for (JsonElement card : cards(request)) {
            if (id == null || id.equals(string(card.getAsJsonObject(), "id"))) {
                return card.getAsJsonObject();
            }
        }
        return null;
    }

    private Object currentPlan(Request request) {
        JsonObject plan = billing.plan(request.me.email);
        if (plan == null || !plan.has("subscription")) {
            throw new HttpError(404, "No subscription");
        }
        JsonObject subscription = plan.getAsJsonObject("subscription").deepCopy();
        if (request.me.recurOff) {
            subscription.addProperty("recur", false);
        }
        return subscription;
    }

    // ------------------------------------------------------------------ documents, agents, providers

    private Document document(Request request, long id) {
        Document document = documents.get(id);
        if (document == null || document.owner != request.me.id) {
            throw new HttpError(404, "No document " + id);
        }
        return document;
    }

    private JsonObject documentEntity(Document document, String base) {
        JsonObject value = document.value.deepCopy();
        value.addProperty("url", base + "files/" + document.file);
        return entity(document.id, value);
    }

    private Object newDocument(Request request, String side) {
        JsonObject value = request.body();
        if (!value.has("created") || value.get("created").isJsonNull()) {
            value.add("created", GSON.toJsonTree(Calendar.getInstance()));
        }
        Document document = new Document(ids.getAndIncrement(), request.me.id, side, newFileName(), value);
        documents.put(document.id, document);
        uploads.put(document.file, 0L);
        return documentEntity(document, request.base());
    }

    private JsonArray documentsOf(Request request, String side) {
        JsonArray array = new JsonArray();
        for (Document document : documents.values()) {
            if (document.owner == request.me.id && document.side.equals(side)) {
                array.add(documentEntity(document, request.base()));
            }
        }
        return array;
    }

    private Object share(Request request, String side, boolean share) {
        long party = request.id(0);
        long docId = request.id(1);
        document(request, docId);
        if (!agents.containsKey(party) && !providers.containsKey(party)) {
            throw new HttpError(404, "No agent or service provider " + party);
        }
        String key = side + ":" + party + ":" + docId;
        if (share) {
            request.me.shares.add(key);
            if (providers.containsKey(party)) {
                request.me.providers.add(party);
            }
        } else {
            request.me.shares.remove(key);
        }
        return null;
    }

    private JsonArray sharedWith(Request request, String side, long party) {
        JsonArray array = new JsonArray();
        for (Document document : documents.values()) {
            if (request.me.shares.contains(side + ":" + party + ":" + document.id)) {
                JsonObject shared = documentEntity(document, request.base());
                // the kind of party whose shared space holds it, through which the app asks for it
                if (shared.getAsJsonObject("value").has("meta")) {
                    shared.getAsJsonObject("value").getAsJsonObject("meta").addProperty("originalSharerType",
                            agents.containsKey(party) ? "Agent" : "ServiceProvider");
                }
                array.add(shared);
            }
        }
        return array;
    }

    private Object sharedDocument(Request request, String side) {
        for (JsonElement document : sharedWith(request, side, request.id(0))) {
            if (document.getAsJsonObject().get("id").getAsLong() == request.id(1)) {
                return document;
            }
        }
        throw new HttpError(404, "Document " + request.id(1) + " is not shared with " + request.id(0));
    }

    private JsonObject agent(long id) {
        JsonObject agent = agents.get(id);
        if (agent == null) {
            throw new HttpError(404, "No agent " + id);
        }
        JsonObject value = agent.deepCopy();
        rate(value, agentReviews, id, "reviewAvg", "reviewCount");
        return value;
    }

    private static void rate(JsonObject value, Map<Long, Review> reviews, long subject, String average, String count) {
        double sum = 0;
        int n = 0;
        for (Review review : reviews.values()) {
            if (review.subject == subject) {
                sum += number(review.value, "stars") == null ? 0 : number(review.value, "stars");
                n++;
            }
        }
        value.addProperty(count, n);
        if (n > 0) {
            value.addProperty(average, sum / n);
        }
    }

    private JsonArray agentEntities(Iterable<Long> ids) {
        JsonArray array = new JsonArray();
        for (long id : ids) {
            array.add(entity(id, agent(id)));
        }
        return array;
    }

    private JsonArray reviews(Map<Long, Review> reviews, long subject) {
        JsonArray array = new JsonArray();
        for (Review review : reviews.values()) {
            if (review.subject == subject) {
                array.add(entity(review.id, review.value));
            }
        }
        return array;
    }

    private Object postReview(Request request, Map<Long, Review> reviews, long subject) {
        JsonObject value = request.body();
        value.add("created", GSON.toJsonTree(new Date()));
        if (string(value, "name") == null) {
            value.addProperty("name", request.me.displayName());
        }
        if (reviews == providerReviews) {
            value.addProperty("serviceProvider", subject);
            value.addProperty("user", request.me.id);
        }
        long id = ids.getAndIncrement();
        reviews.put(id, new Review(id, subject, request.me.id, value));
        return null;
    }

    private JsonObject provider(long id) {
        JsonObject provider = providers.get(id);
        if (provider == null) {
            throw new HttpError(404, "No service provider " + id);
        }
        JsonObject value = provider.deepCopy();
        rate(value, providerReviews, id, "rating", "reviewCount");
        return value;
    }

    private JsonArray providerSearch(JsonObject bounds, Long category, String text) {
        JsonArray array = new JsonArray();
        for (long id : providers.keySet()) {
            JsonObject value = providers.get(id);
            boolean inCategory = category == null;
            for (JsonElement each : array(value, "categories")) {
                inCategory |= category != null && each.getAsJsonObject().get("id").getAsLong() == category;
            }
            if (inCategory && inside(bounds, number(value, "latitude"), number(value, "longitude"))
                    && mentions(text, value, "name", "description", "address")) {
                array.add(entity(id, provider(id)));
            }
        }
        return array;
    }

    private Chat chat(Request request, long id) {
        Chat chat = chats.get(id);
        if (chat == null || chat.account != request.me.id) {
            throw new HttpError(404, "No conversation " + id);
        }
        return chat;
    }

    private Object postMessage(Request request, Chat chat) {
        JsonObject message = request.body();
        message.addProperty("convo", chat.id);
        message.addProperty("serviceProvider", false);
        if (!message.has("sent") || message.get("sent").isJsonNull()) {
            message.add("sent", GSON.toJsonTree(Calendar.getInstance()));
        }
        chat.messages.add(message);
        return null;
    }

    private Hub hub(Request request, long id) {
        Hub hub = hubs.get(id);
        if (hub == null || !hub.members.contains(request.me.id)) {
            throw new HttpError(404, "No board " + id);
        }
        return hub;
    }

    private Object linkAgent(Request request, String key, long agentId, Set<Long> connected) {
        agent(agentId);
        connected.add(agentId);
        request.me.progressAgents.put(key, agentId);
        return null;
    }

    /** Registers list, create, read (unwrapped), replace and delete of one of the caller's lists. */
    private void collection(String path, String list) {
        on("GET", path, r -> entities(r.me.list(list)));
        on("POST", path, r -> {
            long id = ids.getAndIncrement();
            r.me.list(list).put(id, r.body());
            return entity(id, r.me.list(list).get(id));
        });
        on("GET", path + "/{id}", r -> item(r, list));
        on("PUT", path + "/{id}", r -> {
            item(r, list);
            if (r.json().isJsonObject()) {
                r.me.list(list).put(r.id(0), r.body());
            }
            return null;
        });
        on("DELETE", path + "/{id}", r -> {
            item(r, list);
            r.me.list(list).remove(r.id(0));
            return null;
        });
    }

    private static JsonObject item(Request request, String list) {
        JsonObject value = request.me.list(list).get(request.id(0));
        if (value == null) {
            throw new HttpError(404, "No such item " + request.id(0));
        }
        return value;
    }

    private Offer offer(long id, long listing) {
        Offer offer = offers.get(id);
        if (offer == null || offer.listing != listing) {
            throw new HttpError(404, "No offer " + id + " on listing " + listing);
        }
        return offer;
    }

    private Offer buyerOffer(Request request) {
        Offer offer = offer(request.id(1), request.id(0));
        if (offer.buyer != request.me.id) {
            throw new HttpError(404, "No offer " + offer.id + " of yours");
        }
        return offer;
    }

    private JsonObject sellerProgress(Long listing, String address, JsonObject progress) {
        JsonObject row = new JsonObject();
        row.addProperty("listing", listing);
        row.addProperty("address", address);
        row.add("progress", progress);
        return row;
    }

    /** A home kept by its address is read and written by the id of its latest listing too: its key, or null. */
    private String keptAddress(Account me, long listing) {
        for (String key : me.sellerProgressByAddress.keySet()) {
            if (atAddress(key).stream().findFirst().filter(record -> record.id == listing).isPresent()) {
                return key;
            }
        }
        return null;
    }

    private static JsonObject found(JsonObject value, String what) {
        if (value == null) {
            throw new HttpError(404, "No " + what);
        }
        return value;
    }

    // ------------------------------------------------------------------ the route table

    private void routes() {
        // sign-in (VeltelixService), no token
        open("GET", "version", r -> {
            JsonObject version = new JsonObject();
            version.addProperty("major", requiredVersion[0]);
            version.addProperty("minor", requiredVersion[1]);
            version.addProperty("patch", requiredVersion[2]);
            return version;
        });
        open("POST", "auth/email", this::emailLogin);
        open("POST", "auth/email/verify/{id}/{code}", this::emailVerify);
        open("POST", "auth/google", this::googleLogin);
        open("POST", "auth/facebook", this::facebookLogin);
        on("POST", "auth/renew", r -> {
            tokens.values().removeIf(account -> account == r.me);
            return login(r.me);
        });
        on("POST", "auth/page/email/set-password", r -> {
            JsonObject body = r.body();
            if (r.me.passwordHash != null && !r.me.passwordHash.equals(hash(r.me.salt, String.valueOf(string(body, "current"))))) {
                throw new HttpError(403, "The current password is wrong");
            }
            String password = string(body, "newPassword");
            if (password == null || password.isEmpty()) {
                throw new HttpError(400, "Enter a new password");
            }
            setPassword(r.me, password);
            return null;
        });

        // web services at the same base and the file store, no token
        open("GET", "geocode", r -> Places.geocode(this, r.query.get("address")));
        open("*", "maps/api/place/nearbysearch/json", r -> Places.nearby(this, r.query, r.base()));
        open("*", "maps/api/distancematrix/json", r -> Places.distances(this, r.query));
        open("PUT", "files/{name}", this::putFile);
        open("GET", "files/{name}", this::getFile);

        // account
        on("GET", "me", r -> {
            JsonObject account = new JsonObject();
            account.addProperty("id", r.me.id);
            account.addProperty("email", r.me.email);
            account.addProperty("hasBuyerInfo", r.me.buyerInfo != null);
            account.addProperty("hasSellerInfo", r.me.sellerInfo != null);
            return account;
        });
        on("GET", "me/buyer/info", r -> found(r.me.buyerInfo, "buyer info"));
        on("POST", "me/buyer/info", r -> {
            r.me.buyerInfo = r.body();
            return null;
        });
        on("GET", "me/seller/info", r -> found(r.me.sellerInfo, "seller info"));
        on("POST", "me/seller/info", r -> {
            r.me.sellerInfo = r.body();
            return null;
        });

        // map search, history and counts
        on("POST", "maps", r -> summaries(search(r.body()), r));
        on("GET", "history/address/{address}", r -> summaries(atAddress(r.text(0)), r));
        on("POST", "count/current", r -> {
            JsonObject query = new JsonObject();
            query.add("bounds", r.body());
            return search(query).size();
        });
        on("POST", "count/historical/added", r -> countBetween(r.body(), false));
        on("POST", "count/historical/removed", r -> countBetween(r.body(), true));

        // listings
        on("GET", "listing/address/{address}", r -> {
            for (ListingRecord listing : atAddress(r.text(0))) {
                if (listing.removed == null) {
                    return entity(listing.id, listingValue(listing, r.base()));
                }
            }
            throw new HttpError(404, "No current listing at " + r.text(0));
        });
        on("GET", "listing/address/{address}/previous", r -> {
            for (ListingRecord listing : atAddress(r.text(0))) {
                if (listing.removed != null) {
                    return entity(listing.id, listingValue(listing, r.base()));
                }
            }
            throw new HttpError(404, "No earlier listing at " + r.text(0));
        });
        on("POST", "listing", this::postListing);
        on("GET", "listing/{id}", r -> entity(r.id(0), listingValue(listing(r.id(0)), r.base())));
        on("PUT", "listing/{id}", this::putListing);
        on("POST", "listing/{id}/claim-owner", r -> {
            ListingRecord listing = listing(r.id(0));
            if (listing.owner != null && listing.owner != r.me.id) {
                throw new HttpError(409, "This listing already has an owner");
            }
            listing.owner = r.me.id;
            return null;
        });
        on("POST", "listing/{id}/unclaim-owner", r -> {
            ownListing(r, r.id(0)).owner = null;
            return null;
        });
        on("GET", "listing/{id}/offer-on-turnkey", r -> listing(r.id(0)).owner != null);
        on("POST", "track/view/listing/{id}", r -> {
            listing(r.id(0)).views++;
            return null;
        });
        on("POST", "track/listhub", r -> null);
        on("POST", "listing/{id}/image", this::uploadUrl);
        on("GET", "listing/{id}/image-urls", r -> {
            JsonArray photos = new JsonArray();
            for (String photo : listing(r.id(0)).photos) {
                JsonObject ordered = new JsonObject();
                ordered.addProperty("uuid", photo);
                photos.add(ordered);
            }
            return photos;
        });
        on("DELETE", "listing/{id}/image/{uuid}", r -> {
            if (!ownListing(r, r.id(0)).photos.remove(r.text(1))) {
                throw new HttpError(404, "No photo " + r.text(1));
            }
            files.remove(r.text(1));
            return null;
        });
        on("PUT", "listing/{id}/image/{uuid}", r -> {
            List<String> photos = ownListing(r, r.id(0)).photos;
            if (!photos.remove(r.text(1))) {
                throw new HttpError(404, "No photo " + r.text(1));
            }
            photos.add(Math.max(0, Math.min(photos.size(), r.json().getAsInt())), r.text(1));
            return null;
        });
        on("GET", "listing/{id}/brokerage", r -> found(listing(r.id(0)).brokerage, "brokerage"));
        on("GET", "listing/{id}/participants", r -> {
            JsonArray array = new JsonArray();
            long n = 1;
            for (JsonElement participant : listing(r.id(0)).participants) {
                array.add(entity(n++, participant));
            }
            return array;
        });
        on("GET", "listing/{id}/agents", r -> {
            ListingRecord listing = listing(r.id(0));
            Set<Long> found = new LinkedHashSet<>();
            agents.forEach((id, agent) -> {
                String email = string(agent, "workEmail");
                if (email != null && email.equalsIgnoreCase(string(listing.value, "leadRoutingEmail"))) {
                    found.add(id);
                }
            });
            for (Account account : accounts.values()) {
                Long linked = account.progressAgents.get("seller:id:" + listing.id);
                if (linked != null) {
                    found.add(linked);
                }
            }
            return agentEntities(found);
        });
        on("GET", "me/seller/listings", r -> {
            List<ListingRecord> mine = new ArrayList<>();
            for (ListingRecord listing : current()) {
                if (listing.owner != null && listing.owner == r.me.id) {
                    mine.add(listing);
                }
            }
            return summaries(mine, r);
        });
        on("POST", "me/seller/promote-listing/{id}", r -> promote(r, true));
        on("POST", "me/seller/demote-listing/{id}", r -> promote(r, false));
        on("GET", "me/seller/promoted-listings", r -> {
            JsonArray array = new JsonArray();
            for (ListingRecord listing : listings.values()) {
                if (listing.owner != null && listing.owner == r.me.id && promoted(listing)) {
                    array.add(listingValue(listing, r.base()));
                }
            }
            return array;
        });
        on("POST", "me/seller/dec-reports", r -> {
            if (credits(r.me).get("reportsClient").getAsInt() <= 0) {
                throw new HttpError(402, "No report credits left");
            }
            r.me.reportsUsed++;
            return null;
        });
        on("GET", "me/notes/{id}", r -> {
            String note = r.me.notes.get(r.id(0));
            if (note == null) {
                throw new HttpError(404, "No note");
            }
            JsonObject value = new JsonObject();
            value.addProperty("note", note);
            return value;
        });
        on("POST", "me/notes/{id}/{note}", r -> {
            listing(r.id(0));
            r.me.notes.put(r.id(0), r.text(1));
            return null;
        });

        // favourites: the same POST adds and removes
        on("POST", "listing/{id}/favorite", r -> {
            listing(r.id(0));
            if (!r.me.favorites.remove(r.id(0))) {
                r.me.favorites.add(r.id(0));
            }
            return null;
        });
        on("GET", "listing/{id}/favorite", r -> r.me.favorites.contains(r.id(0)));
        on("GET", "me/favorites", r -> {
            List<ListingRecord> favorites = new ArrayList<>();
            for (long id : r.me.favorites) {
                favorites.add(listing(id));
            }
            return summaries(favorites, r);
        });
        on("GET", "me/favorites/count", r -> r.me.favorites.size());

        // boards
        on("GET", "me/hubs", r -> {
            JsonArray array = new JsonArray();
            for (Hub hub : hubs.values()) {
                if (hub.members.contains(r.me.id)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", hub.id);
                    row.addProperty("title", hub.title);
                    row.addProperty("listingCount", hub.listings.size());
                    row.addProperty("memberCount", hub.members.size());
                    if (!hub.messages.isEmpty()) {
                        row.add("lastMessage", hub.messages.get(hub.messages.size() - 1));
                    }
                    array.add(row);
                }
            }
            return array;
        });
        on("POST", "hubs/create/{title}", r -> {
            Hub hub = new Hub(ids.getAndIncrement(), r.me.id, r.text(0));
            hubs.put(hub.id, hub);
            return hub.id;
        });
        on("GET", "hubs/{id}", r -> GSON.toJsonTree(hub(r, r.id(0)).listings));
        on("DELETE", "hubs/{id}", r -> {
            if (hub(r, r.id(0)).owner != r.me.id) {
                throw new HttpError(403, "Only the board's owner can delete it");
            }
            hubs.remove(r.id(0));
            return ok("deleted");
        });
        on("POST", "hubs/{id}/listing/{listingId}", r -> {
            Hub hub = hub(r, r.id(0));
            listing(r.id(1));
            if (!hub.listings.contains(r.id(1))) {
                hub.listings.add(r.id(1));
            }
            return ok("added");
        });
        on("DELETE", "hubs/{id}/listing/{listingId}", r -> {
            hub(r, r.id(0)).listings.remove(r.id(1));
            return ok("removed");
        });
        on("GET", "hubs/{id}/members", r -> {
            Hub hub = hub(r, r.id(0));
            JsonArray members = new JsonArray();
            for (long member : hub.members) {
                members.add(accounts.get(member).displayName());
            }
            hub.invited.forEach(members::add);
            return members;
        });
        on("POST", "hubs/{id}/share/{email}", r -> {
            Hub hub = hub(r, r.id(0));
            String email = r.text(1).trim();
            Account member = accountByEmail(email);
            if (member != null) {
                hub.members.add(member.id);
            } else {
                hub.invited.add(email.toLowerCase(Locale.US));
            }
            mail(email, r.me.displayName() + " shared the board " + hub.title, "Sign in to see it.");
            return ok("shared");
        });
        on("GET", "hubs/{id}/messages", r -> paged(r, GSON.toJsonTree(hub(r, r.id(0)).messages).getAsJsonArray()));
        on("POST", "hubs/{id}/messages", r -> {
            Hub hub = hub(r, r.id(0));
            JsonObject message = r.body();
            message.addProperty("hub", hub.id);
            message.addProperty("user", r.me.id);
            message.addProperty("userName", r.me.displayName());
            if (!message.has("sent") || message.get("sent").isJsonNull()) {
                message.add("sent", GSON.toJsonTree(Calendar.getInstance()));
            }
            hub.messages.add(message);
            return null;
        });

        // agents
        on("GET", "agent/{id}", r -> agent(r.id(0)));
        on("GET", "agents/lookup/{text}", r -> {
            for (long id : agents.keySet()) {
                if (r.text(0).trim().equalsIgnoreCase(string(agents.get(id), "workEmail"))) {
                    return entity(id, agent(id));
                }
            }
            throw new HttpError(404, "No agent " + r.text(0));
        });
        on("GET", "agent/{id}/reviews", r -> {
            agent(r.id(0));
            return reviews(agentReviews, r.id(0));
        });
        on("GET", "agent-review/{id}", r -> found(agentReviews.containsKey(r.id(0)) ? agentReviews.get(r.id(0)).value : null, "review"));
        on("POST", "agent/{id}/review", r -> {
            agent(r.id(0));
            return postReview(r, agentReviews, r.id(0));
        });
        on("POST", "agents/search", r -> {
            JsonObject search = r.body();
            JsonObject bounds = search.has("bounds") && search.get("bounds").isJsonObject() ? search.getAsJsonObject("bounds") : null;
            List<Long> found = new ArrayList<>();
            agents.forEach((id, agent) -> {
                if (inside(bounds, number(agent, "lat"), number(agent, "lon"))
                        && mentions(string(search, "textSearch"), agent, "name", "brokerageTitle", "address", "workEmail")) {
                    found.add(id);
                }
            });
            return agentEntities(found);
        });
        on("POST", "me/agent/agenda", r -> {
            long id = ids.getAndIncrement();
            r.me.list("agent-agenda").put(id, r.body());
            return entity(id, r.me.list("agent-agenda").get(id));
        });
        on("GET", "me/agents/buyer", r -> agentEntities(r.me.buyerAgents));
        on("GET", "me/agents/seller", r -> agentEntities(r.me.sellerAgents));
        on("POST", "agents/connect/buyer/{id}", r -> {
            agent(r.id(0));
            r.me.buyerAgents.add(r.id(0));
            return null;
        });
        on("POST", "agents/connect/seller/{id}", r -> {
            agent(r.id(0));
            r.me.sellerAgents.add(r.id(0));
            return null;
        });
        on("POST", "agents/link-progress/buyer/{listingId}/{agentId}",
                r -> linkAgent(r, "buyer:" + listing(r.id(0)).id, r.id(1), r.me.buyerAgents));
        on("POST", "agents/link-progress/seller/id/{listingId}/{agentId}",
                r -> linkAgent(r, "seller:id:" + listing(r.id(0)).id, r.id(1), r.me.sellerAgents));
        on("POST", "agents/link-progress/seller/address/{address}/{agentId}",
                r -> linkAgent(r, "seller:address:" + normalise(r.text(0)), r.id(1), r.me.sellerAgents));

        // buyer prequals, loans and agendas
        collection("me/buyer/prequals", "prequals");
        collection("me/buyer/desired-loans", "desired-loans");
        collection("me/buyer/agenda", "buyer-agenda");
        collection("me/seller/agenda", "seller-agenda");

        // buyer progress and offers
        on("GET", "me/buyer/in-progress", r -> {
            Set<Long> ids = new LinkedHashSet<>(r.me.buyerProgress.keySet());
            for (Offer offer : offers.values()) {
                if (offer.buyer == r.me.id) {
                    ids.add(offer.listing);
                }
            }
            JsonArray array = new JsonArray();
            for (long id : ids) {
                JsonObject row = new JsonObject();
                row.addProperty("listing", id);
                array.add(row);
            }
            return paged(r, array);
        });
        on("GET", "me/buyer/progress/{listingId}", r -> found(r.me.buyerProgress.get(r.id(0)), "progress for this listing"));
        on("POST", "me/buyer/progress/{listingId}", r -> {
            listing(r.id(0));
            r.me.buyerProgress.put(r.id(0), r.body());
            return null;
        });
        on("DELETE", "me/buyer/progress/{listingId}", r -> {
            found(r.me.buyerProgress.remove(r.id(0)), "progress for this listing");
            return null;
        });
        on("POST", "me/buyer/progress/{listingId}/start-offer", r -> {
            listing(r.id(0));
            JsonObject value = r.body();
            if (!value.has("started") || value.get("started").isJsonNull()) {
                value.add("started", GSON.toJsonTree(Calendar.getInstance()));
            }
            Offer offer = new Offer(ids.getAndIncrement(), r.me.id, r.id(0), value);
            offers.put(offer.id, offer);
            return null;
        });
        on("GET", "me/buyer/progress/{listingId}/offers", r -> {
            JsonArray array = new JsonArray();
            for (Offer offer : offers.values()) {
                if (offer.buyer == r.me.id && offer.listing == r.id(0)) {
                    array.add(entity(offer.id, offer.value));
                }
            }
            return array;
        });
        on("GET", "me/buyer/progress/{listingId}/offers/{offerId}", r -> buyerOffer(r).value);
        on("PUT", "me/buyer/progress/{listingId}/offers/{offerId}", r -> {
            buyerOffer(r).value = r.body();
            return null;
        });
        on("DELETE", "me/buyer/progress/{listingId}/offers/{offerId}", r -> {
            offers.remove(buyerOffer(r).id);
            return null;
        });

        // seller progress and offers received
        on("GET", "me/seller/in-progress", r -> {
            JsonArray array = new JsonArray();
            r.me.sellerProgressById.forEach((id, progress) -> array.add(sellerProgress(id,
                    string(listing(id).value, "address"), progress)));
            // a home given by its address is the latest listing record at that address, if any
            r.me.sellerProgressByAddress.forEach((key, progress) -> array.add(sellerProgress(atAddress(key).stream()
                    .findFirst().map(listing -> listing.id).orElse(null), r.me.sellerAddresses.get(key), progress)));
            return paged(r, array);
        });
        on("GET", "me/seller/progress/address/{address}", r -> {
            return found(r.me.sellerProgressByAddress.get(normalise(r.text(0))), "progress for this address");
        });
        on("POST", "me/seller/progress/address/{address}", r -> {
            r.me.sellerProgressByAddress.put(normalise(r.text(0)), r.body());
            r.me.sellerAddresses.put(normalise(r.text(0)), r.text(0));
            return null;
        });
        on("DELETE", "me/seller/progress/address/{address}", r -> {
            found(r.me.sellerProgressByAddress.remove(normalise(r.text(0))), "progress for this address");
            return null;
        });
        on("GET", "me/seller/progress/id/{listingId}", r -> {
            JsonObject progress = r.me.sellerProgressById.get(r.id(0));
            String kept = keptAddress(r.me, r.id(0));
            return found(progress == null && kept != null ? r.me.sellerProgressByAddress.get(kept) : progress, "progress for this listing");
        });
        on("POST", "me/seller/progress/id/{listingId}", r -> {
            listing(r.id(0));
            String kept = keptAddress(r.me, r.id(0));
            if (!r.me.sellerProgressById.containsKey(r.id(0)) && kept != null) {
                r.me.sellerProgressByAddress.put(kept, r.body()); // the same home, one record
            } else {
                r.me.sellerProgressById.put(r.id(0), r.body());
            }
            return null;
        });
        on("DELETE", "me/seller/progress/id/{listingId}", r -> {
            found(r.me.sellerProgressById.remove(r.id(0)), "progress for this listing");
            return null;
        });
        on("GET", "me/seller/progress/{listingId}/offers", r -> {
            ownListing(r, r.id(0));
            JsonArray array = new JsonArray();
            for (Offer offer : offers.values()) {
                if (offer.listing == r.id(0)) {
                    array.add(entity(offer.id, offer.value));
                }
            }
            return paged(r, array);
        });
        on("GET", "me/seller/progress/{listingId}/offers/{offerId}", r -> {
            ownListing(r, r.id(0));
            return offer(r.id(1), r.id(0)).value;
        });
        on("PUT", "me/seller/progress/{listingId}/offers/{offerId}", r -> {
            ownListing(r, r.id(0));
            offer(r.id(1), r.id(0)).value = r.body();
            return null;
        });

        // documents; the buyer paths also edit and delete the caller's seller documents
        on("GET", "me/buyer/documents", r -> documentsOf(r, "buyer"));
        on("POST", "me/buyer/documents", r -> newDocument(r, "buyer"));
        on("GET", "me/buyer/documents/{id}", r -> documentEntity(document(r, r.id(0)), r.base()));
        on("GET", "me/seller/documents", r -> documentsOf(r, "seller"));
        on("POST", "me/seller/documents", r -> newDocument(r, "seller"));
        on("GET", "me/seller/documents/{id}", r -> documentEntity(document(r, r.id(0)), r.base()));
        for (String side : new String[]{"buyer", "seller"}) {
            on("PUT", "me/" + side + "/documents/{id}", r -> {
                Document document = document(r, r.id(0));
                document.value = r.body();
                return documentEntity(document, r.base());
            });
            on("DELETE", "me/" + side + "/documents/{id}", r -> {
                files.remove(documents.remove(document(r, r.id(0)).id).file);
                return null;
            });
        }
        on("POST", "buying/{party}/share-doc/{docId}", r -> share(r, "buyer", true));
        on("DELETE", "buying/{party}/share-doc/{docId}", r -> share(r, "buyer", false));
        on("GET", "buying/{party}/documents", r -> sharedWith(r, "buyer", r.id(0)));
        on("GET", "buying/{party}/documents/{docId}", r -> sharedDocument(r, "buyer"));
        on("POST", "selling/{party}/share-doc/{docId}", r -> share(r, "seller", true));
        on("DELETE", "selling/{party}/share-doc/{docId}", r -> share(r, "seller", false));
        on("GET", "selling/{party}/documents", r -> sharedWith(r, "seller", r.id(0)));
        on("GET", "selling/{party}/documents/{docId}", r -> sharedDocument(r, "seller"));
        on("POST", "me/buyer/service-provider/{id}/share-doc/{docId}", r -> share(r, "buyer", true));
        on("GET", "me/buyer/service-provider/{id}/documents", r -> sharedWith(r, "buyer", r.id(0)));
        on("POST", "me/seller/service-provider/{id}/share-doc/{docId}", r -> share(r, "seller", true));
        on("DELETE", "me/seller/service-provider/{id}/share-doc/{docId}", r -> share(r, "seller", false));

        // service providers, reviews and conversations
        on("GET", "service-provider-categories", r -> categories);
        on("POST", "service-provider/search", r -> {
            JsonObject search = r.body();
            Double category = number(search, "category");
            return providerSearch(search.has("bounds") && search.get("bounds").isJsonObject() ? search.getAsJsonObject("bounds") : null,
                    category == null ? null : category.longValue(), string(search, "textSearch"));
        });
        on("POST", "service-provider/area", r -> providerSearch(r.body(), null, null));
        on("GET", "service-provider/{id}", r -> entity(r.id(0), provider(r.id(0))));
        on("GET", "service-provider/{id}/images", r -> {
            provider(r.id(0));
            JsonArray photos = new JsonArray();
            for (String photo : providerPhotos.getOrDefault(r.id(0), Collections.emptyList())) {
                JsonObject ordered = new JsonObject();
                ordered.addProperty("uuid", photo);
                photos.add(ordered);
            }
            return photos;
        });
        on("GET", "service-provider/{id}/reviews", r -> {
            provider(r.id(0));
            return reviews(providerReviews, r.id(0));
        });
        on("POST", "service-provider/{id}/review", r -> {
            provider(r.id(0));
            return postReview(r, providerReviews, r.id(0));
        });
        on("GET", "review/{id}", r -> entity(r.id(0), found(providerReviews.containsKey(r.id(0)) ? providerReviews.get(r.id(0)).value : null, "review")));
        on("POST", "track/view/service-provider/{id}", r -> {
            provider(r.id(0));
            providerViews.merge(r.id(0), 1, Integer::sum);
            return null;
        });
        on("GET", "me/service-providers", r -> {
            JsonArray array = new JsonArray();
            for (long id : r.me.providers) {
                JsonObject client = new JsonObject();
                client.addProperty("name", string(providers.get(id), "name"));
                client.add("sharedInfo", r.me.buyerInfo);
                array.add(entity(id, client));
            }
            return array;
        });
        on("POST", "service-provider/{id}/contact", r -> {
            provider(r.id(0));
            Chat chat = null;
            for (Chat each : chats.values()) {
                if (each.account == r.me.id && each.provider == r.id(0)) {
                    chat = each;
                }
            }
            if (chat == null) {
                chat = new Chat(ids.getAndIncrement(), r.me.id, r.id(0));
                chats.put(chat.id, chat);
            }
            r.me.providers.add(r.id(0));
            return postMessage(r, chat);
        });
        on("GET", "me/service-provider/convos", r -> {
            JsonArray array = new JsonArray();
            for (Chat chat : chats.values()) {
                if (chat.account == r.me.id) {
                    JsonObject value = new JsonObject();
                    value.add("created", GSON.toJsonTree(chat.created));
                    value.addProperty("name", string(providers.get(chat.provider), "name"));
                    if (!chat.messages.isEmpty()) {
                        JsonObject last = chat.messages.get(chat.messages.size() - 1);
                        value.add("last", last.get("sent"));
                        value.add("recent", last.get("body"));
                    }
                    array.add(entity(chat.id, value));
                }
            }
            return paged(r, array);
        });
        on("GET", "sp-convo/{id}/client", r -> paged(r, GSON.toJsonTree(chat(r, r.id(0)).messages).getAsJsonArray()));
        on("POST", "sp-convo/{id}/client", r -> postMessage(r, chat(r, r.id(0))));

        // payments and subscription: billing is not rebuilt, so nothing is bought here
        on("GET", "payments/credits", r -> credits(r.me));
        on("GET", "payments/cards", this::cards);
        on("GET", "payments/default", r -> found(card(r, r.me.defaultCard), "card on file"));
        on("POST", "payments/default/{cardId}", r -> {
            r.me.defaultCard = found(card(r, r.text(0)), "card " + r.text(0)).get("id").getAsString();
            return null;
        });
        on("POST", "payments/cards", r -> {
            throw new HttpError(402, "Payments are not available on this server");
        });
        on("GET", "me/subs/client/subscription", this::currentPlan);
        on("POST", "me/subs/client/subscribe/{plan}", r -> {
            if (!billing.subscribe(r.me.email, r.text(0))) {
                throw new HttpError(402, "Payments are not available on this server; no plan can be bought");
            }
            return null;
        });
        on("GET", "me/subs/client/available/{plan}", r -> billing.trial(r.me.email, r.text(0)));
        on("POST", "me/subs/client/unsubscribe", r -> {
            currentPlan(r);
            r.me.recurOff = true;
            return null;
        });
    }

    /** Every address this server holds, with its point: listings, providers, agents and places. */
    List<Object[]> knownAddresses() {
        List<Object[]> known = new ArrayList<>();
        for (ListingRecord listing : listings.values()) {
            known.add(new Object[]{string(listing.value, "address"), number(listing.value, "lat"),
                    number(listing.value, "lon"), string(listing.value, "zipCode")});
        }
        for (JsonObject provider : providers.values()) {
            known.add(new Object[]{string(provider, "address"), number(provider, "latitude"), number(provider, "longitude"), null});
        }
        for (JsonObject agent : agents.values()) {
            known.add(new Object[]{string(agent, "address"), number(agent, "lat"), number(agent, "lon"), null});
        }
        for (JsonObject place : places) {
            known.add(new Object[]{string(place, "address"), number(place, "lat"), number(place, "lng"), null});
        }
        for (Iterator<Object[]> it = known.iterator(); it.hasNext(); ) {
            Object[] entry = it.next();
            if (entry[0] == null || entry[1] == null || entry[2] == null) {
                it.remove();
            }
        }
        return known;
    }
}
