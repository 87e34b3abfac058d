/*
 * The backend stand-in's calls for the digital key and the card reader; its data is the "ekey" block of backend-data.json.
 */
package backend;

final class EKeyPart implements StandInBackend.Part {

  @Override
  public StandInBackend.Response route(StandInBackend backend, StandInBackend.Request r, String[] p) {
    return null;
  }
}
