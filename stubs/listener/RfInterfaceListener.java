/*
 * Stand-in for the card-reader (LEGIC mobile) SDK, which no package registry serves: the radio interfaces' events.
 */
package listener;

import model.LcIdMode;
import model.RfInterface;
import model.RfState;

public interface RfInterfaceListener {
  void rfInterfaceActivatedEvent(long projectId, LcIdMode mode, RfInterface rfInterface);

  void rfInterfaceDeactivatedEvent(long projectId, LcIdMode mode, RfInterface rfInterface);

  void rfInterfaceChangeEvent(RfInterface rfInterface, RfState state);
}
