/*
 * Connects a React Native JavaScript app to the access SDK held in mManager. @ReactMethod calls
 * from JavaScript resolve or reject a Promise. The SDK listener callbacks, which this module
 * implements and registers on itself, report back by emitting device events. internalBuild creates
 * the manager lazily on the first call that needs it, reading the app id, user, password and token
 * that initSdk stores in private SharedPreferences; if initSdk has not run first, the SDK is
 * initialized with 0 and empty strings. Registration runs in stages: initiateRegistration starts
 * it, the initialized callback continues with registerWithToken, and the finished callback
 * switches on the BLE peripheral interface.
 */
package com.cytemex.core;

import manager.SdkApi;

import listener.BackendEventListener;
import listener.DataListener;
import listener.ErrorListener;
import listener.Listener;
import listener.RfInterfaceListener;

import model.CommandResult;
import model.ErrorInfo;
import model.FileAttributeValue;
import model.FileDefaultMode;
import model.FileEntry;
import model.FileKeyMode;
import model.FileState;
import model.LcIdMode;
import model.NeonFileReport;
import model.NeonSubFileRecord;
import model.NotificationChannel2;
import model.PushType;
import model.RfInterface;
import model.RfState;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.legic.mobile.sdk.api.exception.SdkException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * registerListeners adds this one instance as every SDK listener, so all the callbacks below
 * arrive on the same object that serves the JavaScript calls and shares its mManager.
 */
