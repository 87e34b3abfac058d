/*
 * The backend stand-in's calls for onboarding, home, deep links, web screens and messages; its data is the "homeweb" block of backend-data.json.
 */
package backend;

final class HomeWebPart implements StandInBackend.Part {

  @Override
  public StandInBackend.Response route(StandInBackend backend, StandInBackend.Request r, String[] p) {
    return null;
  }
}
