/*
 * The backend stand-in's calls for Do & See, markets, properties and location; its data is the "explore" block of backend-data.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ExplorePart implements StandInBackend.Part {

  /** The attraction lists: path name to the key the markets data keeps them under. */
  private static final Map<String, String> LISTS = Map.of("restaurants", "restaurant", "shows", "event", "thingstodo", "thingstodo");

  @Override
  public StandInBackend.Response route(StandInBackend backend, StandInBackend.Request r, String[] p) {
    // experiences/{restaurants|shows|thingstodo}?destination=Las Vegas (a market's name or code), or
    // experiences/restaurants/{id}: attractions in the feed's shape (market and property codes; the
    // preference id the data gives, else the id; the booking hours stay out). An unknown id is a 404;
    // an unknown destination, an empty list.
    if (r.method.equals("GET") && (p.length == 2 || p.length == 3) && p[0].equals("experiences") && LISTS.containsKey(p[1])) {
      String destination = r.query.getOrDefault("destination", "");
      JsonArray list = new JsonArray();
      for (Map.Entry<String, JsonElement> market : backend.data.getAsJsonObject("markets").entrySet()) {
        JsonObject data = market.getValue().getAsJsonObject();
        boolean inMarket = market.getKey().equalsIgnoreCase(destination) || data.get("name").getAsString().equalsIgnoreCase(destination);
        for (JsonElement element : data.getAsJsonArray(LISTS.get(p[1]))) {
          JsonObject item = element.getAsJsonObject().deepCopy();
          if (p.length == 3 ? item.get("id").getAsString().equals(p[2]) : inMarket) {
            item.remove("hours");
            item.add("property", item.get("propertyCode"));
            item.add("shortDescription", item.get("description"));
            if (!item.has("preferenceId")) {
              item.add("preferenceId", item.get("id"));
            }
            item.addProperty("market", market.getKey());
            list.add(backend.local(item));
          }
        }
      }
      if (p.length == 3 && list.isEmpty()) {
        return StandInBackend.error(404, "No " + p[1] + " " + p[2]);
      }
      return StandInBackend.ok(StandInBackend.object(LISTS.get(p[1]), list));
    }
    // The offer server's mbox content: {"mbox": "do&See_featuredRestaurants_2", "parameters": {"market":
    // "LAS", ...}} -> the second featured restaurant card of that market; none (404) past the list's end.
    if (r.is("POST", "target/mbox")) {
      JsonObject body = r.json();
      Matcher mbox = Pattern.compile("(.+)_(\\d+)").matcher(body.get("mbox").getAsString());
      JsonObject placements = backend.data.getAsJsonObject("explore").getAsJsonObject("target");
      JsonElement market = body.getAsJsonObject("parameters").get("market");
      if (mbox.matches() && market != null && placements.has(mbox.group(1))) {
        JsonArray cards = placements.getAsJsonObject(mbox.group(1)).getAsJsonArray(market.getAsString());
        int index = Integer.parseInt(mbox.group(2)) - 1;
        if (cards != null && index >= 0 && index < cards.size()) {
          return StandInBackend.ok(backend.local(cards.get(index)));
        }
      }
      return StandInBackend.error(404, "No content for " + body.get("mbox").getAsString());
    }
    // tripadvisor/locations/{id}: the place of the attraction with this TripAdvisor id, its reviews
    // from the "explore" block, their count and mean rating; 404 when no attraction has the id.
    if (r.method.equals("GET") && p.length == 3 && p[0].equals("tripadvisor") && p[1].equals("locations")) {
      for (JsonElement market : backend.data.getAsJsonObject("markets").asMap().values()) {
        for (String list : LISTS.values()) {
          for (JsonElement element : market.getAsJsonObject().getAsJsonArray(list)) {
            JsonObject item = element.getAsJsonObject();
            if (item.has("tripAdvisorId") && item.get("tripAdvisorId").getAsString().equals(p[2])) {
              JsonElement reviews = backend.data.getAsJsonObject("explore").getAsJsonObject("tripadvisorReviews").get(p[2]);
              JsonArray all = reviews == null ? new JsonArray() : reviews.getAsJsonArray();
              double sum = 0;
              for (JsonElement review : all) {
                sum += review.getAsJsonObject().get("rating").getAsDouble();
              }
              JsonObject place = new JsonObject();
              place.addProperty("location_id", p[2]);
              place.add("name", item.get("name"));
              place.addProperty("rating", all.isEmpty() ? "0" : String.format(java.util.Locale.ROOT, "%.1f", sum / all.size()));
              place.addProperty("num_reviews", String.valueOf(all.size()));
              place.add("reviews", all);
              return StandInBackend.ok(place);
            }
          }
        }
      }
      return StandInBackend.error(404, "No place " + p[2]);
    }
    return null;
  }
}
