/*
 * Stand-in for the card-reader (LEGIC mobile) SDK, which no package registry serves: a reader's connection events.
 */
package listener;

import java.util.UUID;
import model.CommandResult;
import model.LcIdMode;
import model.NeonFileReport;
import model.RfInterface;

public interface Listener {
  void readerConnectEvent(long projectId, LcIdMode mode, int readerId, UUID reader, RfInterface rfInterface);

  void readerConnectFailedEvent(CommandResult result, UUID reader, RfInterface rfInterface);

  void readerDisconnectEvent(UUID reader, RfInterface rfInterface);

  void readerReceivedReaderFoundReportEvent(NeonFileReport report);
}
