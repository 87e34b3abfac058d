/*
 * Stand-in for the card-reader (LEGIC mobile) SDK, which no package registry serves: the vendor backend's events (registration, synchronisation).
 */
package listener;

import model.CommandResult;

public interface BackendEventListener {
  void backendRegistrationInitializedEvent(CommandResult result);

  void backendRegistrationFinishedEvent(CommandResult result);

  void backendSynchronizeStartEvent();

  void backendSynchronizeDoneEvent(CommandResult result);

  void backendUnregisteredEvent(CommandResult result);
}
