/*
 * The backend stand-in's offers service (part of the account calls): the signed-in guest's offers from the
 * "account" block's offers, with the guest's own state of each (saved, accepted coupon, trashed, incentives
 * redeemed), which accept, trash and the saved preference change.
 */
package backend;

import static backend.StandInBackend.error;
import static backend.StandInBackend.object;
import static backend.StandInBackend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;

final class AccountOffers {
  private AccountOffers() {}

  /** tds/patrons/{number}/offers[/{id}[/accept]] and the WCS saved-preference call; null for any other. */
  static StandInBackend.Response route(StandInBackend backend, StandInBackend.Request r, String[] p) {
    String wcs = backend.data.get("wcsPath").getAsString();
    if (r.is("POST", wcs + "/mercury/SaveOfferPreference")) {
      String account = r.patron(backend.tokens);
      if (account == null) {
        return error(401, "invalid_token");
      }
      JsonObject body = r.json();
      JsonObject offer = offer(backend, account, body.get("offerid").getAsString());
      if (offer == null) {
        return error(404, "No offer " + body.get("offerid").getAsString());
      }
      state(backend, account, offer).addProperty("saved", body.get("preference").getAsString().equals("T"));
      return ok(object("header", StandInBackend.success(), "status", "Success"));
    }
    if (p.length < 4 || p.length > 6 || !p[0].equals("tds") || !p[1].equals("patrons") || !p[3].equals("offers")) {
      return null;
    }
    String account = r.patron(backend.tokens);
    StandInBackend.Response refused = StandInBackend.refusal(account, p[2], "offers");
    if (refused != null) {
      return refused;
    }
    if (p.length == 4 && r.method.equals("GET")) {
      JsonArray shown = new JsonArray();
      for (JsonElement element : backend.data.getAsJsonObject("account").getAsJsonArray("offers")) {
        JsonObject offer = element.getAsJsonObject();
        if (isGuests(offer, account) && !state(backend, account, offer).get("trashed").getAsBoolean()) {
          shown.add(shown(backend, account, offer));
        }
      }
      return ok(shown);
    }
    JsonObject offer = offer(backend, account, p[4]);
    if (offer == null || state(backend, account, offer).get("trashed").getAsBoolean()) {
      return error(404, "No offer " + p[4]);
    }
    JsonObject state = state(backend, account, offer);
    if (p.length == 5 && r.method.equals("GET")) {
      return ok(shown(backend, account, offer));
    }
    if (p.length == 5 && r.method.equals("DELETE")) {
      // An accepted offer is on the guest's account: it can no longer be trashed.
      if (!state.get("accepted").getAsString().isEmpty()) {
        return error(409, "An accepted offer cannot be removed");
      }
      state.addProperty("trashed", true);
      return ok(object("status", "Success"));
    }
    if (p.length == 6 && p[5].equals("accept") && r.method.equals("POST")) {
      return accept(offer, state, r.json());
    }
    return error(404, "No endpoint " + r.method + " " + r.path);
  }

  /** Accepts once, while the offer runs; a multi-coupon offer needs one of its coupons. */
  private static StandInBackend.Response accept(JsonObject offer, JsonObject state, JsonObject body) {
    if (!state.get("accepted").getAsString().isEmpty()) {
      return error(409, "The offer is already accepted");
    }
    if (offer.has("endDate") && LocalDate.parse(offer.get("endDate").getAsString()).isBefore(LocalDate.now())) {
      return error(410, "The offer has ended");
    }
    JsonArray coupons = offer.has("coupons") ? offer.getAsJsonArray("coupons") : new JsonArray();
    String couponId = body.has("couponId") && !body.get("couponId").isJsonNull() ? body.get("couponId").getAsString() : null;
    JsonObject chosen = null;
    for (JsonElement coupon : coupons) {
      if (couponId == null ? coupons.size() == 1 : coupon.getAsJsonObject().get("couponId").getAsString().equals(couponId)) {
        chosen = coupon.getAsJsonObject();
      }
    }
    if (chosen == null && coupons.size() > 0) {
      return error(400, couponId == null ? "Choose one of the offer's coupons" : "No coupon " + couponId);
    }
    String title = chosen != null ? chosen.get("title").getAsString() : offer.get("title").getAsString();
    state.addProperty("accepted", chosen != null ? chosen.get("couponId").getAsString() : offer.get("offerId").getAsString());
    String code = offer.has("displayId") ? " Show code " + offer.get("displayId").getAsString() + " when you redeem it." : "";
    return ok(object("title", "Offer accepted", "message", title + " is now on your rewards account." + code));
  }

  private static boolean isGuests(JsonObject offer, String account) {
    for (JsonElement patron : offer.getAsJsonArray("patrons")) {
      if (patron.getAsString().equals(account)) {
        return true;
      }
    }
    return false;
  }

  private static JsonObject offer(StandInBackend backend, String account, String offerId) {
    for (JsonElement element : backend.data.getAsJsonObject("account").getAsJsonArray("offers")) {
      JsonObject offer = element.getAsJsonObject();
      if (offer.get("offerId").getAsString().equals(offerId) && isGuests(offer, account)) {
        return offer;
      }
    }
    return null;
  }

  /** The guest's state of the offer, kept beside the offers ("offerState" by account, then offer). */
  private static JsonObject state(StandInBackend backend, String account, JsonObject offer) {
    JsonObject all = backend.data.getAsJsonObject("account");
    if (!all.has("offerState")) {
      all.add("offerState", new JsonObject());
    }
    JsonObject guest = all.getAsJsonObject("offerState");
    if (!guest.has(account)) {
      guest.add(account, new JsonObject());
    }
    String id = offer.get("offerId").getAsString();
    if (!guest.getAsJsonObject(account).has(id)) {
      guest.getAsJsonObject(account).add(id, object("saved", offer.get("pref").getAsString().equals("T"), "accepted", "", "trashed", false));
    }
    return guest.getAsJsonObject(account).getAsJsonObject(id);
  }

  /** The offer as the guest sees it: its state in pref, accepted and the accepted coupon's status. */
  private static JsonObject shown(StandInBackend backend, String account, JsonObject offer) {
    JsonObject state = state(backend, account, offer);
    JsonObject copy = backend.local(offer).getAsJsonObject();
    copy.remove("patrons");
    String accepted = state.get("accepted").getAsString();
    copy.addProperty("pref", state.get("saved").getAsBoolean() ? "T" : "F");
    copy.addProperty("accepted", !accepted.isEmpty());
    if (copy.has("coupons")) {
      for (JsonElement coupon : copy.getAsJsonArray("coupons")) {
        if (coupon.getAsJsonObject().get("couponId").getAsString().equals(accepted)) {
          coupon.getAsJsonObject().addProperty("status", "SUCCESS");
        }
      }
    }
    return copy;
  }
}
