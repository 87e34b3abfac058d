/*
 * The backend stand-in's calls for reservations, restaurant booking and hosts; its data is the "stay" block of backend-data.json.
 */
package backend;

final class StayPart implements StandInBackend.Part {

  @Override
  public StandInBackend.Response route(StandInBackend backend, StandInBackend.Request r, String[] p) {
    return null;
  }
}