public class LEGICBridgeModule extends ReactContextBaseJavaModule implements BackendEventListener,
    Listener, RfInterfaceListener, DataListener, ErrorListener{
  /**
   * Null until internalBuild runs. initiateRegistration, isRegisteredToBackend and initSdk build
   * it when missing, while getSdkVersion, isSdkStarted, synchronize and the file methods use it as
   * they find it.
   */
  private SdkApi mManager;
  /**
   * Name under which JavaScript reaches this module through NativeModules; also the logcat tag and
   * the prefix of every emitted log message.
   */
  public static final String REACT_CLASS = "LEGICBridge";

  /**
   * Keys into the MY_PREFS_NAME preferences: initSdk writes them, and internalBuild,
   * initiateRegistration and registerWithToken read them back with defaults of 0 or an empty
   * string.
   */
  private static String LEGIC_APP_ID="LEGICAppID";
  private static String LEGIC_USER="LEGICUser";
  private static String LEGIC_PASSWORD="LEGICPassword";
  /**
   * Not a preference key: this value is passed as the server argument to initialize.
   */
  private static String LEGIC_SERVER_URL="https://api.legicconnect.com/public";
  private static String LEGIC_TOKEN="LegicToken";

  private static final String MY_PREFS_NAME = "DemoAppPrefs";
  /**
   * Static and overwritten by each constructor call, so the static emitDeviceEvent sends through
   * the context of the most recently created module.
   */
  private static ReactApplicationContext reactContext;
  private static final String LEGIC_LOG_EVENT = "legicLogEvent";

  private static final String SUCCESS  = "SUCCESS"; 
  /**
   * Preference key under which initiateRegistration stores the composed backend device id.
   */
  private static String DEVICE_ID = "DeviceID";


  @Override
  public String getName() {
      return REACT_CLASS;
  }


  public LEGICBridgeModule(ReactApplicationContext reactContext){
    super(reactContext);
    LEGICBridgeModule.reactContext = reactContext;
  }

  @ReactMethod
  public void exampleMethod() {
    // does nothing
  }

  /**
   * Builds the backend device id from the stored app id and the caller's id: app id 42 and
   * deviceId "abc" give "42-abc", or "0-abc" when initSdk never stored an app id. The promise
   * resolves as soon as the request is issued; success or failure is reported only by the
   * registration callbacks below, as device events.
   */
  @ReactMethod
  public void initiateRegistration(String deviceId, Promise promise) {
    printLogAndEmitLogEvent("Initiating registration for device "+deviceId);

    if (mManager==null){
      try{
        // A build failure rejects and returns before any preference is read or written.
        internalBuild();
      } catch (SdkException e) {
        promise.reject(e);
        return;
      }
    }

    SharedPreferences prefs = this.getReactApplicationContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
    String legicAppId = String.valueOf(prefs.getLong(LEGIC_APP_ID, 0));
    String legicFkt = prefs.getString(LEGIC_TOKEN, "");

    SharedPreferences.Editor editor = prefs.edit();
    String backendDeviceId = legicAppId+"-"+deviceId;
    editor.putString(DEVICE_ID, backendDeviceId);
    editor.apply();
    /* call back end registration */
    mManager.initiateBackendRegistration(backendDeviceId,
      NotificationChannel2.NONE,legicFkt, PushType.FCM);
    printLogAndEmitLogEvent("Backend registration initialized");

    promise.resolve(SUCCESS);
  }

  /**
   * Resolves true without changes when Bluetooth is already on. Otherwise it needs the
   * BLUETOOTH_CONNECT permission and resolves with the boolean from BluetoothAdapter.enable(),
   * which tells whether enabling was started, not that the adapter is already on.
   */
  @ReactMethod
  public void enableAndroidBluetooth(Promise promise) {
    try {
      printLogAndEmitLogEvent("Enabling bluetooth for Android");
      BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
      if (mBluetoothAdapter.isEnabled()) {
        promise.resolve(true);
        return;
      }
        else {
        printLogAndEmitLogEvent("Bluetooth is no enabled, will try activate it");
        if (ContextCompat.checkSelfPermission(reactContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
          printLogAndEmitLogEvent("Bluetooth permission is not granted. Can't activate bluetooth");
          promise.reject(new Error("BLUETOOTH_CONNECT permission is not granted. Can't activate bluetooth."));
          return;
        }
        var providable = mBluetoothAdapter.enable();
        printLogAndEmitLogEvent("Bluetooth activated: "+providable);
        promise.resolve(providable);
      }
    } catch (Exception e) {
      printLogAndEmitLogEvent("enableAndroidBluetooth exception: "+e.getMessage());
      promise.reject(e);
    }
  }

  /**
   * Does not build the manager, so it rejects until another call has run internalBuild.
   */
  @ReactMethod
  public void getSdkVersion(Promise promise) {
    if (mManager != null) {
      promise.resolve(mManager.getSdkVersion());
      return;
    }
    promise.reject(new IllegalStateException("mManager uninitialized"));
  }

  /**
   * Builds the manager when missing; unlike initiateRegistration, any Exception from the build
   * rejects, not only SdkException.
   */
  @ReactMethod
  public void isRegisteredToBackend(Promise promise) {
    if (mManager==null){
      try{
        internalBuild();
      } catch (Exception e) {
        promise.reject(e);
        return;
      }
    }
    try {
      promise.resolve(mManager.isRegistered());
    } catch (SdkException e) {
      promise.reject(e);
    }
  }

  /**
   * Never builds the manager: a null manager counts as not started and resolves false.
   */
  @ReactMethod
  public void isSdkStarted(Promise promise) {
    try {
      if (mManager != null && mManager.isStarted()) {
        promise.resolve(true);
        return;
      }
      promise.resolve(false);
    } catch (SdkException e) {
      promise.reject(e);
    }
  }

  @ReactMethod
  public void deactivateAllFiles(Promise promise){
    try {
      printLogAndEmitLogEvent("Deactivating all files");
      // Only files in DEPLOYED state are touched. Every one is tried; the first failure is
      // reported after the loop.
      List <FileEntry> files = mManager.getFiles(FileState.DEPLOYED);
      SdkException failure = null;
      for (FileEntry file : files) {
        try {
          mManager.setFileActive(file, false);
        } catch (SdkException e) {
          if (failure == null) failure = e;
        }
      }
      if (failure != null) promise.reject(failure);
      else promise.resolve(SUCCESS);
    } catch (SdkException e) {
      printLogAndEmitLogEvent("Exception deactivating all files: "+e.getMessage());
      promise.reject(e);
    }
  }

  /**
   * Picks the newest deployed file for the room through getFileToActivate, makes it active and
   * then sets it as default with LC_PROJECT_DEFAULT. The two interface-support checks only log.
   * Both catch branches log and reject in the same way, so any exception rejects the promise,
   * including a ParseException from a malformed timestamp.
   */
  @ReactMethod
  public void activateFile(String roomNumber, Promise promise){
    try {
      printLogAndEmitLogEvent("Activating Dormakaba file");
      var fileToActivate  = getFileToActivate(roomNumber);
      printLogAndEmitLogEvent("Activating file with ID "+Utils.dataToByteString(fileToActivate.getId()));
      mManager.setFileActive(fileToActivate,true);
      mManager.setFileDefault(fileToActivate,
          FileDefaultMode.LC_PROJECT_DEFAULT,
        true);
      printLogAndEmitLogEvent("Is bluetooth peripheral supported: "+mManager.supportsInterface(RfInterface.BLE_PERIPHERAL));
      printLogAndEmitLogEvent("Is bluetooth central supported: "+mManager.supportsInterface(RfInterface.BLE_CENTRAL));
      promise.resolve(SUCCESS);
    } catch (IllegalArgumentException | SdkException e) {
      printLogAndEmitLogEvent("Activate file failed: "+e.getMessage());
      promise.reject(e);
    } catch (Exception e) {
      printLogAndEmitLogEvent("Activate file failed: "+e.getMessage());
      promise.reject(e);
    }
  }


  /**
   * Only issues the request: the promise resolves at once, and the outcome reaches JavaScript only
   * through backendSynchronizeDoneEvent.
   */
  @ReactMethod
  public void synchronize(Promise promise) {
    printLogAndEmitLogEvent("Calling synchronize with backend");
    mManager.synchronizeWithBackend();
    promise.resolve("Called synchronize");
  }

  /**
   * Lists files in every state, unlike the DEPLOYED-only queries elsewhere, and resolves with the
   * JSON array text of their SimplifiedNeonFile forms. SDK errors are rewrapped as
   * IllegalArgumentException carrying the SDK's localized message.
   */
  @ReactMethod
  public void getAllFiles(Promise promise) {
    try {
      List <FileEntry> files = mManager.getAllFiles();
      List <SimplifiedNeonFile> simplifieldFiles = new ArrayList<> ();
      for (FileEntry file : files) {
        simplifieldFiles.add(new SimplifiedNeonFile(file));
      }
      Gson gson = new Gson();
      String jsonInString = gson.toJson(simplifieldFiles);
      printLogAndEmitLogEvent("List of files recovered: "+jsonInString);
      promise.resolve(jsonInString);
    } catch (SdkException sdkexc) {
      promise.reject(new IllegalArgumentException("Error getting files from sdk: "+sdkexc.getLocalizedMessage()));
    }
  }


  /**
   * Stores the arguments only while no manager exists. Once it is built, later calls resolve
   * "already been init" and leave both the stored values and the running SDK unchanged.
   * Long.parseLong runs before anything is put, so a non-numeric appId rejects with nothing
   * stored.
   */
  @ReactMethod
  public void initSdk(String appId, String username, String password, String token, Promise promise) {
    try {
      printLogAndEmitLogEvent("Initing SDK with appId: "+appId+", username: "+username);
      if (mManager == null) {
        SharedPreferences prefs = this.getReactApplicationContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(LEGIC_APP_ID,Long.parseLong(appId));
        editor.putString(LEGIC_USER, username);
        editor.putString(LEGIC_PASSWORD, password);
        editor.putString(LEGIC_TOKEN, token);
        editor.apply();
        // apply() updates the in-memory preferences at once, so internalBuild reads the new values
        // even though the disk write happens asynchronously.
        this.internalBuild();
        promise.resolve("LEGIC SDK first init");
      } else {
        promise.resolve("LEGIC SDK has already been init");
      }
    } catch (Exception e) {
      printLogAndEmitLogEvent("iniSdk exception: "+e.getMessage());
      promise.reject(e);
    }
  }

  /**
   * Sends eventData as a string to JavaScript listeners of eventName through
   * RCTDeviceEventEmitter, using the static reactContext.
   */
  private static void emitDeviceEvent(String eventName, String eventData) {
    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, eventData
    );
  }

  /**
   * Returns SUCCESS for a successful result; otherwise the error type, a code and the message.
   * SDK_ERROR code 5 with message "x" gives "SDK_ERROR: 5 x". SDK errors use getCode(), backend
   * and HTTP errors use getErrorCode(), and any other type embeds the whole ErrorInfo text.
   */
  private String handleSdkErrors(CommandResult cmdResult) {
    String result = SUCCESS;
    if (!cmdResult.isSuccess()) {
      ErrorInfo errorInfo = cmdResult.getErrorInfo();
      String errorText = errorInfo.getMessage();
      switch (errorInfo.getType()) {
        case SDK_ERROR:
          result = "SDK_ERROR: " + errorInfo.getCode() + " " + errorText;
          break;
        case BACKEND_ERROR:
          result = "BACKEND_ERROR: " + errorInfo.getErrorCode() + " " + errorText;
          break;
        case HTTP_ERROR:
          result = "HTTP_ERROR: " + errorInfo.getErrorCode() + " " + errorText;
          break;
        default:
          result = "UNKNOWN_ERROR: " + errorInfo.toString() + " " + errorText;
      }
    }
    return result;
  }

  /**
   * Each backend callback that uses this emits exactly one string per event: SUCCESS or the
   * formatted error.
   */
  private void handleSdkErrorsAndEmitEvent(CommandResult result, String eventName) {
    emitDeviceEvent(eventName,this.handleSdkErrors(result));
  }

  private void printLogAndEmitLogEvent(String message) {
    Log.d(REACT_CLASS, message);
    emitDeviceEvent(LEGIC_LOG_EVENT,REACT_CLASS+": "+message);
  }

  /**
   * Second registration stage, run from backendRegistrationInitializedEvent on success. It is a
   * callback with no promise, so a build failure can only be logged. It sends the token stored by
   * initSdk, or an empty string if none was stored.
   */
  private void registerWithToken() {
    printLogAndEmitLogEvent("Completing backend registration with token");
    if (mManager == null) {
      printLogAndEmitLogEvent("SDK not initialized when tried to register with token. Calling internalBuild");
      try{
        this.internalBuild();
      } catch (SdkException e) {
        printLogAndEmitLogEvent("Internal build exception: "+e.getMessage());
      }
    }
    String legicFkt = this.getReactApplicationContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).getString(
        LEGIC_TOKEN, "");
    printLogAndEmitLogEvent("Trying to register to backend with token");
    mManager.registerWithToken(legicFkt);
  }

  /**
   * Switches on only the peripheral role, and only once the device is registered. Called at the
   * end of internalBuild and after registration finishes. SdkException is logged and swallowed, so
   * it cannot fail the build or the calling callback.
   */
  private void activateBleInterfacesIfNeeded() {
    try {
      printLogAndEmitLogEvent("Checking if the BLE interfaces are active");
      if (mManager.isRegistered()) {
        activateBleInterface(RfInterface.BLE_PERIPHERAL);
      } else {
        printLogAndEmitLogEvent("Tried to check BLE interfaces but device is not registered with Dormakaba's backend");
      }
    } catch (SdkException e) {
      printLogAndEmitLogEvent("Exception activating BLE interfaces: "+e.getMessage());
    }
  }

  /**
   * Calls setInterfaceActive only when the hardware supports the interface and it is inactive, so
   * repeated calls change nothing. SdkException passes to the caller.
   */
  private void activateBleInterface(RfInterface bleInterface) throws SdkException{
    var bleInterfaceDesc = bleInterface.name();
    printLogAndEmitLogEvent("Checking if "+bleInterfaceDesc+" interface is supported");
    if (mManager.supportsInterface(bleInterface)) {
      printLogAndEmitLogEvent("Hardware supports "+bleInterfaceDesc+" interface");
      if (!mManager.isInterfaceActive(bleInterface)) {
        printLogAndEmitLogEvent(bleInterfaceDesc+" interface was inactive. Now activating");
        mManager.setInterfaceActive(bleInterface, true);
        printLogAndEmitLogEvent(bleInterfaceDesc+" interface activated");
      } else {
        printLogAndEmitLogEvent("BLE interface "+bleInterfaceDesc+" already active");
      }
    } else {
        printLogAndEmitLogEvent("Hardware does not support "+bleInterfaceDesc+" interface");
    }
  }

  /**
   * JavaScript sees these as constants on the module object; only the placeholder key is provided.
   */
  @Override
  public Map<String, Object> getConstants() {
    final Map<String, Object> constants = new HashMap<>();
    constants.put("EXAMPLE_CONSTANT", "example");

    return constants;
  }

  /**
   * Listeners are attached before initialize and setRunning, so any callback raised during those
   * steps reaches this module. initialize is skipped when the SDK reports it has already started,
   * but setRunning(true) and the BLE check run every time. Values initSdk has not saved fall back
   * to 0 and empty strings.
   */
  private void internalBuild() throws SdkException {
    Context applicationContext = reactContext.getApplicationContext();
    this.mManager = Utils.getSdkManager(applicationContext);
    this.registerListeners();
    SharedPreferences prefs = this.getReactApplicationContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
    long legicAppId = prefs.getLong(LEGIC_APP_ID, 0);
    String legicUser = prefs.getString(LEGIC_USER, "");
    String legicPassword = prefs.getString(LEGIC_PASSWORD, "");

    if (!mManager.isStarted()) {
      mManager.initialize(legicAppId, legicUser, legicPassword,
          LEGIC_SERVER_URL);
    }
    mManager.setRunning(true);
    activateBleInterfacesIfNeeded();
  }

  /**
   * All five adds share one try block, so if one throws, the ones after it are never added. Does
   * nothing while mManager is null.
   */
  protected void registerListeners() {
    try {
      if (mManager != null) {
        mManager.addBackendEventListener(this);
        mManager.addDataListener(this);
        mManager.addErrorListener(this);
        mManager.addRfInterfaceListener(this);
        mManager.addListener(this);
        printLogAndEmitLogEvent("Registered listeners");
      }
    } catch (SdkException e) {
      printLogAndEmitLogEvent("Could not register listener: "+e.getLocalizedMessage());
    }
  }

  /**
   * Among DEPLOYED files whose RoomNumber attribute equals roomNumber, keeps the one with the
   * latest TimeStampUTC. Because before() is strict, when two matching files carry the same
   * timestamp the one seen first wins. An empty deployed list throws IllegalArgumentException, and
   * a malformed timestamp throws ParseException out of this method.
   */
  private FileEntry getFileToActivate(String roomNumber) throws Exception, SdkException, IllegalArgumentException {
    printLogAndEmitLogEvent("Getting deployed files to activate");
    FileEntry newestFileEntry = null;
    Date newestFileDate = null;
    List <FileEntry> files = mManager.getFiles(FileState.DEPLOYED);
    if (files.size() >= 1) {
      for (FileEntry file : files) {
        FileAttributeValue roomretrieved = file.getAttributes().get("RoomNumber");
        String roomNumberRetrieved = roomretrieved.getStringValue();
        if (roomNumberRetrieved.equals(roomNumber)) { //if the file matches the room number

          // The UTC zone must be set before parse; otherwise the text would be read in the
          // device's zone and the comparison would shift.
          DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          TimeZone timeZone = TimeZone.getTimeZone("UTC");
          df.setTimeZone(timeZone);
          final Date dateTimeStampUTC = df.parse(file.getAttributes().get("TimeStampUTC").getStringValue());
          if (newestFileDate == null || newestFileDate.before(dateTimeStampUTC)) {
            newestFileDate = dateTimeStampUTC;
            newestFileEntry = file;
          }
        }
      }
    } else {
      printLogAndEmitLogEvent("Did not find any deployed files to activate");
      throw new IllegalArgumentException("No deployed LEGIC file");
    }
    return newestFileEntry;
  }

  @Override
  public void backendNeonFileChangedEvent(FileEntry fileEntry) {
    printLogAndEmitLogEvent("Backend neon file changed event "+fileEntry);
  }

  /**
   * Last registration stage: emits the status string as backendRegistrationFinishedDoneEvent, then
   * on success switches on the BLE peripheral interface.
   */
  @Override
  public void backendRegistrationFinishedEvent(CommandResult cmdResult) {
    handleSdkErrorsAndEmitEvent(cmdResult,"backendRegistrationFinishedDoneEvent");
    if (cmdResult.isSuccess()) {
      printLogAndEmitLogEvent("backendRegistrationFinishedDoneEvent is successful. Trying to synchronize");
      this.activateBleInterfacesIfNeeded();
    } else {
      printLogAndEmitLogEvent("backendRegistrationFinishedDoneEvent returned status "+cmdResult.getErrorInfo());
    }
  }

  /**
   * First registration callback. JavaScript receives it as backendRegistrationStartDoneEvent, and
   * success moves on to registerWithToken.
   */
  @Override
  public void backendRegistrationInitializedEvent(CommandResult cmdResult) {
    handleSdkErrorsAndEmitEvent(cmdResult,"backendRegistrationStartDoneEvent");
    if (cmdResult.isSuccess()) {
      printLogAndEmitLogEvent("backendRegistrationStartDoneEvent is successful");
      registerWithToken();
    } else {
      printLogAndEmitLogEvent("backendRegistrationStartDoneEvent returned status "+cmdResult.getErrorInfo());
    }
  }

  /**
   * Event names differ from the callback names: add and remove outcomes reach JavaScript as
   * neonFileAddedEvent and neonFileRemovedEvent.
   */
  @Override
  public void backendRequestAddNeonFileDoneEvent(CommandResult cmdResult) {
    handleSdkErrorsAndEmitEvent(cmdResult,"neonFileAddedEvent");
  }

  @Override
  public void backendRequestRemoveNeonFileDoneEvent(CommandResult cmdResult) {
    handleSdkErrorsAndEmitEvent(cmdResult,"neonFileRemovedEvent");
  }

  @Override
  public void backendSynchronizeDoneEvent(CommandResult cmdResult) {
    handleSdkErrorsAndEmitEvent(cmdResult,"backendSynchronizeDoneEvent");
    if (cmdResult.isSuccess()) {
        printLogAndEmitLogEvent("backendSynchronizeDoneEvent is successful");
    } else {
      printLogAndEmitLogEvent("backendSynchronizeDoneEvent returned status "+cmdResult.getErrorInfo());
    }
  }

  @Override
  public void backendSynchronizeStartEvent() {
    printLogAndEmitLogEvent("backendSynchronizeStartEvent fired");
  }

  /**
   * Only logs, so unregistration reaches JavaScript only as a legicLogEvent.
   */
  @Override
  public void backendUnregisteredEvent(CommandResult cmdResult) {
    printLogAndEmitLogEvent("Backend unregistered event "+cmdResult.isSuccess());
  }

  /**
   * This callback and the other reader and interface callbacks that only log ignore their
   * arguments and forward nothing but a legicLogEvent.
   */
  @Override
  public void readerAddedLcMessageEvent(int i, RfInterface rfInterface) {
    printLogAndEmitLogEvent("Reader added lc message event");
  }

  @Override
  public void readerConnectEvent(long l, LcIdMode lcIdMode, int i, UUID uuid, RfInterface rfInterface) {
    printLogAndEmitLogEvent("Reader connected event");
  }

  @Override
  public void readerConnectFailedEvent(CommandResult cmdResult, UUID uuid, RfInterface rfInterface) {
    printLogAndEmitLogEvent("Reader connection failed event");
  }

  @Override
  public void readerDisconnectEvent(UUID uuid, RfInterface rfInterface) {
    printLogAndEmitLogEvent("Reader disconnected event");
  }

  /**
   * The only reader callback with its own event. BLEDataHandler parses the bytes; the raw and
   * interpreted forms are logged, and Gson serializes the handler's fields into the JSON emitted
   * as readerLcMessageEvent.
   */
  @Override
  public void readerLcMessageEvent(byte[] mdata, FileKeyMode fileKeyMode, RfInterface rfInterface) {
    printLogAndEmitLogEvent("LC message event data: " + Utils.dataToByteString(mdata) +
      " mode: " + fileKeyMode.name() + " on interface "+rfInterface.name());
    BLEDataHandler handler = new BLEDataHandler(mdata);
    printLogAndEmitLogEvent("Raw Message from Lock: " + handler.getMessageString());
    printLogAndEmitLogEvent("Interpreted Message from Lock: " + handler.getInterpretedMessageString(reactContext));
    var jsonResult = new Gson().toJson(handler);
    printLogAndEmitLogEvent("Result JSON: "+jsonResult);
    emitDeviceEvent("readerLcMessageEvent",jsonResult);
  }

  @Override
  public void readerLcMessagePollingEvent(FileKeyMode fileKeyMode, RfInterface rfInterface) {
    printLogAndEmitLogEvent("LC message polling event, mode: "+fileKeyMode+" on interface "+rfInterface);
  }

  @Override
  public void readerPasswordRequestEvent(byte[] bytes, RfInterface rfInterface) {
    printLogAndEmitLogEvent("Reader password request with bytes "+Utils.dataToByteString(bytes)+" interface:"+rfInterface);
  }

  /**
   * Replies on the same rfInterface that read the file, with a fixed three-byte LC message under
   * ENCRYPTED_MACED_FILE_KEYS; a send failure is only logged.
   */
  @Override
  public void readerReadNeonFileEvent(FileEntry fileEntry, RfInterface rfInterface) {
    printLogAndEmitLogEvent("Reader read Event on file  "+fileEntry+" on interface "+rfInterface);
    /* fixed LC message sent back to the reader after it read a file */
    byte[] data = new byte[]{(byte) 0x00, (byte) 0x01, (byte) 0x01};
    try{
      mManager.sendLcMessage(data,FileKeyMode.ENCRYPTED_MACED_FILE_KEYS, rfInterface);
    } catch (SdkException e) {
      printLogAndEmitLogEvent("Exception sending LC message ro reader: "+e.getMessage());
    }
  }

  @Override
  public void readerReadNeonSubFileEvent(NeonSubFileRecord neonSubFileRecord, FileEntry fileEntry, RfInterface rfInterface) {
    printLogAndEmitLogEvent("Reader read Neon subfile event");
  }

  @Override
  public void readerReceivedReaderFoundReportEvent(NeonFileReport neonFileReport) {
    printLogAndEmitLogEvent("Received reader found report event");
  }

  @Override
  public void readerWriteNeonFileEvent(FileEntry fileEntry, RfInterface rfInterface) {
    printLogAndEmitLogEvent("Reader write neonfile event");
  }

  @Override
  public void readerWriteNeonSubFileEvent(NeonSubFileRecord neonSubFileRecord, FileEntry fileEntry, RfInterface rfInterface) {
    printLogAndEmitLogEvent("Reader write neon subfile event");
  }

  /**
   * Interface activation, change and deactivation log only the interface name and, for a change,
   * the new state.
   */
  @Override
  public void rfInterfaceActivatedEvent(long l, LcIdMode lcIdMode, RfInterface rfInterface) {
    printLogAndEmitLogEvent("Interface activated event "+rfInterface.name());
  }

  @Override
  public void rfInterfaceChangeEvent(RfInterface rfInterface, RfState rfState) {
    printLogAndEmitLogEvent("Interface changed event "+rfInterface.name()+" to "+rfState.name());
  }

  @Override
  public void rfInterfaceDeactivatedEvent(long l, LcIdMode lcIdMode, RfInterface rfInterface) {
    printLogAndEmitLogEvent("Interface deactivated event "+rfInterface.name());
  }
}
