/*
 * The backend stand-in's calls for sign-in, account, rewards, partners and offers; its data is the "account" block of backend-data.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class AccountPart implements StandInBackend.Part {

  @Override
  public StandInBackend.Response route(StandInBackend backend, StandInBackend.Request r, String[] p) {
    // The guest's offers (AccountOffers).
    StandInBackend.Response offers = AccountOffers.route(backend, r, p);
    if (offers != null) {
      return offers;
    }
    // The guest's app events (app activated, first sign-on, sign-up, restaurant booked, contacted
    // host): the config's eventUrl names no patron, so the guest is the one whose token the call
    // carries; each event is kept with the guest's number in the "account" block's "events".
    if (r.is("PUT", "tds/events")) {
      String account = r.patron(backend.tokens);
      if (account == null) {
        return StandInBackend.error(401, "invalid_token");
      }
      JsonObject block = backend.data.getAsJsonObject("account");
      if (!block.has("events")) {
        block.add("events", new JsonArray());
      }
      JsonObject event = r.json().getAsJsonObject("Event").deepCopy();
      event.addProperty("patron", account);
      block.getAsJsonArray("events").add(event);
      return StandInBackend.ok(new JsonObject());
    }
    // The guest's profile edit (AccountInfoFragment): the request's home and business addresses and
    // mobile number are stored in the guest's profile in the shape its profile read gives back.
    if (r.is("PUT", backend.data.get("wcsPath").getAsString()) && r.json().has("homeAddress")) {
      String account = r.patron(backend.tokens);
      if (account == null) {
        return StandInBackend.error(401, "invalid_token");
      }
      JsonObject profile = backend.accountByNumber(account);
      JsonObject body = r.json();
      JsonObject addresses = StandInBackend.object("address", new JsonArray());
      for (String name : new String[] {"home", "business"}) {
        JsonObject edit = body.getAsJsonObject(name + "Address");
        JsonObject address = edit.getAsJsonObject("address");
        if (address.entrySet().stream().anyMatch(field -> !field.getValue().getAsString().isEmpty())) {
          addresses.getAsJsonArray("address").add(address);
          if (edit.get("isPreferredAddress").getAsBoolean()) {
            addresses.add("preferred", address.get("location"));
          }
        }
      }
      profile.add("addresses", addresses);
      profile.add("mobilenumber", StandInBackend.object("number", body.get("mobilePhoneNumber"), "optin", body.get("mobileOptIn")));
      return StandInBackend.ok(StandInBackend.object("@account", account, "resultstatus", "SUCCESS", "resultcode", "WCS0000", "resultmessage", "Profile saved"));
    }
    return null;
  }
}
