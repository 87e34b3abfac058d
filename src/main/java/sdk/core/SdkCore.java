/*
 * Connects the SDK's public operations to its plugin, storage, file store, LC message store,
 * interface manager, device info sender and backend client, and passes their results to the
 * notifier. Most methods wrap one component call and turn its exception into an SdkException that
 * carries the same outcome. stop() builds the notifier, stores and backend client, and logEvent
 * then creates the plugin and storage from the context and restores stored state, so the calls
 * must come in that order with setContext first. Registration, LC message synchronization and
 * device info upload each keep in-progress flags in this object, set when a run starts and cleared
 * by the matching result callback. start() and close() take and return the single permit of
 * pluginLock around plugin work.
 */
package sdk.core;

import android.content.Context;

import com.legic.mobile.sdk.backend.BackendException;
import com.legic.mobile.sdk.deviceinfo.DeviceInfoException;
import com.legic.mobile.sdk.exceptions.EncodingException;
import com.legic.mobile.sdk.exceptions.SdkException;
import com.legic.mobile.sdk.files.FileException;
import com.legic.mobile.sdk.lcmessage.LcMessageException;
import com.legic.mobile.sdk.plugin.PluginException;
import com.legic.mobile.sdk.rfinterface.InterfaceException;
import com.legic.mobile.sdk.storage.StorageException;

import api.BackendApi;

import client.BackendClient;

import connector.PluginConnector;

import deviceinfo.DeviceInfoSender;

import storage.SdkStorage;

import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import types.Callback;

import entities.CommandOutcome;
import entities.FileIdentifier;
import entities.InterfaceSet;
import entities.LcMessageStatus;
import entities.PushEvent;
import entities.SecurityCategory;

import errors.SdkErrorId;

import files.FileStore;

import interfaces.InterfaceManager;

import lcmessages.LcMessageStore;

import model.DeviceInfoData;
import model.LcFile;
import model.LcMessage;
import model.LcMessageOrigin;
import model.LcMessageType;
import model.OsType;
import model.StoredLcMessage;
import model.LcMessageTarget;
import model.FileEventType;

import notifier.SdkNotifier;

import plugin.PluginGateway;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementation of the SDK core functions.
 * This class forwards the requests to the different SDK components and
 * passes their results on to the notifier.
 */
public class SdkCore implements SdkManager {

    /**
     * Wait limit for start() in milliseconds: 5 * 1000 = 5000, so a caller blocks at most five
     * seconds for the plugin lock.
     */
    private static final long LOCK_TIMEOUT = 5 * 1000L;

    /**
     * Receives every result and event forwarded here. stop() replaces it with a new instance, so
     * listeners added before a later stop() stay on the old instance.
     */
    private SdkNotifier sdkNotifier;
    /**
     * Reference to the plugin.
     */
    private PluginGateway pluginGateway;
    /**
     * Created in logEvent on the first initialization only; most getters read straight from it and
     * wrap StorageException.
     */
    private SdkStorage sdkStorage;
    /**
     * Manages the stored files and their states.
     */
    private FileStore fileStore;
    /**
     * Created in stop(); holds device info updates and sends them, and its failures are ignored
     * when called through sendDeviceInfos().
     */
    private DeviceInfoSender deviceInfoSender;
    /**
     * Created in stop(); its state is restored from storage in loadStoredState and emptied again
     * when storage is cleared.
     */
    private LcMessageStore lcMessageStore;
    /**
     * Created in stop() and reset by cleanUp; tracks which interfaces are activated and whether
     * they are enabled.
     */
    private InterfaceManager interfaceStatus;
    /**
     * Created and attached in stop(); configureBackend sets key, certificates, host and version
     * during every logEvent call.
     */
    private BackendApi backendApi;
    /**
     * Used to store the pending registration code during an ongoing registration.
     */
    private String pendingRegistrationCode = "";
    /**
     * Holds the supported interfaces during an ongoing registration.
     */
    private InterfaceSet supportedInterfaces = null;
    /**
     * Set by sendRequest from its language argument, then passed as the push token to
     * initRegistration when registerListenerWithName finishes the registration.
     */
    private String registrationToken = null;
    /**
     * Device info captured by sendRequest and stored by initRegistration at the end of the
     * registration.
     */
    private DeviceInfoData deviceInfo = null;
    /**
     * Passed to startRegistration by open(). It becomes true when metaDataInvalid was set, and
     * removeListenerG clears it only on success, so a failed run asks for it again on the next
     * open().
     */
    private boolean syncRequested = false;

    /**
     * Passed unchanged to configureCertificates; nothing in this class assigns it after its
     * declaration.
     */
    private boolean autoStore = true;
    /**
     * Must be set through setContext before the first logEvent, which builds the plugin connector
     * and the storage from it.
     */
    private Context context = null;
    /**
     * In-memory device identity returned by getHost. loadStoredState loads it from storage,
     * cleanUp resets it, and storeDeviceId overwrites it.
     */
    private String deviceId = "";
    /**
     * Cached copy of the stored mobile app id. storeMobileAppId changes it only while isLocked()
     * is false, and loadSettingsFromStorage reloads it.
     */
    private long mobileAppId = 0L;
    /**
     * The id last given to logEvent. It is sent as the client id in sendRequest and stored as the
     * mobile app id by registerListenerWithName.
     */
    private long sdkClientId = 0;
    /**
     * True while a run started by open() is waiting for removeListenerG; while set, open() only
     * sends device infos and starts nothing new.
     */
    private boolean lcMessageSyncing = false;
    /**
     * Set by setSettings when an update goes to the backend. While true, uploadDeviceInfoUpdate
     * only queues updates; removeListenerU clears it.
     */
    private boolean deviceInfoSending = false;
    /**
     * True between unregisterListenerWithName and the end of the registration; setToken refuses to
     * forward a token otherwise.
     */
    private boolean registrationPending = false;
    /**
     * Counter returned by getTimestamp. setTimeout writes it after storage, and loadStoredState
     * loads it or resets it to 0.
     */
    private long lcMessageCounter = 0L;
    /**
     * Returned by isLocked. True once registration data is stored and restored; false after
     * cleanUp or when storage reports the SDK as not initialized.
     */
    private boolean lcInitialized = false;
    /**
     * Set by checkMetaData when the plugin knows a file identifier the file store lacks; the next
     * open() turns it into syncRequested and clears it.
     */
    private boolean metaDataInvalid = false;
    /**
     * Re-entry guard for synchronizeLcMessages; only removeListenerT clears it.
     */
    private boolean synchronizing = false;
    /**
     * Set in logEvent just before a forced synchronization and cleared by removeListenerT when
     * that result is an error.
     */
    private boolean retryPending = false;
    /**
     * Remembers the argument of the latest synchronizeLcMessages call. removeListenerT reads and
     * clears it, and a true value keeps the result from reaching removeListenerG.
     */
    private boolean forceSync = false;
    /**
     * Becomes true only at the end of a successful logEvent, so a failed first call repeats the
     * plugin and storage creation next time.
     */
    private boolean sdkInitialized = false;
    /**
     * Holds a single permit: start() takes it and close() returns it. Each close() must follow a
     * successful start(), because release() adds a permit even when none was taken.
     */
    private final Semaphore pluginLock = new Semaphore(1);

