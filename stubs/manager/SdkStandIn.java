/*
 * Stand-in for the card-reader (LEGIC mobile) SDK, which no package registry serves, and for the
 * vendor's backend behind it: one per process, it keeps the state the app reads back (started,
 * registered device, key files, active and default file, active radio interfaces) and answers the
 * listeners at once. Key files reach the device as the vendor's backend sends them: deployed for
 * the registered device with deployFile, they arrive with the next synchronisation. No radio or
 * reader is rebuilt: a message to a reader goes nowhere.
 */
package manager;

import android.content.Context;
import android.content.pm.PackageManager;
import com.legic.mobile.sdk.api.exception.SdkException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import listener.BackendEventListener;
import listener.DataListener;
import listener.ErrorListener;
import listener.Listener;
import listener.RfInterfaceListener;
import model.CommandResult;
import model.ErrorInfo;
import model.FileDefaultMode;
import model.FileEntry;
import model.FileKeyMode;
import model.FileState;
import model.NotificationChannel2;
import model.PushType;
import model.RfInterface;
import model.RfState;

public final class SdkStandIn implements SdkApi {
  private static SdkStandIn instance;

  private final Context context;
  private final List<BackendEventListener> backendListeners = new ArrayList<>();
  private final List<ErrorListener> fileListeners = new ArrayList<>();
  private final List<RfInterfaceListener> rfListeners = new ArrayList<>();
  private final List<FileEntry> files = new ArrayList<>();
  private final List<FileEntry> sentByBackend = new ArrayList<>();
  private final Set<RfInterface> activeInterfaces = EnumSet.noneOf(RfInterface.class);
  private long appId;
  private boolean initialized;
  private boolean running;
  private String pendingDevice;
  private String registeredDevice;

  private SdkStandIn(Context context) {
    this.context = context;
  }

  public static synchronized SdkStandIn getInstance(Context context) {
    if (instance == null) {
      instance = new SdkStandIn(context.getApplicationContext());
    }
    return instance;
  }

  /** The vendor's backend sends a key file to [deviceId]; a registered device gets it on its next synchronisation. */
  public synchronized void deployFile(String deviceId, FileEntry file) {
    if (deviceId.equals(registeredDevice)) {
      sentByBackend.add(file);
    }
  }

  @Override
  public void initialize(long appId, String user, String password, String serverUrl) throws SdkException {
    if (appId <= 0 || user.isEmpty() || password.isEmpty()) {
      throw new SdkException("No app id, user or password to initialise with");
    }
    this.appId = appId;
    initialized = true;
  }

  @Override
  public void setRunning(boolean running) {
    this.running = running;
  }

  @Override
  public boolean isStarted() {
    return initialized && running;
  }

  @Override
  public boolean isRegistered() {
    return registeredDevice != null;
  }

  @Override
  public String getSdkVersion() {
    // A fixed text; the real SDK reports its own version.
    return "stand-in";
  }

  @Override
  public void initiateBackendRegistration(String deviceId, NotificationChannel2 channel, String token, PushType pushType) {
    CommandResult result;
    if (!isStarted()) {
      result = error(ErrorInfo.Type.SDK_ERROR, 1, "The SDK is not started");
    } else if (!deviceId.startsWith(appId + "-")) {
      result = error(ErrorInfo.Type.BACKEND_ERROR, 400, "The device id is not this app's");
    } else {
      pendingDevice = deviceId;
      result = new CommandResult(null);
    }
    for (BackendEventListener listener : new ArrayList<>(backendListeners)) {
      listener.backendRegistrationInitializedEvent(result);
    }
  }

  @Override
  public void registerWithToken(String token) {
    CommandResult result;
    if (pendingDevice == null) {
      result = error(ErrorInfo.Type.BACKEND_ERROR, 404, "No registration was started");
    } else if (token == null || token.isEmpty()) {
      result = error(ErrorInfo.Type.BACKEND_ERROR, 401, "No registration token");
    } else {
      registeredDevice = pendingDevice;
      pendingDevice = null;
      result = new CommandResult(null);
    }
    for (BackendEventListener listener : new ArrayList<>(backendListeners)) {
      listener.backendRegistrationFinishedEvent(result);
    }
  }

