/*
 * The backend stand-in's calls for Do & See, markets, properties and location; its data is the "explore" block of backend-data.json.
 */
package backend;

final class ExplorePart implements StandInBackend.Part {

  @Override
  public StandInBackend.Response route(StandInBackend backend, StandInBackend.Request r, String[] p) {
    return null;
  }
}