    /**
     * Returns the migration info loaded by the file store; a FileException becomes an SdkException
     * with the same outcome.
     */
    @Override
    public List listKeys() throws SdkException {
        try {
            return fileStore.loadMigrationInfo();
        } catch (FileException e) {
            throw new SdkException(e.getOutcome(), "Error while getting the migration info");
        }
    }


    /**
     * Reads the stored device info; this is storage data, not the queued update that getSettings
     * returns.
     */
    @Override
    public DeviceInfoData getStatus() throws SdkException {
        try {
            return sdkStorage.loadDeviceInfo();
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while retrieving device infos", e);
        }
    }

    /**
     * Reports whether the notifier currently has an LC listener added.
     */
    @Override
    public boolean isConnected() {
        return sdkNotifier.isLcListenerAdded();
    }

    /**
     * True when the LC message store reports queued messages.
     */
    @Override
    public boolean isRunning() {
        return lcMessageStore.hasQueued();
    }

    @Override
    public String getHost() {
        return deviceId;
    }

    /**
     * Counts pending LC messages in storage, not in the in-memory queue that
     * getPendingLcMessageCount reads.
     */
    @Override
    public int getCount() throws SdkException {
        try {
            return sdkStorage.countPendingLc();
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while remove pending lc messages");
        }
    }

    @Override
    public void setLanguage(String lang) {
        sdkNotifier.notifyLanguage(lang);
    }

    /**
     * Handles an unregister result. On an error, or on a backend remote error, local registration
     * data is wiped through cleanUp first.
     */
    @Override
    public void addListenerK(CommandOutcome result) {
        if (result.isError() ||
                result.getErrorType() == CommandOutcome.SdkErrorType.BACKEND_REMOTE_ERROR) {
            try {
                // Cleanup failures are swallowed so the unregister result is always passed on
                // below.
                cleanUp();
            } catch (SdkException e) {
            }
        }
        sdkNotifier.notifyUnregisterResult(result);
    }

    @Override
    public void grantAccess(long sender, types.IdModeKind mode, Callback callback) {
        sdkNotifier.notifyRfActivated(sender, mode, callback);
    }

    @Override
    public void removeListenerC(CommandOutcome result) {
        sdkNotifier.notifyProvisioningResult(result);
    }

    /**
     * Forwards a token only during a pending registration. Both the missing registration and
     * backend failures are reported through removeListenerI2, so the caller always gets a
     * registration result.
     */
    @Override
    public void setToken(String value) {
        try {
            if (registrationPending) {
                backendApi.setToken(value);
            } else {
                removeListenerI2(SdkErrors.create(ErrorCode.GENERAL_ERROR, "no pending registration"));
            }
        } catch (BackendException e) {
            removeListenerI2(e.getOutcome());
        }
    }

    /**
     * Storage is written first and the field only after success, so the in-memory counter is never
     * ahead of the stored one.
     */
    @Override
    public void setTimeout(long val) throws SdkException {
        try {
            sdkStorage.setLcMessageCounter(val);
            lcMessageCounter = val;
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while store data", e);
        }
    }

    /**
     * A storage failure yields an empty array, so configureBackend still goes on, just without
     * stored certificates.
     */
    private Certificate[] getSdkCertificates() {
        try {
            return sdkStorage.loadSdkCertificates();
        } catch (StorageException e) {
            return new Certificate[0];
        }
    }

    /**
     * Device info send failures are ignored here, so open() still starts its synchronization when
     * sending fails.
     */
    private void sendDeviceInfos() {
        try {
            deviceInfoSender.sendDeviceInfos();
        } catch (DeviceInfoException e) {
            // ignored
        }
    }

    /**
     * Completes a registration on a freshly cleared device: it wipes the old state, writes each
     * registration value, restores in-memory state from the new storage and configures the plugin.
     */
    private void initRegistration(long mobileAppId, String registrationCode, String token, DeviceInfoData deviceInfo, InterfaceSet interfaces, String userId) throws SdkException {
        // Must run first, because it clears the plugin and storage and would wipe anything written
        // before it; it also sets lcInitialized false so storeMobileAppId below is not skipped.
        cleanUp();
        clearDeviceInfos();
        storeMobileAppId(mobileAppId);
        // The registration code is stored as the device id, which getDeviceIdBytes later reads
        // back through loadDeviceId for the plugin.
        storeDeviceId(registrationCode);
        storePushToken(token);
        storeDeviceInfo(deviceInfo);
        storeUserId(userId);
        storeSupportedInterfaces(interfaces);
        storeLcInitialized(true);
        storeOsType(OsType.ANDROID);

        // The security category left after cleanUp is read back and written again; any failure,
        // checked or not, falls back to UNKNOWN.
        SecurityCategory securityCategory;
        try {
            securityCategory = sdkStorage.loadSecurityCategory();
        } catch (Exception e) {
            securityCategory = SecurityCategory.UNKNOWN;
        }
        storeSecurityCategory(securityCategory);

        // Reloads identity, settings, files, queue and counter from the storage just written.
        loadStoredState();
        // Called again so the plugin receives the new device id even when loadStoredState took its
        // not-initialized branch.
        configurePluginWithDeviceId();
    }


    /**
     * Starts a backend LC message synchronization unless one is running.
     */
    private void synchronizeLcMessages(boolean published) {
        // Recorded before the re-entry check, so a call during an ongoing run still changes how
        // removeListenerT treats that run's result.
        forceSync = published;
        if (synchronizing) {
            logDebug("LC message synchronize already ongoing...");
            return;
        }
        synchronizing = true;
        try {
            backendApi.startSynchronize(published);
        } catch (BackendException e) {
            // A failed start ends the run at once through removeListenerT, which clears
            // synchronizing.
            removeListenerT(e.getOutcome());
        }
    }

    /**
     * Rebuilds in-memory state from storage. When storage says the SDK was initialized, it
     * restores identity, mobile app id, files, the message queue and the counter, pushes the
     * device id to the plugin and runs both consistency checks; otherwise the fields return to
     * their unregistered values.
     */
    private void loadStoredState() throws SdkException {
        if (isStoredSdkInitialized()) {
            lcInitialized = true;
            deviceId = getStoredDeviceIdentity();
            loadSettingsFromStorage();
            // Files must be loaded before checkMetaData and checkFilesConsistency, since both look
            // files up in the file store.
            loadFilesFromStorage();

            try {
                lcMessageStore.restoreState();
            } catch (LcMessageException e) {
                throw new SdkException(e.getOutcome(), "Error while setting lc Message counter");
            }

            lcMessageCounter = getStoredLcMessageCounter();
            configurePluginWithDeviceId();
            checkMetaData();
            checkFilesConsistency();
        } else {
            lcInitialized = false;
            deviceId = "";
            lcMessageCounter = 0L;
        }
    }

    private void logDebug(String message) {
        // Logs under a fixed tag through SdkErrors.log.
        SdkErrors.log("SdkCoreFunctions", message);
    }

    /**
     * Deactivates the interface for the sender in the plugin and returns the plugin's boolean
     * result.
     */
    @Override
    public boolean verifyAccess(long senderId, types.IdModeKind mode, Callback callback) throws SdkException {
        try {
            return pluginGateway.deactivateInterface(senderId, mode, callback);
        } catch (PluginException e) {
            throw new SdkException(e.getOutcome(), "Error while deactivate the interface", e);
        }
    }

