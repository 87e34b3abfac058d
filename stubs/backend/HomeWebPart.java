/*
 * The backend stand-in's calls for onboarding, home, deep links, web screens and messages; its data is the "homeweb" block of backend-data.json.
 */
package backend;

import com.google.gson.JsonArray;

final class HomeWebPart implements StandInBackend.Part {

  @Override
  public StandInBackend.Response route(StandInBackend backend, StandInBackend.Request r, String[] p) {
    // The signed-in guest's message-center recommendations: tds/patrons/{number}/recommendations.
    if (r.is("GET", "tds/patrons/" + (p.length > 2 ? p[2] : "") + "/recommendations")) {
      String account = r.patron(backend.tokens);
      StandInBackend.Response refused = StandInBackend.refusal(account, p[2], "recommendations");
      if (refused != null) {
        return refused;
      }
      JsonArray mine = backend.data.getAsJsonObject("homeweb").getAsJsonObject("recommendations").getAsJsonArray(account);
      return StandInBackend.ok(StandInBackend.object("RecommendationList",
          StandInBackend.object("recommendation", backend.local(mine == null ? new JsonArray() : mine))));
    }
    return null;
  }
}
