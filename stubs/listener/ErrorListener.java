/*
 * Stand-in for the card-reader (LEGIC mobile) SDK, which no package registry serves: the key files' events (changed, added, removed, read and written by a reader).
 */
package listener;

import model.CommandResult;
import model.FileEntry;
import model.NeonSubFileRecord;
import model.RfInterface;

public interface ErrorListener {
  void backendNeonFileChangedEvent(FileEntry file);

  void backendRequestAddNeonFileDoneEvent(CommandResult result);

  void backendRequestRemoveNeonFileDoneEvent(CommandResult result);

  void readerReadNeonFileEvent(FileEntry file, RfInterface rfInterface);

  void readerWriteNeonFileEvent(FileEntry file, RfInterface rfInterface);

  void readerReadNeonSubFileEvent(NeonSubFileRecord record, FileEntry file, RfInterface rfInterface);

  void readerWriteNeonSubFileEvent(NeonSubFileRecord record, FileEntry file, RfInterface rfInterface);
}