    @Override
    public String getSessionToken() throws SdkException {
        // Null once removeListenerA or registerListenerWithName has ended the registration; that
        // case throws a general error below.
        String regData = pendingRegistrationCode;
        if (regData == null) {
            CommandOutcome result = SdkErrors.create(ErrorCode.GENERAL_ERROR, "No pending registration found");
            throw new SdkException(result, "No pending registration found");
        }
        return regData;
    }


    /**
     * Sends the plugin the Base64 form of the fixed version string from getSdkVersion.
     */
    public void configurePlugin() throws SdkException {
        try {
            pluginGateway.setSdkVersion(getSdkVersionBase64());
        } catch (PluginException e) {
            throw new SdkException(e.getOutcome(), "Error while configure plugin", e);
        }
    }

    @Override
    public List listCards() throws SdkException {
        try {
            return fileStore.listFiles();
        } catch (FileException e) {
            throw new SdkException(e.getOutcome(), "Error while getting files", e);
        }
    }

    /**
     * Takes the result and does nothing with it.
     */
    @Override
    public void unregisterListener(CommandOutcome result) {

    }


    public void storePushToken(String value) throws SdkException {
        try {
            sdkStorage.storePushToken(value);
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while setting push token", e);
        }
    }

    /**
     * Resets the given file's states in the file store; the file's text is appended to the error
     * message.
     */
    @Override
    public void resetFileState(model.LcFile file) throws SdkException {
        try {
            fileStore.resetFileStates(file);
        } catch (FileException e) {
            throw new SdkException(e.getOutcome(), "Error while resetting file states" + file, e);
        }
    }


    @Override
    public synchronized boolean isReady() {
        return sdkInitialized;
    }

    @Override
    public void sendCommand(types.FileKeyModeKind command, Callback callback) {
        // Forwards the command and callback to the notifier as an LC message polling event.
        sdkNotifier.notifyLcMessagePolling(command, callback);
    }

    @Override
    public void setAuthCallback(listeners.BackendEventListener listener) {
        sdkNotifier.addBackendListener(listener);
    }

    /**
     * Returns listFilesAll from the file store, whereas listCards returns listFiles.
     */
    @Override
    public List listApps() throws SdkException {
        try {
            return fileStore.listFilesAll();
        } catch (FileException e) {
            throw new SdkException(e.getOutcome(), "Error while getting files", e);
        }
    }

    @Override
    public void sendRawData(byte[] data, types.FileKeyModeKind settings, Callback callback) {
        sdkNotifier.notifyLcMessageReceived(data, settings, callback);
    }

    /**
     * Reads the stored device id, converts it to bytes and hands it to the plugin.
     */
    public void configurePluginWithDeviceId() throws SdkException {
        try {
            pluginGateway.setDeviceId(getDeviceIdBytes());
        } catch (PluginException e) {
            throw new SdkException(e.getOutcome(), "Error while configure plugin", e);
        }
    }

    public byte[] getDeviceIdBytes() throws SdkException {
        try {
            // The string comes from loadDeviceId, which holds the registration code written by
            // storeDeviceId, and SdkErrors.toBytes turns it into bytes.
            return SdkErrors.toBytes(getStoredRegistrationData());
        } catch (EncodingException e) {
            throw new SdkException(e.getOutcome(), "Error while getting device id");
        }
    }

    /**
     * Activates the interface for the sender in the plugin; the counterpart of verifyAccess.
     */
    @Override
    public boolean checkAccess(long senderId, types.IdModeKind mode, Callback callback) throws SdkException {
        try {
            return pluginGateway.activateInterface(senderId, mode, callback);
        } catch (PluginException e) {
            throw new SdkException(e.getOutcome(), "Error while activate the interface", e);
        }
    }

    @Override
    public void sendToListener(CommandOutcome result, UUID process, Callback callback) {
        sdkNotifier.notifyReaderConnectFailed(result, process, callback);
    }

    /**
     * Reads loadDeviceId, a separate storage entry from the device identity that
     * getStoredDeviceIdentity reads.
     */
    public String getStoredRegistrationData() throws SdkException {
        try {
            return sdkStorage.loadDeviceId();
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while retrieve stored data", e);
        }
    }

    @Override
    public void removeCard(model.LcFile file) {
        sdkNotifier.notifyCardReadResult(file);
    }


    @Override
    public JSONArray getJsonSettings() throws SdkException {
        try {
            return lcMessageStore.peekQueue();
        } catch (LcMessageException e) {
            throw new SdkException(e.getOutcome(), "Error while get all processed Lc Messages");
        }
    }


    /**
     * Supplies the deviceId field in loadStoredState, so getHost reports the device identity, not
     * the registration code.
     */
    public String getStoredDeviceIdentity() throws SdkException {
        try {
            return sdkStorage.loadDeviceIdentity();
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while retrieve stored data", e);
        }
    }

    @Override
    public model.LcFile createCard(model.FileHandle id) throws SdkException {
        try {
            return fileStore.getFile(id);
        } catch (FileException e) {
            throw new SdkException(e.getOutcome(), "Error while getting file " + id, e);
        }
    }

    /**
     * Returns the stored LC message counter from loadLcMessageCounter as an int;
     * getStoredLcMessageCounter reads loadStoredCounter as a long.
     */
    @Override
    public int getBatteryLevel() throws SdkException {
        try {
            return sdkStorage.loadLcMessageCounter();
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while retrieve lc message counter");
        }
    }


    public long getStoredLcMessageCounter() throws SdkException {
        try {
            return sdkStorage.loadStoredCounter();
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while retrieve stored data", e);
        }
    }

    @Override
    public void setStatusCallback(listeners.ErrorListener listener) {
        sdkNotifier.addNeonFileListener(listener);
    }

    @Override
    public void removeListenerI(CommandOutcome result) {
        sdkNotifier.notifyRemoveNeonFileResult(result);
    }

    /**
     * Decides which branch loadStoredState takes.
     */
    public boolean isStoredSdkInitialized() throws SdkException {
        try {
            return sdkStorage.loadSdkInitialized();
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while retrieve stored data", e);
        }
    }

    /**
     * Looks a file up by its definition id; a FileException becomes an SdkException naming that
     * id.
     */
    @Override
    public model.LcFile findCard(model.FileDefinitionId type) throws SdkException {
        try {
            return fileStore.getFileByDefinitionId(type);
        } catch (FileException e) {
            throw new SdkException(e.getOutcome(), "Error getting file with file definition id " + type, e);
        }
    }

    @Override
    public JSONArray getJsonConfig() throws SdkException {
        try {
            return sdkStorage.loadPendingJson();
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while fetch pending LC Message");
        }
    }

    /**
     * Reads the in-memory queue size, without storage access and without exceptions; used by
     * onAppSelected.
     */
    public int getPendingLcMessageCount() {
        return lcMessageStore.getQueuedCount();
    }


    /**
     * Deactivates the interface for the cached mobileAppId in MobileAppIdMode, which is 0 until
     * storeMobileAppId or loadSettingsFromStorage sets it.
     */
    @Override
    public void selectApp(Callback callback) throws SdkException {
        try {
            interfaceStatus.deactivateMobileAppId(mobileAppId, types.IdModeKind.MobileAppIdMode, callback);
        } catch (InterfaceException e) {
            throw new SdkException(e.getOutcome(), "Error while deactivating the interface", e);
        }
    }

    @Override
    public void updateCardState(model.LcFile file, types.FileDefaultType defaultType, boolean enabled) throws SdkException {
        try {
            fileStore.setFileDefaultMode(file, defaultType, enabled);
        } catch (FileException e) {
            throw new SdkException(e.getOutcome(), "Error while setting file default mode to file " + file, e);
        }
    }

