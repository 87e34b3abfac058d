/*
 * The backend stand-in's calls for reservations, restaurant booking and hosts; its data is the "stay" block of backend-data.json.
 */
package backend;

import static backend.StandInBackend.object;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

final class StayPart implements StandInBackend.Part {

  @Override
  public StandInBackend.Response route(StandInBackend backend, StandInBackend.Request r, String[] p) {
    // The payment service's card token, asked for when a table needs a card: a payment stand-in
    // accepts no card, so it answers as the service does for a declined card (402 and the error).
    if (r.is("POST", "v1/tokens")) {
      return new StandInBackend.Response(402, object("error", object("type", "card_error", "code", "card_declined",
          "message", "Your card was declined.", "param", "number")));
    }
    // The guest's personal hosts: tds/patrons/{number}/hosts, signed with the guest's token; the
    // hosts by property, as the "stay" block keeps them per account (none: an empty list).
    if (r.method.equals("GET") && p.length == 4 && p[0].equals("tds") && p[1].equals("patrons") && p[3].equals("hosts")) {
      String account = r.patron(backend.tokens);
      StandInBackend.Response refused = StandInBackend.refusal(account, p[2], "hosts");
      if (refused != null) {
        return refused;
      }
      JsonElement hosts = backend.data.getAsJsonObject("stay").getAsJsonObject("hosts").get(account);
      return StandInBackend.ok(hosts != null ? backend.local(hosts) : object("dominantPropertyCode", backend.accountByNumber(account).get("propcode"),
          "hostProp", new JsonArray()));
    }
    return null;
  }
}
