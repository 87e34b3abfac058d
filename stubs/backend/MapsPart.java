/*
 * The backend stand-in's calls for the indoor map (venues, their files and rooms); its data is the "maps" block of backend-data.json.
 */
package backend;

final class MapsPart implements StandInBackend.Part {

  @Override
  public StandInBackend.Response route(StandInBackend backend, StandInBackend.Request r, String[] p) {
    return null;
  }
}