    /**
     * Base64 of getSdkVersion; encoding errors become SdkException with the same outcome.
     */
    public byte[] getSdkVersionBase64() throws SdkException {
        try {
            return SdkErrors.encodeBase64(getSdkVersion());
        } catch (EncodingException e) {
            throw new SdkException(e.getOutcome(), "Error while converting sdk version to base64", e);
        }
    }

    @Override
    public void setEventCallback(listeners.Listener listener) {
        sdkNotifier.addReaderListener(listener);
    }

    @Override
    public String getLastError() throws SdkException {
        try {
            return sdkStorage.loadLastError();
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while retrieving device infos", e);
        }
    }

    /**
     * Called by open() before each run, so the notifier starts every synchronization from a reset
     * state.
     */
    public void resetBackendState() {
        sdkNotifier.reset();
    }

    /**
     * Sets the file's active flag in the file store; checkFilesConsistency skips files that are
     * not active.
     */
    @Override
    public void setCardActive(model.LcFile file, boolean enabled) throws SdkException {
        try {
            fileStore.setFileActive(file, enabled);
        } catch (FileException e) {
            throw new SdkException(e.getOutcome(), "Error while deactivate file " + file, e);
        }
    }

    /**
     * Pushes the file's state to the plugin rather than to the file store.
     */
    @Override
    public void activateCard(model.LcFile file) throws SdkException {
        try {
            pluginGateway.setFileState(file);
        } catch (PluginException e) {
            throw new SdkException(e.getOutcome(), "Error while setting file state " + file, e);
        }
    }


    public void loadFilesFromStorage() throws SdkException {
        try {
            fileStore.loadFilesFromStorage();
        } catch (FileException e) {
            throw new SdkException(e.getOutcome(), "Error while loading files from storage", e);
        }
    }

    /**
     * Waits up to LOCK_TIMEOUT for the plugin lock and returns holding it, so the caller must pair
     * it with close().
     */
    @Override
    public void start() throws SdkException {
        try {
            if (pluginLock.tryAcquire(LOCK_TIMEOUT, TimeUnit.MILLISECONDS)) {
                return;
            }
            CommandOutcome result = SdkErrors.create(ErrorCode.GENERAL_ERROR, "Error");
            // This exception is thrown inside the try, so the catch below also catches it and
            // rewraps it as a general error with it as the cause, just like an interrupt during
            // the wait.
            throw new SdkException(result, "Error while acquire lock for plugin operation ");
        } catch (Exception e) {
            CommandOutcome result = SdkErrors.createWithCause(ErrorCode.GENERAL_ERROR, "Error", e);
            throw new SdkException(result, "Error while acquire lock for plugin operation ", e);
        }
    }


    /**
     * Returns the stored file list, not the supported interfaces.
     */
    @Override
    public ArrayList listInterfaces() throws SdkException {
        try {
            return sdkStorage.loadFileList();
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while loading files from storage", e);
        }
    }


    public void loadSettingsFromStorage() throws SdkException {
        try {
            // Only the mobile app id is restored here; the other settings stay as they are.
            mobileAppId = sdkStorage.loadMobileAppId();

        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while loading settings from storage", e);
        }
    }


    @Override
    public void addListener(CommandOutcome result) {
        // Forwards the result to the notifier as a credential info result.
        sdkNotifier.notifyCredentialInfoResult(result);
    }

    @Override
    public void setReaderCallback(listeners.RfInterfaceListener listener) {
        sdkNotifier.addRfListener(listener);
    }

    /**
     * Asks the interface manager whether the interface is activated.
     */
    @Override
    public boolean isAppPresent(Callback callback) throws SdkException {
        try {
            return interfaceStatus.isInterfaceActivated(callback);
        } catch (InterfaceException e) {
            throw new SdkException(e.getOutcome(), "Error while check if the interface is activated", e);
        }
    }

    /**
     * Returns drainSent from the LC message store; LcMessageException becomes SdkException.
     */
    @Override
    public JSONArray getReportJson() throws SdkException {
        try {
            return lcMessageStore.drainSent();
        } catch (LcMessageException e) {
            throw new SdkException(e.getOutcome(), "Error while fetch pending Lc Messages");
        }
    }

    @Override
    public void onCardChanged(model.LcFile file) {
        interfaceStatus.updateInterface(file);
    }

    @Override
    public String getSerialNumber() throws SdkException {
        try {
            return sdkStorage.loadSerialNumber();
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while getting the SDK version from storage", e);
        }
    }

    /**
     * Only the event goes to the notifier; the callback is not used.
     */
    @Override
    public void handlePushEvent(Callback callback, PushEvent event) {
        sdkNotifier.notifyPushEvent(event);
    }

    /**
     * Starts a registration. The plugin's interfaces are read first, so a plugin failure sends
     * nothing and ends the attempt through removeListenerA.
     */
    @Override
    public void sendRequest(String token, String language, model.DeviceInfoData deviceInfo, server.NotificationMode notificationMode) {
        try {
            InterfaceSet interfaces = getConnectionInfo();
            supportedInterfaces = interfaces;
            // The language argument is kept here, and registerListenerWithName later stores it as
            // the push token; the token argument itself goes only to the backend request below.
            registrationToken = language;
            this.deviceInfo = deviceInfo;
            backendApi.sendBackendRequest(sdkClientId, language, deviceInfo, token, interfaces, notificationMode);
        } catch (SdkException | BackendException m) {
            removeListenerA(m.getOutcome());
        }
    }

    /**
     * Builds the notifier, file store, interface manager, device info sender, LC message store and
     * backend client, replacing any earlier instances and their state. It does not create the
     * plugin or storage, which logEvent does, so it must run before logEvent.
     */
    @Override
    public void stop() throws SdkException {
        try {
            sdkNotifier = new SdkNotifier(this);
            fileStore = new FileStore(this);
            interfaceStatus = new InterfaceManager(this);
            deviceInfoSender = new DeviceInfoSender(this);
            lcMessageStore = new LcMessageStore(this);
            backendApi = new BackendClient();
            // Gives the backend client this object, so its results can come back through the
            // callback methods here.
            backendApi.attachCore(this);
            backendApi.setSdkVersion(getSdkVersion());
        } catch (BackendException e) {
            throw new SdkException(e.getOutcome(), "Error while initialize the SDK", e);
        }
    }


    @Override
    public void sendMessage(String file, LcMessageTarget exec, String transactionId) throws SdkException {
        try {
            // Adds a status entry for the file, target and transaction id to the LC message store.
            lcMessageStore.enqueueStatus(file, exec, transactionId);
        } catch (LcMessageException e) {
            throw new SdkException(e.getOutcome(), "Error while remove pending Lc Messages");
        }
    }

    @Override
    public void onAppSelected(Callback callback) {
        // The count is read from memory just before the notifier is told, so it may already be
        // outdated if the queue changes concurrently.
        int count = getPendingLcMessageCount();
        sdkNotifier.notifyReaderAddedLcMessage(count, callback);
    }


