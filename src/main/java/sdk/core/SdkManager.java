/*
 * Declares the contract a manager object offers its callers: lifecycle control, callback and
 * listener registration, card and file lookup, access checks, task scheduling and settings
 * exchange as org.json values. It has no fields and no default methods, so an implementing class
 * supplies every method and holds all the state. Many methods take a Callback alongside their
 * inputs, and many carry a throws clause that callers must account for.
 */
package sdk.core;

import listeners.BackendEventListener;
import listeners.DataListener;
import listeners.ErrorListener;
import listeners.Listener;
import listeners.RfInterfaceListener;

import android.content.Context;

import com.legic.mobile.sdk.g.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import options.Callback;
import options.DeviceInfoUpdate;
import options.FileDefaultType;
import options.FileKeyModeKind;
import options.IdModeKind;
import options.RfStateKind;

import commands.CardReadOptions;
import commands.CardReadRequest;
import commands.CommandOutcome;
import commands.FileIdentifier;
import commands.InterfaceSet;
import commands.PushEvent;
import commands.SecurityCategory;

import files.FileDefinition;
import files.FileDefinitionId;
import files.FileEventType;
import files.FileHandle;
import files.FileStatus;
import files.LcFile;
import files.LcMessage;
import files.LcMessageTarget;
import files.OsType;
import files.StorageInfo;

import notifications.FileUpdate;
import notifications.NotificationMode;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SDK 매니저 인터페이스
 */
public interface SdkManager {
    /**
     * Shares its DeviceInfoUpdate return type with getReaderInfo, and setSettings accepts that
     * same type, so a value read here type-checks when passed back there.
     */
    DeviceInfoUpdate getStatus() throws c_2;

    void start() throws c_2;

    void stop() throws c_2;

    /**
     * Unlike start and stop, release has no throws clause in its signature.
     */
    void release();

    void setPushCallback(Callback listener, PushEvent type);

    void sendRequest(String data, String param, OsType osType, NotificationMode mode);

    void setStatusCallback(ErrorListener listener);

    void setEventCallback(Listener listener);

    /**
     * Of the set...Callback methods, only this one has a throws clause, so registering a
     * FileUpdate listener needs exception handling at the call site.
     */
    void setResponseCallback(FileUpdate listener) throws c_2;

    void setReaderCallback(RfInterfaceListener listener);

    void setDataCallback(DataListener listener);

    void open();

    void close();

    boolean isAppPresent(Callback callback) throws c_2;

    void deleteApp(Callback callback) throws c_2;

    void selectApp(Callback callback) throws c_2;

    void sendEncrypted(byte[] command, Callback callback, FileDefinitionId definitionId) throws c_2;

    void readData(byte[] data, Callback callback);

    void sendCommand(FileKeyModeKind handle, Callback mode);

    void sendRawData(byte[] data, FileKeyModeKind handle, Callback mode);

    void writeData(byte[] data, FileKeyModeKind handle, Callback callback) throws c_2;

    /**
     * Returns a raw ArrayList, so callers must cast each element themselves; listKeys, listCards,
     * listCardsByType and listApps likewise return a raw List.
     */
    ArrayList listInterfaces() throws c_2;

    /**
     * Has exactly the same parameter list as notifyTransfer, so the compiler cannot catch a call
     * to the wrong one; the two longs come in start-then-end order.
     */
    void notifyTransferDone(FileEventType fileState, LcFile transactionId, Callback source, long start, long end);

    void grantAccess(long userId, IdModeKind idMode, Callback callback);

    /**
     * checkAccess and verifyAccess share the shape (long, IdModeKind, Callback) and return
     * boolean, while grantAccess and revokeAccess take the same inputs but return nothing and
     * declare no exception.
     */
    boolean checkAccess(long reserved, IdModeKind idMode, Callback callback) throws c_2;

    boolean verifyAccess(long piccKey, IdModeKind idMode, Callback listener) throws c_2;

    void notifyTransfer(FileEventType fileState, LcFile transactionId, Callback source, long start, long end);

    void revokeAccess(long userId, IdModeKind idMode, Callback callback);

    List listKeys() throws c_2;

    String getSerialNumber() throws c_2;

    String getVersion() throws c_2;

    void logEvent(long time, String eventType, String trackingId, String deviceId) throws c_2;

    void updateSettings(LcMessage message) throws c_2;

    void refresh() throws c_2;

    void onCardChanged(LcFile app);

    String getLastError() throws c_2;

    StorageInfo getStorageInfo() throws c_2;

    int getBatteryLevel() throws c_2;

    boolean isSelected(Callback callback) throws c_2;

    int getCount() throws c_2;

    int getSize() throws c_2;

    OsType getAppSettings() throws c_2;

    DeviceInfoUpdate getReaderInfo() throws c_2;

    SecurityCategory getLicenseInfo() throws c_2;

