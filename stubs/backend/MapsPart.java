/*
 * The backend stand-in's calls for the indoor map (venues, their files and rooms); its data is the "maps" block of backend-data.json.
 * The map SDK's asset server: an account's venue list (v5.json), each venue version's key list and the files it lists (venue data,
 * POIs, nav graph, style, theme, the background's and each level's map, the sprite sheet), all computed from the venue's data;
 * and find my room's rooms-to-elevator mapping of each hotel.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import javax.imageio.ImageIO;

final class MapsPart implements StandInBackend.Part {

  @Override
  public StandInBackend.Response route(StandInBackend backend, StandInBackend.Request r, String[] p) {
    // findmyroom/rooms-to-elevators.json: each hotel's rooms, by wing, with the elevator POI that serves them.
    if (r.is("GET", "findmyroom/rooms-to-elevators.json")) {
      JsonArray properties = StandInBackend.array();
      for (Map.Entry<String, JsonElement> hotel : backend.data.getAsJsonObject("maps").getAsJsonObject("hotels").entrySet()) {
        JsonObject property = hotel.getValue().getAsJsonObject().deepCopy();
        property.addProperty("property", hotel.getKey());
        properties.add(property);
      }
      return StandInBackend.ok(StandInBackend.object("properties", properties));
    }
    // {stage}/accounts/{account}/...
    if (!r.method.equals("GET") || p.length < 4 || !p[1].equals("accounts")) {
      return null;
    }
    JsonObject maps = backend.data.getAsJsonObject("maps");
    JsonObject account = maps.getAsJsonObject("accounts").getAsJsonObject(p[2]);
    if (account == null) {
      return StandInBackend.error(404, "No map account " + p[2]);
    }
    JsonObject venues = account.getAsJsonObject("venues");
    if (p.length == 4 && p[3].equals("v5.json")) {
      JsonObject list = new JsonObject();
      for (Map.Entry<String, JsonElement> venue : venues.entrySet()) {
        list.add(venue.getKey(), entry(p[2], venue.getKey(), venue.getValue().getAsJsonObject()));
      }
      return StandInBackend.ok(list);
    }
    // {stage}/accounts/{account}/{venue}/{version}/v5/...
    if (p.length < 7 || !p[5].equals("v5")) {
      return null;
    }
    JsonObject venue = venues.getAsJsonObject(p[3]);
    if (venue == null || !venue.get("assetVersion").getAsString().equals(p[4])) {
      return StandInBackend.error(404, "No venue " + p[3] + " version " + p[4]);
    }
    String venueId = p[3];
    if (p.length == 7 && p[6].equals("keyList-" + venueId + ".json")) {
      JsonArray keys = StandInBackend.array();
      for (String key : new String[] {"venueData-" + venueId, "pois-" + venueId, "nav-" + venueId, "style", "theme"}) {
        keys.add(key);
      }
      for (String mapId : venue.getAsJsonObject("maps").keySet()) {
        keys.add(mapId);
      }
      return StandInBackend.ok(keys);
    }
    if (p.length == 8 && p[6].equals("files")) {
      String name = p[7];
      if (name.equals("spritesheet@2x.json")) {
        return StandInBackend.ok(venue.get("spritesheet"));
      }
      if (name.equals("spritesheet@2x.png")) {
        return new StandInBackend.Response(200, null, spriteSheet(venue.getAsJsonObject("spritesheet")));
      }
      String file = name.endsWith(".json") ? name.substring(0, name.length() - ".json".length()) : name;
      return venue.has(file) && !file.equals("maps") && !file.equals("spritesheet")
          ? StandInBackend.ok(venue.get(file))
          : StandInBackend.error(404, "No file " + name);
    }
    if (p.length == 9 && p[6].equals("files") && p[7].equals("maps")) {
      String mapId = p[8].replace(".json", "");
      JsonElement map = venue.getAsJsonObject("maps").get(mapId);
      return map != null ? StandInBackend.ok(map) : StandInBackend.error(404, "No map " + mapId);
    }
    return null;
  }

  /** One venue of the venue list; its files are addressed relative to the asset server. */
  private static JsonObject entry(String accountId, String venueId, JsonObject venue) {
    String version = venue.get("assetVersion").getAsString();
    String base = "accounts/" + accountId + "/" + venueId + "/" + version + "/v5/files/";
    JsonObject files = new JsonObject();
    files.addProperty("venueData", base + "venueData.json");
    files.addProperty("pois", base + "pois.json");
    files.addProperty("nav", base + "nav.json");
    files.addProperty("style", base + "style.json");
    files.addProperty("theme", base + "theme.json");
    files.addProperty("geoJson", base + "maps/${geoJsonId}.json");
    files.addProperty("spritesheet", base + "spritesheet");
    JsonObject entry = new JsonObject();
    entry.addProperty("id", venueId);
    entry.addProperty("name", venue.get("name").getAsString());
    entry.addProperty("airportCode", venue.get("airportCode").getAsString());
    entry.addProperty("locale", venue.get("locale").getAsString());
    entry.addProperty("assetVersion", version);
    entry.addProperty("hasDynamicPOIs", false);
    entry.addProperty("hasDynamicSecurityWaitTimePOIs", false);
    entry.add("positioningSupported", StandInBackend.array());
    entry.add("files", files);
    return entry;
  }

  /** The sprite sheet's image: one solid square per category, where its JSON places it. */
  private static byte[] spriteSheet(JsonObject sprites) {
    int width = 1;
    int height = 1;
    for (JsonElement sprite : sprites.asMap().values()) {
      JsonObject s = sprite.getAsJsonObject();
      width = Math.max(width, s.get("x").getAsInt() + s.get("width").getAsInt());
      height = Math.max(height, s.get("y").getAsInt() + s.get("height").getAsInt());
    }
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    int i = 0;
    for (JsonElement sprite : sprites.asMap().values()) {
      JsonObject s = sprite.getAsJsonObject();
      g.setColor(Color.getHSBColor(i++ * 0.23f, 0.7f, 0.8f));
      g.fillOval(s.get("x").getAsInt(), s.get("y").getAsInt(), s.get("width").getAsInt(), s.get("height").getAsInt());
    }
    g.dispose();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      ImageIO.write(image, "png", out);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return out.toByteArray();
  }
}