    /**
     * Ends a synchronization started by synchronizeLcMessages. For example, a non-forced run
     * started from removeListenerP on success passes its result to removeListenerG, which notifies
     * and allows the next open(); a forced run from logEvent only clears the flags.
     */
    @Override
    public void removeListenerT(CommandOutcome result) {
        if (result.isError()) {
            if (retryPending) {
                retryPending = false;
            }
        }

        // forceSync is copied and cleared together with synchronizing, so the next
        // synchronizeLcMessages starts with clean flags.
        boolean force = forceSync;
        forceSync = false;
        synchronizing = false;
        if (!force) {
            removeListenerG(result);
        }
    }

    /**
     * Activates the interface for the cached mobileAppId; the counterpart of selectApp.
     */
    @Override
    public void deleteApp(Callback callback) throws SdkException {
        try {
            interfaceStatus.activateMobileAppId(mobileAppId, types.IdModeKind.MobileAppIdMode, callback);
        } catch (InterfaceException e) {
            throw new SdkException(e.getOutcome(), "Error while activating the interface", e);
        }
    }


    @Override
    public void restoreCard(model.LcFile file) throws SdkException {
        try {
            // Activates the file in the file store; activateCard instead pushes the file state to
            // the plugin.
            fileStore.activateFile(file);
        } catch (FileException e) {
            throw new SdkException(e.getOutcome(), "Error while activate file " + file, e);
        }
    }

    @Override
    public void scheduleTask(UUID id, long timestamp, int streamData, Callback callback) {
        sdkNotifier.notifyReaderConnectedByProject(id, timestamp, streamData, callback);
    }

    @Override
    public OsType getStorageInfo() throws SdkException {
        try {
            // Reads the stored OS type; initRegistration always writes ANDROID.
            return sdkStorage.loadOsType();
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while getting OsType from storage", e);
        }
    }

    @Override
    public void recordTransaction(LcFile file, Callback callback, long userId, long appId) {
        // Forwards the written file, callback and both ids to the notifier unchanged.
        sdkNotifier.notifyNeonFileWritten(file, callback, userId, appId);
    }

    @Override
    public String getVersion() throws SdkException {
        try {
            // Reads the stored version, which is separate from the fixed getSdkVersion string.
            return sdkStorage.loadVersion();
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while retrieving device infos", e);
        }
    }

    /**
     * Initializes the SDK; it needs setContext and stop() first. The first successful call creates
     * and starts the plugin and storage, applies the security category and restores stored state.
     * Every call starts the plugin and reconfigures the backend, taking message as API key, tag as
     * backend version and flags as host.
     */
    @Override
    public synchronized void logEvent(long id, String message, String tag, String flags) throws SdkException {
        try {
            if (!sdkInitialized) {
                pluginGateway = new PluginConnector(context);
                pluginGateway.attachCore(this);
                pluginGateway.initPlugin();

                sdkStorage = new SdkStorage(context, this);
                sdkStorage.initStorage();

                // The plugin gets the stored security category before configurePlugin and
                // loadStoredState talk to it.
                final SecurityCategory category = sdkStorage.loadSecurityCategory();
                pluginGateway.setPluginCategory(category);
                configurePlugin();
                loadStoredState();
            }

            // Runs on every call, including repeated ones after initialization.
            pluginGateway.startPlugin();

            configureBackend(message, tag, flags);
            if (!sdkInitialized) {
                // When not registered this stores id as the mobile app id. When registered,
                // isLocked() is true, storeMobileAppId does nothing, and the branch below uploads
                // device infos instead.
                storeMobileAppId(id);
                if (isLocked()) {
                    uploadDeviceInfos();
                    // A forced synchronization runs only when the LC message store reports a
                    // status entry; its result does not reach removeListenerG.
                    if (isBusy()) {
                        retryPending = true;
                        synchronizeLcMessages(true);
                    }
                }
            }

            // Overwritten on each call, so the latest id is the one used for the next backend
            // request and registration.
            sdkClientId = id;
            sdkInitialized = true;
        } catch (PluginException | StorageException m) {
            throw new SdkException(m.getOutcome(), "Error while initialize the SDK", m);
        }
    }

    @Override
    public boolean isEnabled() {
        // Reports the interface manager's enabled flag.
        return interfaceStatus.isInterfaceEnabled();
    }

    @Override
    public JSONArray getJsonLog() throws SdkException {
        try {
            return sdkStorage.loadJsonLog();
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while fetch pending LC Message");
        }
    }


    /**
     * Removes the file from storage only, not from the file store.
     */
    @Override
    public void lockCard(model.LcFile file) throws SdkException {
        try {
            sdkStorage.removeFile(file);
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while removing file " + file, e);
        }
    }

    @Override
    public void notifyTransfer(FileEventType loaded, LcFile file, Callback callback, long userId, long appId) {
        // Forwards the sub-file read event to the notifier unchanged.
        sdkNotifier.notifyNeonSubFileRead(loaded, file, callback, userId, appId);
    }

    @Override
    public List listCardsByType(model.FileStatus type) throws SdkException {
        try {
            // Lists file store files with the given status.
            return fileStore.listFilesByStatus(type);
        } catch (FileException e) {
            throw new SdkException(e.getOutcome(), "Error while getting files", e);
        }
    }

