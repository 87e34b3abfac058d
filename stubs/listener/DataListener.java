/*
 * Stand-in for the card-reader (LEGIC mobile) SDK, which no package registry serves: the messages a reader sends.
 */
package listener;

import model.FileKeyMode;
import model.RfInterface;

public interface DataListener {
  void readerAddedLcMessageEvent(int count, RfInterface rfInterface);

  void readerLcMessageEvent(byte[] data, FileKeyMode mode, RfInterface rfInterface);

  void readerLcMessagePollingEvent(FileKeyMode mode, RfInterface rfInterface);

  void readerPasswordRequestEvent(byte[] data, RfInterface rfInterface);
}
