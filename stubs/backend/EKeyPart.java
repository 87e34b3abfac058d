/*
 * The backend stand-in's calls for the digital key and the card reader; its data is the "ekey" block of backend-data.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class EKeyPart implements StandInBackend.Part {

  @Override
  public StandInBackend.Response route(StandInBackend backend, StandInBackend.Request r, String[] p) {
    // The loyalty system's comments on a stay: {"resId", "propCode"} -> its fixed requests (codes).
    if (r.is("POST", "lms-service-backend/v1/getComments")) {
      JsonObject stays = backend.data.getAsJsonObject("ekey").getAsJsonObject("comments");
      JsonElement codes = stays.get(r.json().get("resId").getAsString());
      JsonArray requests = new JsonArray();
      if (codes != null) {
        codes.getAsJsonArray().forEach(code -> requests.add(StandInBackend.object("code", code)));
      }
      return StandInBackend.ok(StandInBackend.object("fixedRequests", requests));
    }
    return null;
  }
}