    /**
     * Releases the plugin and ignores every exception, including one raised when logEvent never
     * created the plugin.
     */
    @Override
    public void release() {
        try {
            this.pluginGateway.release();
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Ends a registration attempt by clearing the pending flag and code before notifying, so
     * getSessionToken throws from then on.
     */
    @Override
    public void removeListenerA(CommandOutcome result) {
        registrationPending = false;
        pendingRegistrationCode = null;
        sdkNotifier.notifyRegistrationInitialized(result);
    }

    /**
     * Clears the LC message store; storage is cleared separately by refresh.
     */
    @Override
    public void clearData() throws SdkException {
        try {
            lcMessageStore.clear();
        } catch (LcMessageException e) {
            throw new SdkException(e.getOutcome(), "Error while remove processed Lc Messages");
        }
    }

    /**
     * Every exception, checked or not, becomes a general error that names the communication
     * failure.
     */
    @Override
    public String getProperty(String key) throws SdkException {
        try {
            return pluginGateway.queryPlugin(key);
        } catch (Exception e) {
            CommandOutcome result = SdkErrors.createWithCause(ErrorCode.GENERAL_ERROR, "Error while communicate with the plugin", e);
            throw new SdkException(result, "Error while communicate with the plugin");
        }
    }

    @Override
    public void setStateCallback(listeners.StateListener listener) {
        sdkNotifier.addStateListener(listener);
    }

    /**
     * Reads the category without wrapping, so any exception from storage reaches the caller as it
     * is.
     */
    @Override
    public SecurityCategory getSecurityCategory() {
        return sdkStorage.loadSecurityCategory();
    }

    @Override
    public boolean isAppEnabled(Callback callback) throws SdkException {
        try {
            return interfaceStatus.checkInterfaceEnabled(callback);
        } catch (InterfaceException e) {
            throw new SdkException(e.getOutcome(), "Error while check if the interface is enabled", e);
        }
    }

    /**
     * Fixed version string; stop() sends it to the backend client, and configurePlugin sends its
     * Base64 form to the plugin.
     */
    @Override
    public String getSdkVersion() {
        return "3.3.0.0";
    }

    @Override
    public void setInterfaceEnabled(boolean enabled) {
        interfaceStatus.setEnabled(enabled);
    }

    @Override
    public String getDeviceDescription() throws SdkException {
        try {
            return sdkStorage.loadDeviceDescription();
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while retrieving device infos", e);
        }
    }

    /**
     * Writes the LC message directly to storage, not to the in-memory queue.
     */
    @Override
    public void storeLcMessage(LcMessage message) throws SdkException {
        try {
            sdkStorage.storeLcMessage(message);
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while store LC Message");
        }
    }

    /**
     * Marks messages pending in the LC message store; getLimit marks them in storage instead.
     */
    @Override
    public void reset() throws SdkException {
        try {
            lcMessageStore.markPending();
        } catch (LcMessageException e) {
            throw new SdkException(e.getOutcome(), "Error while mark LC messages pending");
        }
    }

    @Override
    public void recordUsage(model.LcFile file, Callback port, long userId, long appId) {
        sdkNotifier.notifyNeonFileRead(file, port, userId, appId);
    }

    /**
     * Writes the file to storage, so lockCard and resetCard are its remove and store pair.
     */
    @Override
    public void resetCard(model.LcFile lcFile) throws SdkException {
        try {
            sdkStorage.storeFile(lcFile);
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while storing file " + lcFile, e);
        }
    }

    @Override
    public void onGattClosed(UUID id, Callback callback) {
        sdkNotifier.notifyReaderDisconnected(id, callback);
    }

    /**
     * Confirms messages in the LC message store; failures become SdkException.
     */
    @Override
    public void sync() throws SdkException {
        try {
            lcMessageStore.confirm();
        } catch (LcMessageException e) {
            throw new SdkException(e.getOutcome(), "Error while remove pending Lc Messages");
        }
    }

    /**
     * Starts a synchronization run. Device infos are sent first with errors ignored; a new run
     * starts only when none is in progress.
     */
    @Override
    public void open() {
        try {
            sendDeviceInfos();
            if (!lcMessageSyncing) {
                // Invalid metadata turns into a synchronization request that stays set until a run
                // succeeds, since only a successful removeListenerG clears syncRequested.
                if (metaDataInvalid) {
                    syncRequested = true;
                    metaDataInvalid = false;
                }
                lcMessageSyncing = true;
                resetBackendState();
                backendApi.startRegistration(syncRequested);
            }
        } catch (BackendException e) {
            // A backend failure ends the run at once, which also clears lcMessageSyncing.
            removeListenerG(e.getOutcome());
        }
    }

    /**
     * Ends a run started by open(). syncRequested is cleared only when the result is a success.
     * Clearing lcMessageSyncing allows the next open().
     */
    @Override
    public void removeListenerG(CommandOutcome result) {
        if (!result.isError()) {
            syncRequested = false;
        }
        lcMessageSyncing = false;
        // The flags are cleared before the notification, so a listener that calls open() from this
        // callback starts a new run.
        sdkNotifier.notifySynchronizeResult(result);
    }

    public void uploadDeviceInfos() throws SdkException {
        // Reloads the stored update through getSettings and takes it through
        // uploadDeviceInfoUpdate, so it is only queued while a send is in flight.
        uploadDeviceInfoUpdate(getSettings());
    }

    @Override
    public model.LcFile findCardByKey(FileIdentifier type) throws SdkException {
        try {
            // Looks a file up by identifier; the same lookup throws a FileException in
            // checkMetaData when the file is missing.
            return fileStore.getFileByIdentifier(type);
        } catch (FileException e) {
            throw new SdkException(e.getOutcome(), "Error getting file with filename " + type, e);
        }
    }

    @Override
    public void notifySubFileWritten(FileEventType written, LcFile file, Callback callback, long userId, long appId) {
        sdkNotifier.notifyNeonSubFileWritten(written, file, callback, userId, appId);
    }

    /**
     * Checks each file identifier the plugin knows against the file store. The first identifier
     * with no file sets metaDataInvalid and stops the loop; for example, with three identifiers
     * and the second missing, the third is never checked. The flag is never cleared here, only by
     * open().
     */
    public void checkMetaData() throws SdkException {
        try {
            List<FileIdentifier> identifiers = pluginGateway.getPluginFileIdentifiers();
            for (FileIdentifier ident : identifiers) {
                try {
                    fileStore.getFileByIdentifier(ident);
                } catch (FileException e) {
                    metaDataInvalid = true;
                    break;
                }
            }

        } catch (PluginException e) {
            throw new SdkException(e.getOutcome(), "Error while checking meta data ", e);
        } catch (Exception e) {
            // Any other exception, including a runtime one, becomes a general error with the
            // original as cause.
            CommandOutcome result = SdkErrors.createWithCause(ErrorCode.GENERAL_ERROR, "Error", e);
            throw new SdkException(result, "Error while checking meta data", e);
        }
    }

    @Override
    public void removeListenerI2(CommandOutcome result) {
        // Sends the registration result; setToken uses this to report its failures.
        sdkNotifier.notifyRegistrationResult(result);
    }


    /**
     * Removes stored active files the plugin no longer has; inactive files are skipped. A file is
     * removed when the plugin reports it as not existing or answers with FILE_NOT_FOUND. Any other
     * plugin error stops the check and comes back as an SdkException.
     */
    public void checkFilesConsistency() throws SdkException {
        try {
            List<LcFile> storedFileList = fileStore.listStoredFiles();
            for (LcFile lcFile : storedFileList) {
                if (!lcFile.isActive()) {
                    continue;
                }
                // Starts true, so a FILE_NOT_FOUND failure, which leaves it untouched, counts as a
                // missing file.
                boolean delete = true;
                // The plugin is asked with an identifier built from the stored file's id number
                // and type.
                FileIdentifier identifier = new FileIdentifier(lcFile.getFileId().getNumber(), lcFile.getFileId().getType());
                try {
                    delete = !pluginGateway.getFileInfo(identifier).exists();
                } catch (PluginException e) {
                    // a file missing in the plugin is removed, other errors are passed on
                    if (e.getOutcome().getDetails().getErrorId() != SdkErrorId.FILE_NOT_FOUND.getCode()) {
                        // Rethrown with the same outcome, so the outer catch wraps it into an
                        // SdkException.
                        throw new PluginException(e.getOutcome());
                    }
                }
                if (delete) {
                    fileStore.removeInconsistentFile(lcFile);
                }
            }
        } catch (FileException | PluginException m) {
            throw new SdkException(m.getOutcome(), "Error while checking files ", m);
        } catch (Exception e) {
            CommandOutcome result = SdkErrors.createWithCause(ErrorCode.GENERAL_ERROR, "Error", e);
            throw new SdkException(result, "Error while checking files", e);
        }
    }

    @Override
    public int getLimit(int amount) throws SdkException {
        try {
            // Passes amount to storage and returns its int result.
            return sdkStorage.markLcMessagePending(amount);
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while mark LC Message as pending");
        }
    }

    @Override
    public types.DeviceInfoUpdate getReaderInfo() throws SdkException {
        try {
            // Returns the device info held by the sender; removeListenerU merges it with a failed
            // update.
            return deviceInfoSender.getDeviceInfo();
        } catch (DeviceInfoException e) {
            throw new SdkException(e.getOutcome(), "Error while retrieving device infos", e);
        }
    }

    @Override
    public long getTimestamp() {
        // Returns the in-memory counter with no storage access.
        return lcMessageCounter;
    }

    @Override
    public String getRegion() throws SdkException {
        try {
            // Returns the stored push token, the value initRegistration stores from
            // registrationToken.
            return sdkStorage.loadPushToken();
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while getting push token", e);
        }
    }

    @Override
    public void setAppOption(Callback callback, types.RfStateKind mode) {
        // The interface manager is updated before listeners hear of the new mode.
        interfaceStatus.setInterfaceMode(callback, mode);
        sdkNotifier.notifyRfInterfaceChanged(callback, mode);
    }

    /**
     * Configures the backend client in a fixed order: key, certificates, host, version. The
     * certificates are those in storage, or none if reading them fails.
     */
    public void configureBackend(String apiKey, String backendVersion, String backendHost) throws SdkException {
        try {
            backendApi.setApiKey(apiKey);
            backendApi.configureCertificates(autoStore, getSdkCertificates());
            backendApi.setBackendHost(backendHost);
            backendApi.setBackendVersion(backendVersion);
        } catch (BackendException e) {
            throw new SdkException(e.getOutcome(), "Error while configure backend", e);
        }
    }

    @Override
    public void close() {
        // Returns the permit taken by start().
        pluginLock.release();
    }

    @Override
    public void rescheduleTask(UUID currentProcess, long timeout, int battery, Callback callback) {
        sdkNotifier.notifyReaderConnected(currentProcess, timeout, battery, callback);
    }


    /**
     * Stores the supported interfaces; registration passes those read from the plugin in
     * sendRequest.
     */
    public void storeSupportedInterfaces(InterfaceSet supportedInterfaces) throws SdkException {
        try {
            sdkStorage.storeSupportedInterfaces(supportedInterfaces);
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while store supported rf Interfaces", e);
        }
    }

    @Override
    public boolean isBusy() {
        // True when the LC message store reports a status entry; logEvent uses it to decide on a
        // forced synchronization.
        return lcMessageStore.hasStatus();
    }

    @Override
    public void refresh() throws SdkException {
        try {
            // Clears processed LC messages in storage; getProcessedLcMessageCount counts the same
            // set.
            sdkStorage.clearProcessedLcMessages();
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while clear all processed LC Message");
        }
    }

    /**
     * Writes the security category to storage; initRegistration writes back the category it read
     * or UNKNOWN.
     */
    public void storeSecurityCategory(SecurityCategory securityCategory) throws SdkException {
        try {
            sdkStorage.storeSecurityCategory(securityCategory);
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error getting security category", e);
        }
    }

    @Override
    public InterfaceSet getConnectionInfo() throws SdkException {
        try {
            // Reads the supported interfaces from the plugin; getAppInfo reads the stored ones.
            return pluginGateway.getPluginInterfaces();
        } catch (PluginException e) {
            throw new SdkException(e.getOutcome(), "Error while the supported interfaces from plugin", e);
        }
    }

    @Override
    public SecurityCategory getLicenseInfo() throws SdkException {
        try {
            // Reads loadSecurityLevel, which is separate from the category that
            // getSecurityCategory reads.
            return sdkStorage.loadSecurityLevel();
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error getting security category", e);
        }
    }

    /**
     * Stores the OS type; initRegistration always passes ANDROID.
     */
    public void storeOsType(OsType type) throws SdkException {
        try {
            sdkStorage.storeOsType(type);
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while setting OsType to storage", e);
        }
    }

    @Override
    public void importJson(JSONObject json) throws SdkException {
        try {
            LcMessageStatus status = lcMessageStore.handleResponse(json);
            // A null status or one that is not pending is handled without telling the notifier.
            if (status != null && status.isPending()) {
                sdkNotifier.notifyLcMessageSent(status);
            }
        } catch (LcMessageException e) {
            throw new SdkException(e.getOutcome(), "Error while process LC messages from backend");
        }
    }

    /**
     * Handles the result of the run started by open(). An error falls back to a non-forced
     * synchronizeLcMessages, whose result then reaches removeListenerG through removeListenerT; a
     * success ends the run directly.
     */
    @Override
    public void removeListenerP(CommandOutcome result) {
        if (result.isError()) {
            synchronizeLcMessages(false);
        } else {
            removeListenerG(result);
        }
    }


    /**
     * Stores the device info; a failure reports a push token error message.
     */
    public void storeDeviceInfo(DeviceInfoData deviceInfo) throws SdkException {
        try {
            sdkStorage.storeDeviceInfo(deviceInfo);
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while setting push token", e);
        }
    }

    @Override
    public void processResponse(entities.CardReadRequest result, entities.CardReadOptions values) {
        // Forwards the read request and its options to the notifier unchanged.
        sdkNotifier.notifyCardReadRequest(result, values);
    }

    @Override
    public void removeListenerQ(CommandOutcome result) {
        sdkNotifier.notifyAddNeonFileResult(result);
    }

    /**
     * Writes only while not registered. After registration the stored id stays fixed and later
     * calls, such as the one in logEvent, change nothing.
     */
    public void storeMobileAppId(long mobileAppId) throws SdkException {
        try {
            if (!isLocked()) {
                sdkStorage.saveMobileAppId(mobileAppId);
                this.mobileAppId = mobileAppId;
            }
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error storing mobile app id", e);
        }
    }

    @Override
    public void revokeAccess(long senderId, types.IdModeKind mode, Callback callback) {
        // Tells the notifier the interface was deactivated for the sender and mode.
        sdkNotifier.notifyRfDeactivated(senderId, mode, callback);
    }

    @Override
    public InterfaceSet getAppInfo() throws SdkException {
        try {
            // Reads the stored supported interfaces; getConnectionInfo asks the plugin.
            return sdkStorage.loadSupportedInterfaces();
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while the supported interfaces from storage", e);
        }
    }

    /**
     * Queues the update, then sends it unless a send is in flight; in that case removeListenerU
     * calls sendDeviceInfos again once the current result arrives.
     */
    public void uploadDeviceInfoUpdate(types.DeviceInfoUpdate update) throws SdkException {
        update.isValid();
        deviceInfoSender.storeDeviceInfoUpdate(update);
        if (deviceInfoSending) {
            return;
        }
        try {
            deviceInfoSender.sendDeviceInfos();
        } catch (DeviceInfoException e) {
            throw new SdkException(e.getOutcome(), "Error while send device infos to backend");
        }
    }

    @Override
    public boolean isLocked() {
        // True once registration data is loaded or written; false after cleanUp.
        return lcInitialized;
    }

    /**
     * Storage first, then the field, so a failed write leaves the in-memory flag unchanged.
     */
    public void storeLcInitialized(boolean initialized) throws SdkException {
        try {
            sdkStorage.storeLcInitialized(initialized);
            this.lcInitialized = initialized;
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while setting stored data", e);
        }
    }

    @Override
    public void setSettings(types.DeviceInfoUpdate update) throws SdkException {
        // Set before sending, so updates arriving in the meantime are only queued by
        // uploadDeviceInfoUpdate until removeListenerU clears it.
        deviceInfoSending = true;
        try {
            backendApi.sendDeviceInfoUpdate(update);
        } catch (BackendException e) {
            throw new SdkException(e.getOutcome(), "Error while send device infos to backend");
        }
    }

    @Override
    public void sendEncrypted(byte[] byteArray, Callback port, model.FileHandle token) throws SdkException {
        try {
            // Queues bytes received from the reader as a HOST-origin LCPROJ message, tagged with
            // the cached mobile app id and the in-memory device identity.
            lcMessageStore.enqueue(LcMessageOrigin.HOST, LcMessageType.LCPROJ, token, mobileAppId, getHost(), port, byteArray);
        } catch (LcMessageException e) {
            throw new SdkException(e.getOutcome(), "Error while store LC message from reader");
        }
    }

    @Override
    public void setFilter(server.FileUpdate file) throws SdkException {
        try {
            // Applies the server's file update to the file store; failures become SdkException.
            fileStore.applyFileUpdate(file);
        } catch (FileException e) {
            throw new SdkException(e.getOutcome(), "Error while handling file update from server");
        }
    }

    /**
     * Handles the result of a device info send. With no queued update it returns at once. On an
     * error, the queued update is merged with the current device info and, if the merge is valid,
     * each non-null field is written to storage. On success the update is removed from the queue.
     * Either way the next send is started.
     */
    @Override
    public void removeListenerU(CommandOutcome result) {
        try {
            types.DeviceInfoUpdate update = deviceInfoSender.peekDeviceInfoUpdate();
            if (update == null) {
                return;
            }
            if (result.isError()) {
                types.DeviceInfoUpdate info = getReaderInfo();
                // For example, if only the device name was updated, the merge keeps the current
                // values for the rest, and the null checks below skip every field that stays null.
                types.DeviceInfoUpdate istate = types.DeviceInfoUpdate.merge(info, update);
                if (istate.isValid()) {
                    if (istate.getDeviceName() != null) {
                        sdkStorage.storeDeviceName(istate.getDeviceName());
                    }
                    if (istate.getSerialNumber() != null) {
                        sdkStorage.storeSerialNumber(istate.getSerialNumber());
                    }
                    if (istate.getRegion() != null) {
                        sdkStorage.storeRegion(istate.getRegion());
                    }
                    if (istate.getDeviceType() != null) {
                        sdkStorage.storeDeviceType(istate.getDeviceType());
                    }
                    if (istate.getDeviceInfo() != null) {
                        sdkStorage.storeDeviceInfo(istate.getDeviceInfo());
                    }
                    if (istate.getPushToken() != null) {
                        sdkStorage.storePushToken(istate.getPushToken());
                    }
                    if (istate.getSupportedInterfaces() != null) {
                        sdkStorage.storeSupportedInterfaces(istate.getSupportedInterfaces());
                    }
                    if (istate.getOsType() != null) {
                        sdkStorage.storeOsType(istate.getOsType());
                    }
                    if (istate.getSecurityCategory() != null) {
                        sdkStorage.storeSecurityCategory(istate.getSecurityCategory());
                    }
                }
            } else {
                deviceInfoSender.removeDeviceInfoUpdate(update);
            }
            deviceInfoSending = false;
            deviceInfoSender.sendDeviceInfos();
        } catch (DeviceInfoException | StorageException | SdkException e) {
            // ignored, the sending state is reset below
        } finally {
            // Runs on every path, including the early return, so a later upload is never blocked
            // by a stale flag.
            deviceInfoSending = false;
        }
    }


    @Override
    public void storeStoredLcMessage(StoredLcMessage message) throws SdkException {
        try {
            sdkStorage.storeStoredLcMessage(message);
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while store LC Message");
        }
    }

    /**
     * Finishes the registration with uid as the user id, using the values gathered by sendRequest
     * and unregisterListenerWithName. On success the pending state is cleared. On failure the
     * result is replaced by the failure's outcome and the exception is rethrown; either way the
     * finally block notifies that result.
     */
    @Override
    public void registerListenerWithName(CommandOutcome result, String uid) throws SdkException {
        try {
            initRegistration(sdkClientId, pendingRegistrationCode, registrationToken, deviceInfo, supportedInterfaces, uid);
            pendingRegistrationCode = null;
            supportedInterfaces = null;
            registrationPending = false;
        } catch (SdkException e) {
            // Swapping the result here makes the notification in finally report the failure, not
            // the result passed in.
            result = e.getOutcome();
            throw new SdkException(e.getOutcome(), "Error while finishing registration", e);
        } finally {
            sdkNotifier.notifyRegistrationResult(result);
        }
    }

    @Override
    public long getMobileAppId() {
        // Returns the cached id without reading storage.
        return mobileAppId;
    }

    public void clearDeviceInfos() {
        // Empties the sender's queued updates; initRegistration calls it right after cleanUp.
        deviceInfoSender.clear();
    }

    @Override
    public void write(byte[] bytes, types.FileKeyModeKind fileKeyMode, Callback callback) throws SdkException {
        try {
            pluginGateway.writeData(bytes, fileKeyMode, callback);
        } catch (PluginException e) {
            CommandOutcome result;
            // A full LC message queue keeps its own outcome so callers can tell it apart; any
            // other plugin error becomes a general error.
            if (SdkErrorId.LC_MESSAGE_QUEUE_FULL.getCode() == e.getOutcome().getDetails().getErrorId()) {
                result = e.getOutcome();
            } else {
                result = SdkErrors.createWithCause(ErrorCode.GENERAL_ERROR, "Error while sending message", e);
            }
            throw new SdkException(result, "Error while sending message", e);
        }
    }

    @Override
    public void readData(byte[] range, Callback callback) {
        // Forwards the bytes and callback to the notifier as a password request.
        sdkNotifier.notifyPasswordRequest(range, callback);
    }

    public void storeUserId(String value) throws SdkException {
        try {
            // Stores the user id; registerListenerWithName passes its uid here.
            sdkStorage.storeUserId(value);
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while store data", e);
        }
    }

    @Override
    public int getProcessedLcMessageCount() throws SdkException {
        try {
            // Counts processed LC messages in storage; failures become SdkException.
            return sdkStorage.countProcessedLcMessages();
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while fetch count of processed LC Message");
        }
    }

    @Override
    public synchronized void setContext(Context context) {
        this.context = context;
    }

    /**
     * Wipes registration state: in-memory files and interface state, the lcInitialized flag and
     * the device identity, then the plugin and storage.
     */
    public void cleanUp() throws SdkException {
        try {
            fileStore.clearFiles();
            interfaceStatus.reset();
            lcInitialized = false;
            this.deviceId = "";
            pluginGateway.clearPlugin(); // Clear the plugin before storage.Clear
            sdkStorage.clearStorage();
            // The category read back from the cleared storage is handed to resetSecurityCategory.
            sdkStorage.resetSecurityCategory(sdkStorage.loadSecurityCategory());
        } catch (StorageException | PluginException m) {
            throw new SdkException(m.getOutcome(), "Error while clean up", m);
        }
    }

    /**
     * Marks a registration as pending and keeps uid as the pending registration code, which
     * setToken, getSessionToken and registerListenerWithName rely on.
     */
    @Override
    public void unregisterListenerWithName(CommandOutcome result, String uid) {
        registrationPending = true;
        pendingRegistrationCode = uid;
        sdkNotifier.notifyRegistrationInitialized(result);
    }

    @Override
    public types.DeviceInfoUpdate getSettings() throws SdkException {
        try {
            // Loads the stored update from the device info sender; uploadDeviceInfos sends it on.
            return deviceInfoSender.loadDeviceInfoUpdate();
        } catch (DeviceInfoException e) {
            throw new SdkException(e.getOutcome(), "Error while retrieving device infos", e);
        }
    }


    public void storeDeviceId(String value) throws SdkException {
        try {
            // The field is set before the write, so a failed write leaves memory holding the new
            // id while storage keeps the old one.
            deviceId = value;
            sdkStorage.storeDeviceId(deviceId);
        } catch (StorageException e) {
            throw new SdkException(e.getOutcome(), "Error while store data", e);
        }
    }
}