    /**
     * Three lookups return an LcFile from different keys: a FileDefinitionId here, a
     * FileIdentifier in findCardByKey and a FileDefinition in findCardByDefinition.
     */
    LcFile findCard(FileDefinitionId definitionId) throws c_2;

    LcFile findCardByKey(FileIdentifier fileKey) throws c_2;

    LcFile findCardByDefinition(FileDefinition definition) throws c_2;

    String getState() throws c_2;

    void removeCard(LcFile card);

    void deleteCard(LcFile file) throws c_2;

    void setToken(String token);

    String getSessionToken() throws c_2;

    void setLanguage(String request);

    void updateCardState(LcFile fileHandle, FileDefaultType defaultType, boolean isMobile) throws c_2;

    boolean isRunning();

    void setSettings(DeviceInfoUpdate state) throws c_2;

    /**
     * getConfig has no throws clause, while readConfig returns the same InterfaceSet type and does
     * declare one.
     */
    InterfaceSet getConfig();

    void clearData() throws c_2;

    List listCards() throws c_2;

    List listCardsByType(FileStatus status) throws c_2;

    String getProperty(String key) throws c_2;

    boolean isConnected();

    boolean isLocked();

    JSONArray getJsonSettings() throws c_2;

    JSONArray getJsonConfig() throws c_2;

    /**
     * Each removeListener variant takes one CommandOutcome and differs from the others only by its
     * suffix, so the method name alone decides which removal happens.
     */
    void removeListenerI2(CommandOutcome listener);

    void setTimeout(long ms) throws c_2;

    void removeListenerA(CommandOutcome listener);

    void removeListenerT(CommandOutcome listener);

    void sync() throws c_2;

    void setAppOption(Callback option, RfStateKind appInfo);

    void activateCard(LcFile card) throws c_2;

    void addListener(CommandOutcome listener);

    void removeListenerC(CommandOutcome listener);

    void bindListener(CommandOutcome listener, UUID id, Callback callback);

    void lockCard(LcFile card) throws c_2;

    InterfaceSet readConfig() throws c_2;

    void setAuthCallback(BackendEventListener listener);

    JSONArray getJsonLog() throws c_2;

    long getUptime();

    void removeListenerI(CommandOutcome listener);

    void unregisterListener(CommandOutcome listener);

    void removeListenerU(CommandOutcome listener);

    void setDebug(boolean isDebug);

    void reset() throws c_2;

    void setCardActive(LcFile application, boolean bFlag) throws c_2;

    boolean isReady();

    String getHost();

    String getIdentifier();

    boolean isEnabled();

    /**
     * recordTransaction and recordUsage share one signature, LcFile, Callback, then start and end
     * longs, so their arguments go in the same order.
     */
    void recordTransaction(LcFile transactionData, Callback reader, long start, long end);

    void recordUsage(LcFile transactionData, Callback reader, long start, long end);

    void testConnection(Callback callback);

    void sendMessage(String reason, LcMessageTarget message, String systemCertificate) throws c_2;

    JSONArray getReportJson() throws c_2;

    /**
     * Registering by name declares an exception, but unregisterListenerWithName does not.
     */
    void registerListenerWithName(CommandOutcome listener, String name) throws c_2;

    void unregisterListenerWithName(CommandOutcome listener, String name);

    void onFileNotification(FileHandle handle) throws c_2;

    boolean isBusy();

    void addListenerK(CommandOutcome listener);

    void removeListenerP(CommandOutcome listener);

    void removeListenerQ(CommandOutcome listener);

    void processResponse(CardReadRequest request, CardReadOptions type);

    void removeListenerG(CommandOutcome listener);

    /**
     * scheduleTask and rescheduleTask take identical parameters keyed by a UUID; cancelTask needs
     * only that UUID and a Callback.
     */
    void scheduleTask(UUID taskId, long delay, int type, Callback callback);

    void rescheduleTask(UUID taskId, long delay, int type, Callback callback);

    void cancelTask(UUID taskId, Callback callback);

    /**
     * Accepts a JSONObject, whereas getJsonSettings, getJsonConfig, getJsonLog and getReportJson
     * all return JSONArray.
     */
    void importJson(JSONObject settings) throws c_2;

    long getTimestamp();

    /**
     * Takes an int and returns an int; how the two relate is left to the implementing class.
     */
    int getLimit(int limit) throws c_2;

    /**
     * The only method here that takes an Android Context.
     */
    void attachContext(Context c);

    String getRegion() throws c_2;

    List listApps() throws c_2;

    /**
     * Returns the same SecurityCategory type as getLicenseInfo.
     */
    SecurityCategory getLicenseSettings() throws c_2;

    /**
     * resetCard and restoreCard share one signature taking a single LcFile, as do lockCard and
     * activateCard.
     */
    void resetCard(LcFile stateEntry) throws c_2;

    void restoreCard(LcFile stateEntry) throws c_2;
}
