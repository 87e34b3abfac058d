/*
 * The backend stand-in's calls for push, React Native, the debug menu, app update and calendar; its data is the "shell" block of backend-data.json.
 */
package backend;

final class ShellPart implements StandInBackend.Part {

  @Override
  public StandInBackend.Response route(StandInBackend backend, StandInBackend.Request r, String[] p) {
    return null;
  }
}