  @Override
  public void synchronizeWithBackend() {
    for (BackendEventListener listener : new ArrayList<>(backendListeners)) {
      listener.backendSynchronizeStartEvent();
    }
    CommandResult result;
    if (!isRegistered()) {
      result = error(ErrorInfo.Type.BACKEND_ERROR, 403, "The device is not registered");
    } else {
      List<FileEntry> arrived;
      synchronized (this) {
        arrived = new ArrayList<>(sentByBackend);
        sentByBackend.clear();
        files.addAll(arrived);
      }
      for (FileEntry file : arrived) {
        for (ErrorListener listener : new ArrayList<>(fileListeners)) {
          listener.backendNeonFileChangedEvent(file);
        }
      }
      result = new CommandResult(null);
    }
    for (BackendEventListener listener : new ArrayList<>(backendListeners)) {
      listener.backendSynchronizeDoneEvent(result);
    }
  }

  @Override
  public synchronized List<FileEntry> getFiles(FileState state) throws SdkException {
    checkStarted();
    List<FileEntry> found = new ArrayList<>();
    for (FileEntry file : files) {
      if (file.getState() == state) {
        found.add(file);
      }
    }
    return found;
  }

  @Override
  public synchronized List<FileEntry> getAllFiles() throws SdkException {
    checkStarted();
    return new ArrayList<>(files);
  }

  @Override
  public synchronized void setFileActive(FileEntry file, boolean active) throws SdkException {
    checkFile(file);
    file.setActive(active);
  }

  @Override
  public synchronized void setFileDefault(FileEntry file, FileDefaultMode mode, boolean isDefault) throws SdkException {
    checkFile(file);
    for (FileEntry other : files) {
      if (other.getDefaultMode() == mode) {
        other.setDefaultMode(null);
      }
    }
    file.setDefaultMode(isDefault ? mode : null);
  }

  @Override
  public boolean supportsInterface(RfInterface rfInterface) {
    PackageManager pm = context.getPackageManager();
    return rfInterface == RfInterface.NFC_HCE
        ? pm.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION)
        : pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
  }

  @Override
  public synchronized boolean isInterfaceActive(RfInterface rfInterface) {
    return activeInterfaces.contains(rfInterface);
  }

  @Override
  public void setInterfaceActive(RfInterface rfInterface, boolean active) throws SdkException {
    checkStarted();
    if (!supportsInterface(rfInterface)) {
      throw new SdkException("The device has no " + rfInterface + " interface");
    }
    synchronized (this) {
      if (active) {
        activeInterfaces.add(rfInterface);
      } else {
        activeInterfaces.remove(rfInterface);
      }
    }
    for (RfInterfaceListener listener : new ArrayList<>(rfListeners)) {
      listener.rfInterfaceChangeEvent(rfInterface, active ? RfState.ACTIVATED : RfState.DEACTIVATED);
    }
  }

  @Override
  public void sendLcMessage(byte[] data, FileKeyMode mode, RfInterface rfInterface) throws SdkException {
    if (!isInterfaceActive(rfInterface)) {
      throw new SdkException(rfInterface + " is not active");
    }
  }

  @Override
  public void addBackendEventListener(BackendEventListener listener) {
    backendListeners.add(listener);
  }

  @Override
  public void addDataListener(DataListener listener) {
    // No reader sends messages here.
  }

  @Override
  public void addErrorListener(ErrorListener listener) {
    fileListeners.add(listener);
  }

  @Override
  public void addRfInterfaceListener(RfInterfaceListener listener) {
    rfListeners.add(listener);
  }

  @Override
  public void addListener(Listener listener) {
    // No reader connects here.
  }

  private void checkStarted() throws SdkException {
    if (!isStarted()) {
      throw new SdkException("The SDK is not started");
    }
  }

  private void checkFile(FileEntry file) throws SdkException {
    checkStarted();
    if (file == null || !files.contains(file)) {
      throw new SdkException("No such file on the device");
    }
  }

  private static CommandResult error(ErrorInfo.Type type, int code, String message) {
    return new CommandResult(new ErrorInfo(type, code, message));
  }
}
