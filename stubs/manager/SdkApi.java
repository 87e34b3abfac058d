/*
 * Stand-in for the card-reader (LEGIC mobile) SDK, which no package registry serves: its manager,
 * with the members the app's card-reader bridge calls. SdkStandIn implements it.
 */
package manager;

import com.legic.mobile.sdk.api.exception.SdkException;
import java.util.List;
import listener.BackendEventListener;
import listener.DataListener;
import listener.ErrorListener;
import listener.Listener;
import listener.RfInterfaceListener;
import model.FileDefaultMode;
import model.FileEntry;
import model.FileKeyMode;
import model.FileState;
import model.NotificationChannel2;
import model.PushType;
import model.RfInterface;

public interface SdkApi {
  void initialize(long appId, String user, String password, String serverUrl) throws SdkException;

  void setRunning(boolean running);

  boolean isStarted() throws SdkException;

  boolean isRegistered() throws SdkException;

  String getSdkVersion();

  void initiateBackendRegistration(String deviceId, NotificationChannel2 channel, String token, PushType pushType);

  void registerWithToken(String token);

  void synchronizeWithBackend();

  List<FileEntry> getFiles(FileState state) throws SdkException;

  List<FileEntry> getAllFiles() throws SdkException;

  void setFileActive(FileEntry file, boolean active) throws SdkException;

  void setFileDefault(FileEntry file, FileDefaultMode mode, boolean isDefault) throws SdkException;

  boolean supportsInterface(RfInterface rfInterface) throws SdkException;

  boolean isInterfaceActive(RfInterface rfInterface) throws SdkException;

  void setInterfaceActive(RfInterface rfInterface, boolean active) throws SdkException;

  void sendLcMessage(byte[] data, FileKeyMode mode, RfInterface rfInterface) throws SdkException;

  void addBackendEventListener(BackendEventListener listener) throws SdkException;

  void addDataListener(DataListener listener) throws SdkException;

  void addErrorListener(ErrorListener listener) throws SdkException;

  void addRfInterfaceListener(RfInterfaceListener listener) throws SdkException;

  void addListener(Listener listener) throws SdkException;
}
