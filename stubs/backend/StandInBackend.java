/*
 * Stand-in for the app's backends: the mobile config, status and attractions service, sign-in (pass
 * page, WCS login, OAuth client and refresh tokens), the guest's profile (read and edit), reward
 * credits and their history, terms and MFA opt-in, the patron reservations and stay look-up reached
 * through the WCS proxy, restaurant booking (availability, table holds, bookings), the Cognito token
 * and digital key service, and the content (GraphQL) lists: tiers, mobile cards, partners, earn,
 * redeem, markets, properties. A small HTTP server on 127.0.0.1 that answers from the data in
 * backend-data.json beside it and keeps what requests change (a sign-in opens a session, a booking
 * made is then listed), for tests and the start command. Not part of the app: the build adds this
 * folder as a test source root only.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInBackend {

  /** The data file used when none is given: the system property backend.data, or the one beside this file (from the project folder). */
  public static final String DEFAULT_DATA = "stubs/backend/backend-data.json";

  /** The attraction lists: path name to the key the app reads them under. */
  private static final Map<String, String> LISTS = Map.of("restaurants", "restaurant", "shows", "event", "thingstodo", "thingstodo");

  final JsonObject data;
  /** Session tokens (patron, refresh and client tokens) to the account number they stand for ("" = the app itself). */
  final Map<String, String> tokens = new HashMap<>();
  /** When each guest's patron (access) token was given out, in epoch milliseconds. */
  private final Map<String, Long> patronIssued = new HashMap<>();
  /** Tables held for a booking: reservation token to the slot (restaurant_id, date_time, party_size, expires). */
  private final Map<String, JsonObject> locks = new HashMap<>();
  private final AtomicLong sequence = new AtomicLong(1000);
  private HttpServer server;

  public StandInBackend(Path dataFile) {
    Path file = dataFile != null ? dataFile
        : Paths.get(System.getProperty("basedir", "")).resolve(System.getProperty("backend.data", DEFAULT_DATA));
    try (Reader reader = Files.newBufferedReader(file)) {
      data = expand(JsonParser.parseReader(reader), StandInBackend::dates).getAsJsonObject();
    } catch (IOException e) {
      throw new IllegalStateException("Cannot read the backend data " + file.toAbsolutePath(), e);
    }
  }

  /** Starts serving on 127.0.0.1 at the port (0 = any free one). */
  public StandInBackend start(int port) {
    try {
      server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    } catch (IOException e) {
      throw new IllegalStateException("Cannot open port " + port, e);
    }
    server.createContext("/", this::handle);
    server.start();
    return this;
  }

  public int port() {
    return server.getAddress().getPort();
  }

  /** The base address, without a trailing slash, as the app's environment takes it. */
  public String baseUrl() {
    return "http://127.0.0.1:" + port();
  }

  public void stop() {
    if (server != null) {
      server.stop(0);
      server = null;
    }
  }

  /** Runs the stand-in until the process ends: java backend.StandInBackend [port] [data file]. */
  public static void main(String[] args) {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
    StandInBackend backend = new StandInBackend(args.length > 1 ? Paths.get(args[1]) : null).start(port);
    System.out.println("Backend stand-in: " + backend.baseUrl());
  }

  /** One request. Synchronized: the data is changed in place. */
  private synchronized void handle(HttpExchange exchange) throws IOException {
    Request request = new Request(exchange);
    Response response;
    try {
      response = route(request);
    } catch (RuntimeException e) {
      response = error(400, "Bad request: " + e.getMessage());
    }
    System.out.println("backend: " + request.method + " " + request.path + " -> " + response.status);
    byte[] body = response.bytes != null ? response.bytes : response.body.toString().getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", response.bytes != null ? "application/octet-stream" : "application/json; charset=utf-8");
    exchange.sendResponseHeaders(response.status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  /** The calls of one part of the app, each in its own file beside this one, with its own block of the data; null: not its call. */
  interface Part {
    Response route(StandInBackend backend, Request r, String[] p);
  }

  private static final Part[] PARTS = {new MapsPart(), new ShellPart(), new EKeyPart(), new AccountPart(), new StayPart(), new HomeWebPart(), new ExplorePart()};

  private Response route(Request r) {
    expirePatronTokens();
    String[] p = r.path.split("/");
    for (Part part : PARTS) {
      Response answer = part.route(this, r, p);
      if (answer != null) {
        return answer;
      }
    }
    String wcs = data.get("wcsPath").getAsString();
    String auth = data.get("tdsAuthPath").getAsString();
    // Unsigned calls: config, network status, attractions, content.
    if (r.is("GET", "experiences/config")) {
      return ok(local(data.get("config")));
    }
    if (r.is("POST", "mobile/status")) {
      return ok(object("status", data.get("mobileStatus").getAsString()));
    }
    // experiences/{restaurants|shows|thingstodo}?destination=LAS, experiences/restaurants/{id}
    if (r.method.equals("GET") && p.length >= 2 && p[0].equals("experiences") && LISTS.containsKey(p[1])) {
      String key = LISTS.get(p[1]);
      if (p.length == 3) {
        for (JsonElement market : data.getAsJsonObject("markets").asMap().values()) {
          for (JsonElement item : market.getAsJsonObject().getAsJsonArray(key)) {
            if (item.getAsJsonObject().get("id").getAsString().equals(p[2])) {
              return ok(object(key, array(item)));
            }
          }
        }
        return error(404, "No " + p[1] + " " + p[2]);
      }
      String destination = r.query.getOrDefault("destination", "");
      for (Map.Entry<String, JsonElement> market : data.getAsJsonObject("markets").entrySet()) {
        if (market.getKey().equalsIgnoreCase(destination)
            || market.getValue().getAsJsonObject().get("name").getAsString().equalsIgnoreCase(destination)) {
          return ok(object(key, market.getValue().getAsJsonObject().get(key)));
        }
      }
      return ok(object(key, new JsonArray()));
    }
    if (r.is("POST", "graphql")) {
      return graphql(r.json());
    }
    // Sign-in and tokens: the client pass page (config passurl) the app sends with a sign-in.
    if (r.is("GET", "cps")) {
      return ok(new JsonPrimitive(newToken("")));
    }
    if (r.is("POST", auth) || r.is("POST", auth + "/oauth/token")) {
      return oauthToken(r);
    }
    if (r.is("POST", "login") || r.is("POST", wcs + "/login")) {
      return login(r.json());
    }
    if (r.is("POST", "oauth2/token")) {
      return ok(token("", "client_credentials"));
    }
    // Restaurant booking: its own client token, then availability, table holds and bookings.
    if (r.is("POST", "api/v2/oauth/token")) {
      return ok(object("access_token", newToken(""), "expires_in", 3600));
    }
    if (p[0].equals("availability") || p[0].equals("booking")) {
      return tokens.containsKey(r.bearer()) ? booking(r, p) : error(401, "invalid_token");
    }
    // The digital key service: called with the app's (Cognito) token; the guest's own token is in the body.
    if (r.path.startsWith("ekey/") && !tokens.containsKey(r.bearer())) {
      return error(401, "invalid_token");
    }
    if (r.is("POST", "ekey/canIssueDigitalKey")) {
      JsonObject body = r.json();
      int reason = keyReason(body.get("reservationId").getAsString(), body.get("propertyCode").getAsString(), null);
      return ok(object("success", reason == 0, "reasonCode", reason, "reason", KEY_REASONS[reason]));
    }
    if (r.is("POST", "ekey/getCytemexToken")) {
      JsonObject body = r.json();
      String guest = body.get("crNumber").getAsString();
      if (!guest.equals(tokens.get(body.get("token").getAsString()))) {
        return error(403, "The guest token is not this guest's");
      }
      int reason = keyReason(body.get("reservationId").getAsString(), body.get("propertyCode").getAsString(), guest);
      if (reason != 0) {
        return error(403, KEY_REASONS[reason]);
      }
      return ok(object("accessGrantId", "grant-" + body.get("reservationId").getAsString(),
          "accessToken", newToken(guest), "accessTokenExpiration", String.valueOf(ChronoUnit.DAYS.getDuration().getSeconds()),
          "refreshToken", newToken(guest)));
    }
    // Finding a stay without signing in: confirmation number and last name (and check-in date, MM/dd/yyyy).
    if (r.method.equals("GET") && r.path.startsWith("tds/hotel/reservations/")) {
      JsonArray found = new JsonArray();
      String checkIn = r.query.get("checkIn");
      for (JsonElement kinds : data.getAsJsonObject("reservations").asMap().values()) {
        for (JsonElement element : kinds.getAsJsonObject().getAsJsonArray("hotelReservation")) {
          JsonObject stay = element.getAsJsonObject();
          if (stay.get("confirmationCode").getAsString().equalsIgnoreCase(r.query.getOrDefault("confirmationNumber", ""))
              && stay.get("guestLastName").getAsString().equalsIgnoreCase(r.query.getOrDefault("lastName", ""))
              && (r.query.getOrDefault("businessEntity", "").isEmpty()
                  || stay.get("propertyCode").getAsString().equalsIgnoreCase(r.query.get("businessEntity")))
              && (checkIn == null || LocalDate.parse(checkIn, DateTimeFormatter.ofPattern("MM/dd/yyyy")).toString()
                  .equals(stay.get("scheduledCheckInDate").getAsString().substring(0, 10)))) {
            found.add(stay);
          }
        }
      }
      return ok(object("ReservationList", object("hotelReservation", found)));
    }
    // Signed-in calls.
    boolean signedIn = r.path.equalsIgnoreCase(wcs) || r.path.startsWith(wcs + "/mercury/")
        || r.path.startsWith("loginservice/") || r.path.startsWith("optin/") || r.path.startsWith("mfaoptinservice/")
        || r.path.startsWith("rewards/")
        || (p.length > 1 && p[0].equals("tds") && p[1].equals("patrons"));
    if (!signedIn) {
      return error(404, "No endpoint " + r.method + " " + r.path);
    }
    String account = r.patron(tokens);
    if (account == null) {
      return error(401, "invalid_token");
    }
    JsonObject profile = accountByNumber(account);
    if (r.is("GET", wcs) || r.is("GET", wcs + "/mercury/GetGuestProfile")) {
      JsonObject shown = profile.deepCopy();
      shown.remove("password");
      shown.remove("creditHistory");
      // The profile's tier and credits go out as the app's profile shape has them.
      shown.add("tier", object("code", profile.get("tier"), "extendedcode", shown.remove("tier"), "tierscore", shown.remove("tierscore")));
      shown.add("rewardcredits", object("balance", shown.remove("rewardcredits")));
      return ok(object("logininfo", shown, "userid", profile.get("email")));
    }
    if (r.is("PUT", wcs)) {
      // Saves the changed profile fields; the account's number, sign-in and credits stay.
      for (Map.Entry<String, JsonElement> field : r.json().entrySet()) {
        if (profile.has(field.getKey()) && !Set.of("accountid", "email", "password", "tier", "tierscore", "rewardcredits").contains(field.getKey())) {
          profile.add(field.getKey(), field.getValue());
        }
      }
      return ok(object("@account", account, "resultstatus", "SUCCESS", "resultcode", "WCS0000", "resultmessage", "Profile saved"));
    }
    if (r.is("GET", "rewards/credits/history")) {
      LocalDate from = LocalDate.parse(r.query.get("startDate"));
      LocalDate to = LocalDate.parse(r.query.get("endDate"));
      JsonObject summary = object("earned", object("total", 0, "items", new JsonArray()), "redeemed", object("total", 0, "items", new JsonArray()));
      for (JsonElement element : profile.getAsJsonArray("creditHistory")) {
        JsonObject item = element.getAsJsonObject().deepCopy();
        LocalDate date = LocalDate.parse(item.get("date").getAsString());
        if (!date.isBefore(from) && !date.isAfter(to)) {
          JsonObject side = summary.getAsJsonObject(item.remove("kind").getAsString());
          side.addProperty("total", side.get("total").getAsDouble() + item.get("amount").getAsDouble());
          side.getAsJsonArray("items").add(item);
        }
      }
      return ok(summary);
    }
    if (r.is("GET", wcs + "/mercury/GetRewardCredits")) {
      return ok(object("accountid", account, "rewardcredits", profile.get("rewardcredits"),
          "tier", profile.get("tier"), "tierscore", profile.get("tierscore")));
    }
    if (r.is("POST", "loginservice/HasAcceptedNewTerms")) {
      return ok(object("header", success(), "body", object("agreedToTerms", profile.get("agreedToTerms").getAsString())));
    }
    if (r.is("POST", "loginservice/AcceptNewTerms")) {
      profile.addProperty("agreedToTerms", true);
      return ok(object("header", success()));
    }
    if (r.is("POST", "optin/status") || r.is("POST", "mfaoptinservice/GetOptinStatus")) {
      return ok(object("header", success(), "body", object("optedIn", profile.get("mfaOptedIn").getAsString())));
    }
    // Patron reservations: tds/patrons/{number}/reservations[/{id}]
    if (p.length >= 4 && p[0].equals("tds") && p[1].equals("patrons") && p[3].equals("reservations")) {
      Response refused = refusal(account, p[2], "reservations");
      if (refused != null) {
        return refused;
      }
      return reservations(r, account, p.length > 4 ? p[4] : null);
    }
    return error(404, "No endpoint " + r.method + " " + r.path);
  }

  /** Answers a content query with the list its root field names ("query getTiers { rewardsTiers { ... } }"). */
  private Response graphql(JsonObject body) {
    String query = body.get("query").getAsString();
    Matcher root = Pattern.compile("\\{\\s*(\\w+)").matcher(query);
    if (!root.find()) {
      return ok(object("errors", array(object("message", "No field in the query"))));
    }
    JsonElement content = data.getAsJsonObject("content").get(root.group(1));
    if (content == null) {
      return ok(object("errors", array(object("message", "Unknown field " + root.group(1)))));
    }
    return ok(object("data", object(root.group(1), local(content))));
  }

  private Response oauthToken(Request r) {
    Map<String, String> form = r.form();
    String grant = form.getOrDefault("grant_type", "");
    if (grant.equals("client_credentials")) {
      return ok(token("", grant));
    }
    if (grant.equals("refresh_token") && tokens.containsKey(form.get("refresh_token"))) {
      String account = tokens.remove(form.get("refresh_token"));
      return ok(token(account, grant));
    }
    return error(400, "invalid_grant");
  }

  private Response login(JsonObject body) {
    String username = body.get("username").getAsString();
    String password = body.get("password").getAsString();
    for (JsonElement element : data.getAsJsonArray("accounts")) {
      JsonObject account = element.getAsJsonObject();
      if (account.get("email").getAsString().equalsIgnoreCase(username)
          && account.get("password").getAsString().equals(password)) {
        String number = account.get("accountid").getAsString();
        JsonObject oauth = token(number, "password");
        JsonObject result = object(
            "header", object("resultCode", "WCS0000", "resultStatus", "Success", "resultMessage", "Signed in"),
            "body", object(
                "authorization", object("token", newToken(number), "oauthtoken", object(
                    "elvofen", oauth.get("access_token"), "refreshtoken", oauth.get("refresh_token"),
                    "expiresin", oauth.get("expires_in").getAsString(), "scope", oauth.get("scope"),
                    "tokentype", oauth.get("token_type"))),
                "account", object("firstName", account.get("firstname"), "lastName", account.get("lastname"),
                    "number", number, "rewardCredits", account.get("rewardcredits").getAsString(),
                    "tier", account.get("tier"), "tierCredits", account.get("tierscore").getAsString(),
                    "dominantProperty", account.get("propcode"),
                    "agreedToTerms", account.get("agreedToTerms").getAsString())));
        return ok(result);
      }
    }
    return ok(object("header", object("resultCode", "WCS0005", "resultStatus", "Failure",
        "resultMessage", "Invalid username or password")));
  }

  /**
   * Lists, makes (POST, its body a reservation as listed, with "kind": hotelReservation,
   * restaurantReservation or eventReservation; restaurant by default), reads or cancels (DELETE) a
   * patron's reservations, kept by kind as the app reads them.
   */
  private Response reservations(Request r, String account, String id) {
    JsonObject list = reservationsOf(account);
    if (id == null && r.method.equals("GET")) {
      return ok(object("ReservationList", list));
    }
    if (id == null && r.method.equals("POST")) {
      JsonObject booking = r.json();
      String kind = booking.has("kind") ? booking.remove("kind").getAsString() : "restaurantReservation";
      if (!list.has(kind)) {
        return error(400, "Unknown reservation kind " + kind);
      }
      long number = sequence.incrementAndGet();
      booking.addProperty("id", String.valueOf(number));
      booking.addProperty("confirmationCode", String.valueOf(number));
      booking.addProperty("status", "Created");
      JsonObject profile = accountByNumber(account);
      booking.add("guestFirstName", profile.get("firstname"));
      booking.add("guestLastName", profile.get("lastname"));
      booking.add("email", array(profile.get("email")));
      list.getAsJsonArray(kind).add(booking);
      return new Response(201, booking);
    }
    for (JsonElement kind : list.asMap().values()) {
      for (JsonElement element : kind.getAsJsonArray()) {
        JsonObject reservation = element.getAsJsonObject();
        if (reservation.get("id").getAsString().equals(id)) {
          if (r.method.equals("DELETE")) {
            reservation.addProperty("status", "CANCELLED");
          }
          return ok(reservation);
        }
      }
    }
    return error(404, "No reservation " + id);
  }

  private static final DateTimeFormatter SLOT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm");
  /** How the patron reservations list writes a restaurant booking's time ("epoch"). */
  private static final DateTimeFormatter LISTED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

  /**
   * Restaurant booking: GET availability/{rid} (free slots in the restaurant's hours around a time,
   * those from its "cardFrom" time on held only with a card),
   * POST booking/slot_locks (holds a table for ten minutes), POST booking/reservations (books a held
   * table; the booking joins the restaurant reservations of the guest with that e-mail address),
   * PUT booking/reservations/{rid-reservation id} (cancels, or moves to a newly held table).
   */
  private Response booking(Request r, String[] p) {
    if (r.method.equals("GET") && p.length == 2 && p[0].equals("availability")) {
      JsonObject restaurant = restaurant(p[1]);
      LocalDateTime start = LocalDateTime.parse(r.query.get("start_date_time"), SLOT);
      int party = Integer.parseInt(r.query.get("party_size"));
      JsonArray times = new JsonArray();
      int step = restaurant.get("slotMinutes").getAsInt();
      LocalDateTime from = start.minusMinutes(Long.parseLong(r.query.getOrDefault("backward_minutes", "0")));
      LocalDateTime to = start.plusMinutes(Long.parseLong(r.query.getOrDefault("forward_minutes", "0")));
      LocalDateTime t = from.truncatedTo(ChronoUnit.HOURS);
      for (; !t.isAfter(to); t = t.plusMinutes(step)) {
        if (!t.isBefore(from) && free(restaurant, t, party)) {
          times.add(object("time", SLOT.format(t), "credit_card_required",
              restaurant.has("cardFrom") && !t.toLocalTime().isBefore(LocalTime.parse(restaurant.get("cardFrom").getAsString()))));
        }
      }
      return ok(object("rid", Integer.parseInt(p[1]), "party_size", party, "times_available", times,
          "no_availability_reasons", times.isEmpty() ? array(new JsonPrimitive("NO_TIMES_AVAILABLE")) : new JsonArray()));
    }
    if (r.is("POST", "booking/slot_locks")) {
      return hold(r.json());
    }
    if (r.is("POST", "booking/reservations")) {
      JsonObject body = r.json();
      JsonObject held = locks.remove(body.get("reservation_token").getAsString());
      if (held == null || LocalDateTime.parse(held.get("expires").getAsString()).isBefore(LocalDateTime.now())) {
        return error(409, "The table is no longer held");
      }
      JsonObject restaurant = restaurant(held.get("restaurant_id").getAsString());
      String email = body.get("email_address").getAsString();
      String guest = email;
      for (JsonElement account : data.getAsJsonArray("accounts")) {
        if (account.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) {
          guest = account.getAsJsonObject().get("accountid").getAsString();
        }
      }
      long number = sequence.incrementAndGet();
      JsonObject booking = object("id", String.valueOf(number), "confirmationCode", String.valueOf(number), "status", "Created",
          "propertyCode", restaurant.get("propertyCode"), "guestFirstName", body.get("first_name"),
          "guestLastName", body.get("last_name"), "email", array(new JsonPrimitive(email)), "venue", restaurant.get("name"),
          "epoch", LISTED.format(LocalDateTime.parse(held.get("date_time").getAsString(), SLOT)),
          "partySize", held.get("party_size"), "comment", body.get("special_request"),
          "phoneNumber", body.has("phone") ? body.getAsJsonObject("phone").get("number") : null,
          "openTableRID", held.get("restaurant_id"));
      reservationsOf(guest).getAsJsonArray("restaurantReservation").add(booking);
      return ok(bookingAnswer(booking));
    }
    if (r.method.equals("PUT") && p.length == 3 && p[1].equals("reservations")) {
      String[] ids = p[2].split("-", 2);
      for (JsonElement kinds : data.getAsJsonObject("reservations").asMap().values()) {
        for (JsonElement element : kinds.getAsJsonObject().getAsJsonArray("restaurantReservation")) {
          JsonObject booking = element.getAsJsonObject();
          if (!booking.get("id").getAsString().equals(ids[1]) || !booking.has("openTableRID")
              || !booking.get("openTableRID").getAsString().equals(ids[0])) {
            continue;
          }
          JsonObject body = r.json();
          if (body.has("status")) {
            booking.addProperty("status", "CANCELLED");
          } else {
            JsonObject held = locks.remove(body.get("reservation_token").getAsString());
            if (held == null) {
              return error(409, "The new table is not held");
            }
            booking.addProperty("epoch", LISTED.format(LocalDateTime.parse(held.get("date_time").getAsString(), SLOT)));
            booking.add("partySize", held.get("party_size"));
            booking.add("comment", body.get("special_request"));
          }
          return ok(bookingAnswer(booking));
        }
      }
      return error(404, "No booking " + p[2]);
    }
    return error(404, "No endpoint " + r.method + " " + r.path);
  }

  /** Holds a free table for ten minutes. */
  private Response hold(JsonObject body) {
    JsonObject restaurant = restaurant(body.get("restaurant_id").getAsString());
    LocalDateTime time = LocalDateTime.parse(body.get("date_time").getAsString().substring(0, 16), SLOT);
    if (!free(restaurant, time, body.get("party_size").getAsInt())) {
      return error(409, "No table free then");
    }
    String token = UUID.randomUUID().toString();
    String expires = LocalDateTime.now().plusMinutes(10).withNano(0).toString();
    locks.put(token, object("restaurant_id", body.get("restaurant_id"), "date_time", SLOT.format(time),
        "party_size", body.get("party_size"), "expires", expires));
    return ok(object("expires_at", expires, "reservation_token", token));
  }

  /** Whether a table for the party is free at the time: in opening hours, in the future, fewer bookings and holds than tables. */
  private boolean free(JsonObject restaurant, LocalDateTime time, int party) {
    JsonArray hours = restaurant.getAsJsonArray("hours");
    LocalTime at = time.toLocalTime();
    if (party > restaurant.get("maxPartySize").getAsInt() || time.isBefore(LocalDateTime.now())
        || at.isBefore(LocalTime.parse(hours.get(0).getAsString())) || at.isAfter(LocalTime.parse(hours.get(1).getAsString()))) {
      return false;
    }
    String rid = restaurant.get("id").getAsString();
    String listed = LISTED.format(time);
    long taken = locks.values().stream().filter(l -> l.get("restaurant_id").getAsString().equals(rid)
        && l.get("date_time").getAsString().equals(SLOT.format(time))).count();
    for (JsonElement kinds : data.getAsJsonObject("reservations").asMap().values()) {
      for (JsonElement element : kinds.getAsJsonObject().getAsJsonArray("restaurantReservation")) {
        JsonObject booking = element.getAsJsonObject();
        if (booking.has("openTableRID") && rid.equals(booking.get("openTableRID").getAsString()) && booking.has("epoch")
            && listed.equals(booking.get("epoch").getAsString()) && !"CANCELLED".equals(booking.get("status").getAsString())) {
          taken++;
        }
      }
    }
    return taken < restaurant.get("tables").getAsInt();
  }

  private JsonObject bookingAnswer(JsonObject booking) {
    return object("confirmation_number", booking.get("id").getAsInt(), "party_size", booking.get("partySize"),
        "message", "CANCELLED".equals(booking.get("status").getAsString()) ? "Cancelled" : "Booked",
        "date_time", SLOT.format(LocalDateTime.parse(booking.get("epoch").getAsString(), LISTED)),
        "manage_reservation_url", baseUrl() + "/pages/reservations/" + booking.get("confirmationCode").getAsString());
  }

  private JsonObject restaurant(String id) {
    for (JsonElement market : data.getAsJsonObject("markets").asMap().values()) {
      for (JsonElement item : market.getAsJsonObject().getAsJsonArray("restaurant")) {
        if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
          return item.getAsJsonObject();
        }
      }
    }
    throw new IllegalArgumentException("No restaurant " + id);
  }

  /** The key service's answers by the reason codes the app reads (5: too soon to check in, 6: the stay's status allows no key). */
  private static final String[] KEY_REASONS = {
    "A key can be issued", "No such stay", "", "", "", "Too early: keys open the day before arrival", "The stay was cancelled or is over"};

  /** The guest's reservations by kind (made empty the first time). */
  JsonObject reservationsOf(String guest) {
    JsonObject list = data.getAsJsonObject("reservations").getAsJsonObject(guest);
    if (list == null) {
      list = object("hotelReservation", new JsonArray(), "restaurantReservation", new JsonArray(),
          "eventReservation", new JsonArray());
      data.getAsJsonObject("reservations").add(guest, list);
    }
    return list;
  }

  /** Why no digital key can be issued for the hotel stay (0 if one can), of the guest if given. */
  private int keyReason(String reservationId, String propertyCode, String guest) {
    for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("reservations").entrySet()) {
      for (JsonElement element : entry.getValue().getAsJsonObject().getAsJsonArray("hotelReservation")) {
        JsonObject stay = element.getAsJsonObject();
        if (!stay.get("id").getAsString().equals(reservationId) || !stay.get("propertyCode").getAsString().equalsIgnoreCase(propertyCode)
            || (guest != null && !guest.equals(entry.getKey()))) {
          continue;
        }
        LocalDate arrival = LocalDate.parse(stay.get("scheduledCheckInDate").getAsString().substring(0, 10));
        LocalDate departure = LocalDate.parse(stay.get("scheduledDepartureDate").getAsString().substring(0, 10));
        return "CANCELLED".equals(stay.get("status").getAsString()) || departure.isBefore(LocalDate.now()) ? 6
            : arrival.minusDays(1).isAfter(LocalDate.now()) ? 5 : 0;
      }
    }
    return 1;
  }

  /** A copy of the JSON with every string passed through the function. */
  private static JsonElement expand(JsonElement element, UnaryOperator<String> function) {
    if (element.isJsonObject()) {
      JsonObject copy = new JsonObject();
      element.getAsJsonObject().entrySet().forEach(e -> copy.add(e.getKey(), expand(e.getValue(), function)));
      return copy;
    }
    if (element.isJsonArray()) {
      JsonArray copy = new JsonArray();
      element.getAsJsonArray().forEach(e -> copy.add(expand(e, function)));
      return copy;
    }
    if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
      return new JsonPrimitive(function.apply(element.getAsString()));
    }
    return element;
  }

  /** Links in the data are written against this server ("{base}/pages/terms"). */
  JsonElement local(JsonElement element) {
    return expand(element, text -> text.replace("{base}", baseUrl()));
  }

  /** Dates in the data are written relative to today ("{today+3}"), so stays stay upcoming. */
  private static String dates(String text) {
    Matcher m = Pattern.compile("\\{today([+-]\\d+)?}").matcher(text);
    StringBuilder out = new StringBuilder();
    while (m.find()) {
      long days = m.group(1) == null ? 0 : Long.parseLong(m.group(1));
      m.appendReplacement(out, LocalDate.now().plusDays(days).toString());
    }
    return m.appendTail(out).toString();
  }

  JsonObject accountByNumber(String number) {
    for (JsonElement element : data.getAsJsonArray("accounts")) {
      if (element.getAsJsonObject().get("accountid").getAsString().equals(number)) {
        return element.getAsJsonObject();
      }
    }
    throw new IllegalStateException("No account " + number);
  }

  /** A new access token with its refresh token, both standing for the account ("" for the app). */
  private JsonObject token(String account, String grant) {
    String access = newToken(account);
    if (!account.isEmpty()) {
      patronIssued.put(access, System.currentTimeMillis());
    }
    return object("access_token", access, "refresh_token", newToken(account),
        "expires_in", 3600, "token_type", "bearer", "scope", grant.equals("client_credentials") ? "Talisman" : "patron");
  }

  /**
   * Where the "account" block sets patronTokenSeconds, a guest's patron token older than that is no longer
   * accepted (its calls answer 401, as when the server ends a token before the expiry it gave); its refresh
   * token still is.
   */
  private void expirePatronTokens() {
    JsonElement seconds = data.getAsJsonObject("account").get("patronTokenSeconds");
    if (seconds != null) {
      long oldest = System.currentTimeMillis() - seconds.getAsLong() * 1000;
      patronIssued.entrySet().removeIf(issued -> issued.getValue() < oldest && tokens.remove(issued.getKey()) != null);
    }
  }

  String newToken(String account) {
    String token = UUID.randomUUID().toString();
    tokens.put(token, account);
    return token;
  }

  static JsonObject object(Object... pairs) {
    JsonObject object = new JsonObject();
    for (int i = 0; i < pairs.length; i += 2) {
      Object value = pairs[i + 1];
      if (value instanceof JsonElement) {
        object.add((String) pairs[i], (JsonElement) value);
      } else if (value instanceof Number) {
        object.addProperty((String) pairs[i], (Number) value);
      } else if (value instanceof Boolean) {
        object.addProperty((String) pairs[i], (Boolean) value);
      } else {
        object.addProperty((String) pairs[i], value == null ? null : value.toString());
      }
    }
    return object;
  }

  static JsonArray array(JsonElement... elements) {
    JsonArray array = new JsonArray();
    for (JsonElement element : elements) {
      array.add(element);
    }
    return array;
  }

  /** The WCS header of a call that went through. */
  static JsonObject success() {
    return object("resultCode", "WCS0000", "resultStatus", "Success", "resultMessage", "OK");
  }

  static Response ok(JsonElement body) {
    return new Response(200, body);
  }

  /**
   * The 401 (no guest token) or 403 (another guest) of a call on patron {@code number}'s {@code what},
   * or null when {@code account} is that patron. The app names the patron by its WINET id: the account
   * number with leading zeros.
   */
  static Response refusal(String account, String number, String what) {
    if (account == null) {
      return error(401, "invalid_token");
    }
    return number.replaceFirst("^0+", "").equals(account) ? null : error(403, "Not this patron's " + what);
  }

  static Response error(int status, String message) {
    return new Response(status, object("error", message));
  }

  /** A JSON answer, or a file's bytes (e.g. an image). */
  record Response(int status, JsonElement body, byte[] bytes) {
    Response(int status, JsonElement body) {
      this(status, body, null);
    }
  }

  /** A request, with the WCS and LMS proxy forms (ASP_Net/pbtrproxy.aspx?lb://tds/...) unwrapped to their path. */
  static final class Request {
    final String method;
    final String path;
    final Map<String, String> query = new HashMap<>();
    final String authorization;
    final byte[] body;

    Request(HttpExchange exchange) throws IOException {
      method = exchange.getRequestMethod();
      String path = exchange.getRequestURI().getRawPath();
      String rawQuery = exchange.getRequestURI().getRawQuery();
      if (rawQuery != null && rawQuery.startsWith("lb://") && path.toLowerCase().endsWith("proxy.aspx")) {
        String inner = rawQuery.substring("lb://".length());
        int q = inner.indexOf('?');
        path = q < 0 ? inner : inner.substring(0, q);
        rawQuery = q < 0 ? null : inner.substring(q + 1);
      }
      this.path = path.replaceAll("^/+|/+$", "");
      if (rawQuery != null) {
        parse(rawQuery, query);
      }
      authorization = exchange.getRequestHeaders().getFirst("Authorization");
      try (InputStream in = exchange.getRequestBody()) {
        body = in.readAllBytes();
      }
    }

    boolean is(String method, String path) {
      return this.method.equals(method) && this.path.equalsIgnoreCase(path);
    }

    /** The token in "Authorization: Bearer ..." (or a bare one there). */
    String bearer() {
      return authorization == null ? null : authorization.substring(authorization.indexOf(' ') + 1).trim();
    }

    /**
     * The guest whose patron token the request carries: in the body ({"elvoFen": ...}, as the terms
     * and opt-in calls send it), the primaryaccttoken query parameter, or the Authorization header.
     */
    String patron(Map<String, String> tokens) {
      String inBody = null;
      if (body.length > 0 && body[0] == '{') {
        JsonObject json = json();
        inBody = json.has("elvoFen") ? json.get("elvoFen").getAsString() : null;
      }
      for (String token : new String[] {inBody, query.get("primaryaccttoken"), bearer()}) {
        String account = token == null ? null : tokens.get(token);
        if (account != null && !account.isEmpty()) {
          return account;
        }
      }
      return null;
    }

    JsonObject json() {
      return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    Map<String, String> form() {
      Map<String, String> form = new HashMap<>(query);
      parse(new String(body, StandardCharsets.UTF_8), form);
      return form;
    }

    private static void parse(String encoded, Map<String, String> into) {
      for (String pair : encoded.split("&")) {
        if (!pair.isEmpty()) {
          int eq = pair.indexOf('=');
          String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
          into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
      }
    }
  }
}
