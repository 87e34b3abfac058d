package app.sdk;

import types.CommandResult;
import types.ErrorCode;
import types.FileDefaultMode;
import types.FileEntry;
import types.FileKeyMode;
import types.FileState;
import types.NotificationChannel;
import types.PushType;
import types.RfInterface;

import listener.BackendEventListener;
import listener.DataListener;
import listener.ErrorListener;
import listener.Listener;
import listener.ReaderEventListener;
import listener.RfInterfaceListener;

import api.SdkApi;

import sdk.core.ErrorReason;
import sdk.core.SdkCore;
import sdk.core.SdkErrors;
import sdk.core.SdkManager;

import support.ActivatableFile;
import support.ResultMapper;

import android.app.Service;
import android.content.Context;

import com.legic.mobile.sdk.api.exception.SdkException;
import com.legic.mobile.sdk.g.c_2;

import java.util.List;

import config.FileDefaultType;
import config.FileKeyModeKind;
import config.RfInterfaceType;

import outcome.CommandOutcome;
import outcome.InterfaceSet;

import model.FileDefinitionId;
import model.FileHandle;
import model.FileStatus;
import model.LcFile;
import model.PushProvider;

import notification.NotificationMode;

public class MobileSdk implements SdkApi {

	private static SdkApi instance;
    private static Context appContext;
	private static final Object instanceLock = new Object();
    private final SdkManager core;
    private final Object syncLock;

    /**
     * Construction calls core.stop() right after attaching the context. A c_2 from it becomes an
     * SdkException, which propagates out of getInstance.
     */
    private MobileSdk(Context appContext) throws SdkException {
        this.core = new SdkCore();
        core.attachContext(appContext);
        this.syncLock = new Object();
        try {
			core.stop();
		} catch (c_2 e) {
        	final CommandResult commandResult = ResultMapper.fromException(
        			ErrorCode.GENERAL_ERROR,
        			e);
        	final SdkException sdkException = new SdkException(commandResult);
        	throw sdkException;
		}
    }

    /**
     * This is empty. Every public method except getVersion calls it first and calls exitApi in
     * finally, so code placed in the pair runs around each API call.
     */
    private void enterApi() {
    }

    private void exitApi() {
    }

    /**
     * Create or get an instance of the SDK interface
     *
     * @param context context used to obtain the application context
     * @return the SDK interface
     * @throws SdkException Contains {@link CommandResult} which should tell why this operation was not successful
     */
    public static SdkApi getInstance(final Context context) throws SdkException {
		// Reading the static field once outside the lock makes the common path lock-free. Reading
		// it again under instanceLock ensures only one thread constructs the SDK.
		SdkApi result = instance;
		if (result == null) {
			synchronized (instanceLock) {
				result = instance;
				if (result == null) {
					if (context != null) {
						// The application context is kept rather than the caller's, so an Activity
						// passed in is not held by the static field.
						appContext = context.getApplicationContext();

						// a service may have no application context, then it is used itself
			             if (appContext == null) {
			                 if (context instanceof Service)
			                     appContext = context;
			             }

						if (appContext != null) {
							// If the constructor throws, instance is never assigned, so a later
							// call tries to construct the SDK again.
							instance = result = new MobileSdk(appContext);
						} else {
		        	        final CommandOutcome commandOutcome = SdkErrors.create(
		        	            ErrorReason.GENERAL_ERROR,
		        	            "Context is null, not valid");
		        	        final CommandResult execResult = ResultMapper.fromOutcome(
		        	        	ErrorCode.GENERAL_ERROR,
		        	            commandOutcome);
		        	        final SdkException sdkException = new SdkException(execResult);
		        	        throw sdkException;
						}
					} else {
	        	        final CommandOutcome commandOutcome = SdkErrors.create(
	        	            ErrorReason.GENERAL_ERROR,
	        	            "Context is null, not valid");
	        	        final CommandResult execResult = ResultMapper.fromOutcome(
	        	        	ErrorCode.GENERAL_ERROR,
	        	            commandOutcome);
	        	        final SdkException sdkException = new SdkException(execResult);
	        	        throw sdkException;
					}
				}
			}
		}
		return result;
	}

    /**
     * Sets the data listener of the SDK
     *
     * @param callback listener the callback implementation
     * @throws SdkException if the listener is not valid
     */
	@Override
    public void setSdkListener(final DataListener callback) throws SdkException {
        enterApi();
		try {
			checkListener(callback);
            core.setDataCallback(callback);
        } catch (final c_2 e) {
            final CommandResult commandResult = ResultMapper.fromException(
                    ErrorCode.GENERAL_ERROR,
                    e);
            final SdkException sdkException = new SdkException(commandResult);
            throw sdkException;
        } finally {
        	exitApi();
        }
	}
    /**
     * Requires a started and registered SDK. Errors are reported to the core instead of being thrown.
     */
	@Override
    public void stop() {
		// Requires a started and registered SDK. Failures go to core.reportStopError and are never
		// thrown.
		enterApi();
		try {
			checkStarted();
			checkRegistered();
			core.open();
		} catch (c_2 e) {
            core.reportStopError(e.a());
		} finally {
			exitApi();
		}
	}
	/**
	 * Checks if a specific RF interface is activated
	 *
	 * @param rfInterface the RF interface
	 * @return true is active, else false
	 * @throws SdkException if SDK is not started or the interface is not supported
	 */
	@Override
    public boolean isRfInterfaceActive(final RfInterface rfInterface) throws SdkException {
		boolean result = false;
		enterApi();
		try {
			checkStarted();
            final RfInterfaceType sdkRfInterface = toRfInterfaceType(rfInterface);
			result = core.isAppPresent(sdkRfInterface);
		} catch (c_2 e) {
            final CommandResult commandResult = ResultMapper.fromException(
                    ErrorCode.GENERAL_ERROR,
                    e);
            final SdkException sdkException = new SdkException(commandResult);
            throw sdkException;
		} finally {
			exitApi();
		}
		return result;
	}
    /**
     * Returns a list of all stored files
     *
     * @return list of all files in storage
     * @throws SdkException if SDK is not started
     */
    @Override
    public List listFiles() throws SdkException {
        List result;
        enterApi();
        try {
            checkStarted();
            result = core.listCards();
        } catch (c_2 e) {
            final CommandResult commandResult = ResultMapper.fromException(
                    ErrorCode.GENERAL_ERROR,
                    e);
            final SdkException sdkException = new SdkException(commandResult);
            throw sdkException;
        } finally {
            exitApi();
        }
        return result;
    }
    /**
     * Returns a list of all files that are in a specific state
     *
     * @param fileState only return files that are in a specific state
     * @return a list of files of a specific state
     * @throws SdkException if SDK is not started
     */
	@Override
    public List listFilesByState(final FileState fileState) throws SdkException {
		List result;
		enterApi();
		try {
			checkStarted();
			final FileStatus neonFileStatus = toFileStatus(fileState);
			result = core.listCardsByType(neonFileStatus);
		} catch (c_2 e) {
            final CommandResult commandResult = ResultMapper.fromException(
                    ErrorCode.GENERAL_ERROR,
                    e);
            final SdkException sdkException = new SdkException(commandResult);
            throw sdkException;
		} finally {
			exitApi();
		}
		return result;
	}
    /**
     * Reports if the SDK is started.
     *
     * @return true if SDK is started, otherwise false
     * @throws SdkException if some errors occur
     */
    @Override
    public boolean isStarted() throws SdkException {
        boolean result;
        enterApi();
        try {
            result = core.isReady();
        } catch (Exception e) {
            final CommandResult commandResult = ResultMapper.fromException(
                    ErrorCode.GENERAL_ERROR,
                    e);
            final SdkException sdkException = new SdkException(commandResult);
            throw sdkException;
        } finally {
            exitApi();
        }
        return result;
    }
    /**
     * Registers the device with the given values
     *
     * @throws SdkException if the registration fails
     */
	@Override
    public void registerDevice(long cycle, String id, String thumb, String heapID) throws SdkException{
		// No started or registered check is made here. A NullPointerException from the core is
		// also wrapped into an SdkException.
		enterApi();
		try {
			core.logEvent(cycle, id, thumb, heapID);
		} catch (c_2 | NullPointerException e) {
            final CommandResult commandResult = ResultMapper.fromException(
                    ErrorCode.GENERAL_ERROR,
                    e);
            final SdkException sdkException = new SdkException(commandResult);
            throw sdkException;
        } finally {
			exitApi();
		}
	}

    @Override
    public boolean isRegistered() throws SdkException {
        boolean result;
        enterApi();
        try {
            // When the SDK is not started, this throws NOT_STARTED instead of returning false.
            checkStarted();
            result = core.isLocked();
        } catch (c_2 e) {
            final CommandResult commandResult = ResultMapper.fromException(
                    ErrorCode.GENERAL_ERROR,
                    e);
            final SdkException sdkException = new SdkException(commandResult);
            throw sdkException;
        } finally {
            exitApi();
        }
        return result;
    }

	/**
	 * This runs without enterApi and without any started check.
	 */
	@Override
	public String getVersion() {
		return core.getDeviceName();
	}
    /**
     * Activates or deactivates the given file
     *
     * @param file file to be changed
     * @param activate true to activate the file, false to deactivate it
     * @throws SdkException if SDK is not started, the file is not valid or the change fails
     */
    @Override
    public void setFileActive(final FileEntry file, final boolean activate) throws SdkException {
		enterApi();
		// This block and setRfInterfaceActive both lock syncLock, so file activation and RF
		// interface switching on one instance never overlap.
		synchronized (syncLock) {
	        try {
				checkStarted();
	            final LcFile dataSet = toSdkFile(file);
	            if (activate) {
	                core.restoreCard(dataSet);
	            } else {
                    core.setCardActive(dataSet, false);
	            }
	            // setModified runs only after the core call has succeeded. The cast requires file
	            // to be an ActivatableFile.
	            final ActivatableFile activatableCredential = (ActivatableFile) file;
	            activatableCredential.setModified(true);
	        } catch (c_2 e) {
	            // Only c_2 gets SET_NEON_FILE_ACTIVE_FAILED. An invalid file fails inside
	            // toSdkFile as an SdkException and reaches the caller with GENERAL_ERROR.
	            final CommandResult commandResult = ResultMapper.fromException(
                        ErrorCode.SET_NEON_FILE_ACTIVE_FAILED,
                        e);
	            final SdkException sdkException = new SdkException(commandResult);
	            throw sdkException;
	        } finally {
	        	exitApi();
	        }
		}
    }

    /**
     * @throws SdkException contains {@link CommandResult} which contains the error code and the error message
     */
	@Override
	public void setAutoUpdate(final boolean enable) throws SdkException {
		enterApi();
		try {
			checkStarted();
			core.setDebug(enable);
		} catch (c_2 e) {
            final CommandResult commandResult = ResultMapper.fromException(
                    ErrorCode.GENERAL_ERROR,
                    e);
            final SdkException sdkException = new SdkException(commandResult);
            throw sdkException;
		} finally {
			exitApi();
		}
	}
    /**
     * Sets the status listener of the SDK
     *
     * @param callback listener the callback implementation
     * @throws SdkException if the listener is not valid
     */
	@Override
    public void setStatusListener(final RfInterfaceListener callback) throws SdkException {
		enterApi();
		try {
            checkListener(callback);
            core.setReaderCallback(callback);
        } catch (c_2 e) {
            final CommandResult commandResult = ResultMapper.fromException(
                    ErrorCode.GENERAL_ERROR,
                    e);
            final SdkException sdkException = new SdkException(commandResult);
            throw sdkException;
        } finally {
			exitApi();
		}
	}
    /**
     * Sets the deployment listener of the SDK
     *
     * @param callback listener the callback implementation
     * @throws SdkException if the listener is not valid
     */
	@Override
    public void setDeploymentListener(final Listener callback) throws SdkException {
        enterApi();
		try {
			checkListener(callback);
            core.setEventCallback(callback);
        } catch (c_2 e) {
            final CommandResult commandResult = ResultMapper.fromException(
                    ErrorCode.GENERAL_ERROR,
                    e);
            final SdkException sdkException = new SdkException(commandResult);
            throw sdkException;
        } finally {
        	exitApi();
        }
	}
    /**
     * Sets the transaction listener of the SDK
     *
     * @param callback listener the callback implementation
     * @throws SdkException if the listener is not valid
     */
	@Override
    public void setTransactionListener(final ErrorListener callback) throws SdkException {
        enterApi();
		try {
			checkListener(callback);
            core.setStatusCallback(callback);
        } catch (c_2 e) {
            final CommandResult commandResult = ResultMapper.fromException(
                    ErrorCode.GENERAL_ERROR,
                    e);
            final SdkException sdkException = new SdkException(commandResult);
            throw sdkException;
        } finally {
        	exitApi();
        }

    }
    /**
     * Sets the backend event listener of the SDK
     *
     * @param callback listener the callback implementation
     * @throws SdkException if the listener is not valid
     */
	@Override
    public void setBackendEventListener(final BackendEventListener callback) throws SdkException {
        enterApi();
		try {
			checkListener(callback);
            core.setBackendEventCallback(callback);
        } catch (c_2 e) {
            final CommandResult commandResult = ResultMapper.fromException(
                    ErrorCode.GENERAL_ERROR,
                    e);
            final SdkException sdkException = new SdkException(commandResult);
            throw sdkException;
        } finally {
        	exitApi();
        }
	}
    /**
     * Registers a push token. Errors are reported to the core instead of being thrown.
     *
     * @param recipient identifier of the push recipient corresponding to the token
     * @param method    method of notification
     * @param token     push token, at most 4096 bytes in UTF-8
     * @param type      push type
     */
	@Override
    public void sendNotification(final String recipient, final NotificationChannel method, final String token, final PushType type) {
        // Failures are never thrown to the caller; each c_2 goes to core.reportNotificationError.
        // The token is checked before the push type, so an oversized token is reported even when
        // the type is also unknown.
        enterApi();
		try {
			checkStarted();
			final NotificationMode connectorType;
			// Every channel other than EMAIL and SMS maps to NotificationMode.NONE rather than
			// failing.
			switch (method) {
			case EMAIL:
	            connectorType = NotificationMode.EMAIL;
				break;
			case SMS:
	            connectorType = NotificationMode.SMS;
				break;
			default:
	            connectorType = NotificationMode.NONE;
				break;
			}
			this.checkPushToken(token);
			final PushProvider sdkPushType;
			// A bad push type is reported and the method returns. The finally block below still
			// runs exitApi.
			try {
				sdkPushType = this.toPushProvider(type);
			} catch (c_2 e) {
				core.reportNotificationError(e.a());
				return;
			}
            core.sendRequest(recipient, token, sdkPushType, connectorType);
        } catch (c_2 e) {
            core.reportNotificationError(e.a());
        } finally {
			exitApi();
        }
	}
    /**
     * Errors are reported to the core instead of being thrown.
     */
	@Override
    public void deleteFile(final String approvalId) {
		// A missing start is reported through core.reportDeleteError, not thrown.
		enterApi();
		try {
			checkStarted();
			core.setToken(approvalId);
		} catch (c_2 e) {
            core.reportDeleteError(e.a());
		} finally {
			exitApi();
		}
	}

    /**
     * Applies a default mode to the given file.
     *
     * @param file file to be changed
     * @throws SdkException if SDK is not started, the mode is unknown or the file is not valid
     */
	@Override
    public void setFileDefault(final FileEntry file, final FileDefaultMode mode, final boolean accepted) throws SdkException {
        enterApi();
        try {
            checkStarted();
            // The mode is converted before the file, so an unknown mode is reported even when the
            // file is invalid too.
            final FileDefaultType defaultMode = toFileDefaultType(mode);
            final LcFile dataSet = toSdkFile(file);
            core.updateCardState(dataSet, defaultMode, accepted);
        } catch (c_2 e) {
            final CommandResult commandResult = ResultMapper.fromException(
                    ErrorCode.GENERAL_ERROR,
                    e);
            final SdkException sdkException = new SdkException(commandResult);
            throw sdkException;
        } finally {
        	exitApi();
        }
	}
    /**
     * Sends an LC message of at most 200 bytes over the given RF interface.
     *
     * @throws SdkException contains {@link CommandResult} which contains the error code and the error message
     */
	@Override
    public void sendLcMessage(final byte[] content, final FileKeyMode mode, final RfInterface typeWhitelist) throws SdkException {
        enterApi();
        try {
			// The checks run in a fixed order: started, registered, mode, null content, length, RF
			// interface. The first failing one decides the error.
			checkStarted();
			checkRegistered();
            final FileKeyModeKind keyHandling;
            switch (mode) {
                case PLAIN:
                    keyHandling = FileKeyModeKind.PLAIN;
                    break;
                case ENCRYPTED_MACED_FILE_KEYS:
                    keyHandling = FileKeyModeKind.ENCRYPTED_MACED_FILE_KEYS;
                    break;
                default:
                    final CommandOutcome commandOutcome = SdkErrors.create(ErrorReason.WRONG_PARAMETER, "LC message mode is not supported");
                    final CommandResult commandResult = ResultMapper.fromOutcome(ErrorCode.LC_MESSAGE_SEND_FAILED, commandOutcome);
                    throw new SdkException(commandResult);
            }
            // The SdkExceptions thrown inside this try are not c_2, so they skip the catch below
            // and reach the caller unchanged, already tagged LC_MESSAGE_SEND_FAILED.
            if (content == null) {
				final CommandOutcome commandOutcome = SdkErrors.create(ErrorReason.WRONG_PARAMETER, "LC message must not be null");
				final CommandResult commandResult = ResultMapper.fromOutcome(ErrorCode.LC_MESSAGE_SEND_FAILED, commandOutcome);
				throw new SdkException(commandResult) ;
			} 
			// The bytes are cloned before the length check and the write, so changes the caller
			// makes to content after this point cannot alter what was checked and sent.
			final byte[] data = content.clone();
			// The limit is inclusive. A 200-byte array is sent and a 201-byte array is rejected.
			// An empty array passes.
			if (!isValidLcMessage(data)) {
				final CommandOutcome commandOutcome = SdkErrors.create(ErrorReason.WRONG_PARAMETER, "LC message can not be longer than 200 bytes");
				final CommandResult commandResult = ResultMapper.fromOutcome(ErrorCode.LC_MESSAGE_SEND_FAILED, commandOutcome);
				throw new SdkException(commandResult) ;
			}
			final RfInterfaceType sdkRfInterface = toRfInterfaceType(typeWhitelist);
            core.writeData(data, keyHandling, sdkRfInterface);
        } catch (c_2 e) {
            final CommandResult commandResult = ResultMapper.fromException(
                    ErrorCode.LC_MESSAGE_SEND_FAILED,
                    e);
            final SdkException sdkException = new SdkException(commandResult);
            throw sdkException;
        } finally {
        	exitApi();
        }
    }

    /**
     * Checks if a specific RF interface is enabled
     *
     * @param interf the RF interface
     * @return true is enabled, else false
     * @throws SdkException if SDK is not started, the interface is not supported or not hardware enabled
     */
	@Override
    public boolean isRfInterfaceEnabled(final RfInterface interf) throws SdkException {
		final boolean result;
		enterApi();
		try {
			checkStarted();
            final RfInterfaceType sdkRfInterface = toRfInterfaceType(interf);
			// A hardware-disabled interface makes this method throw rather than return false.
			checkRfInterfaceHwEnabled(sdkRfInterface);
			final InterfaceSet interfaces = core.getConnectionInfo();
			boolean e = false;
			switch (interf) {
			case BLE_CENTRAL:
				e = interfaces.isBleCentralEnabled();
				break; 
			case BLE_PERIPHERAL:
				e = interfaces.isBlePeripheralEnabled();
				break;
			case NFC_HCE:
				e = interfaces.isHceEnabled();
				break;
			// toRfInterfaceType has already rejected every value other than these three, so this
			// branch leaves e false only for values that never get here.
			default:
				break;
			}
			result = e;
		} catch (c_2 e) {
            final CommandResult commandResult = ResultMapper.fromException(
                    ErrorCode.GENERAL_ERROR,
                    e);
            final SdkException sdkException = new SdkException(commandResult);
            throw sdkException;
		} finally {
			exitApi();
		}
		return result;
	}
	
    /** Sets the RF interface to be active
    *
    * @param interf the RF interface
    * @param active whether the interface should be active
    * @throws SdkException if SDK is not started, not registered or the interface is not enabled
    */
	@Override
    public void setRfInterfaceActive(final RfInterface interf, final boolean active) throws SdkException {
        enterApi();
        synchronized (syncLock) {
            try {
				checkStarted();
				checkRegistered();
                // An unsupported interface and one that is not hardware enabled both fail before
                // any change is made.
                final RfInterfaceType sdkRfInterface = toRfInterfaceType(interf);
                checkRfInterfaceHwEnabled(sdkRfInterface);
                // Activation goes straight to the core. Deactivation additionally requires the
                // interface to be currently active, otherwise it fails with INTERFACE_NOT_ACTIVE.
                if (active) {
                    core.deleteApp(sdkRfInterface);
                } else {
					checkRfInterfaceActive(sdkRfInterface);
                    core.selectApp(sdkRfInterface);
                }
            } catch (c_2 e) {
                final CommandResult commandResult = ResultMapper.fromException(
                        ErrorCode.SET_RF_INTERFACE_ACTIVE_FAILED,
                        e);
                final SdkException sdkException = new SdkException(commandResult);
                throw sdkException;
            } finally {
	        	exitApi();
            }
		}
    }


    private void checkPushToken(final String token) throws c_2 {
    	try {
			if (token != null) {
	    		// The limit counts UTF-8 bytes, not characters. 2048 two-byte characters make
	    		// exactly 4096 bytes and pass, while 4097 ASCII characters fail. A null token is
	    		// accepted.
	    		final byte[] bytes = token.getBytes("UTF-8");
				if (bytes.length > 4096) {
					final CommandOutcome commandOutcome = SdkErrors.create(ErrorReason.WRONG_PARAMETER, "Push token must not be greater than 4096 bytes");
					throw new c_2(commandOutcome, "Push token must not be greater than 4096 bytes");
				}
			}
		} catch (c_2 e) {
			throw e;
		} catch (Exception e) {
			final CommandOutcome commandOutcome = SdkErrors.create(ErrorReason.GENERAL_ERROR, "Error");
			throw new c_2(commandOutcome, "Error");
		}
    }

    /**
     * FCM is the only supported provider; any other type is WRONG_PARAMETER.
     */
    private PushProvider toPushProvider(final PushType tag) throws c_2 {
    	PushProvider linqtag;
    	switch (tag) {
		case FCM:
			linqtag = PushProvider.FCM;
			break;
		default:
			final CommandOutcome commandOutcome = SdkErrors.create(ErrorReason.WRONG_PARAMETER, "Unknown Push Type");
			throw new c_2(commandOutcome, "Unknown Push Type");
		}
    	return linqtag;
    }

	/**
	 * A null array is invalid, and an empty one is valid.
	 */
	private boolean isValidLcMessage(final byte[] content) {
    	if (content == null) {
    		return false;	
    	} 
        return content.length <= 200;
	}

	/**
	 * Only null is rejected. Each listener type passed here is accepted through this
	 * ReaderEventListener parameter.
	 */
	private void checkListener(final ReaderEventListener callback) throws c_2 {
    	if (callback == null) {
			final CommandOutcome commandOutcome = SdkErrors.create(ErrorReason.WRONG_PARAMETER, "Listener is not valid");
			throw new c_2(commandOutcome, "Listener is not valid");
		}
	}

	/**
	 * Most API methods call this first, so NOT_STARTED takes precedence over their other errors.
	 */
	private void checkStarted() throws c_2 {
        if (!core.isReady()) {
	        final CommandOutcome commandOutcome = SdkErrors.create(
	            ErrorReason.NOT_STARTED,
	            "SDK is not started. Call start(...) at least once.");
	        throw new c_2(commandOutcome, "SDK is not started. Call start(...) at least once.");
        }
        return;
	}


	private void checkRegistered() throws c_2 {
        // The outcome is built on every call, whether or not the SDK turns out to be registered.
        final CommandOutcome commandOutcome = SdkErrors.create(
            ErrorReason.SDK_NOT_REGISTERED,
            "SDK is not registered");
        if (!core.isLocked()) {
            throw new c_2(commandOutcome, "SDK is not registered");
        }
        return;
	}


    /**
     * The error raised here carries INTERFACE_NOT_HW_ENABLED as its reason.
     */
    private void checkRfInterfaceHwEnabled(final RfInterfaceType rfInterfaceType) throws c_2 {
		loadRfStatus();
        final CommandOutcome commandOutcome = SdkErrors.create(
                ErrorReason.INTERFACE_NOT_HW_ENABLED,
                "RF Interface not hardware enabled");
        if (!core.isSelected(rfInterfaceType)) {
            throw new c_2(commandOutcome, "Rf Interface " + rfInterfaceType + "not active");
        }
        return;
    }


	/**
	 * The result of getConnectionInfo is discarded; only the call itself is made before isSelected
	 * is read.
	 */
	private void loadRfStatus() throws c_2 {
        core.getConnectionInfo();
        return;
	}

    private void checkRfInterfaceActive(final RfInterfaceType rfInterfaceType) throws c_2 {
        final CommandOutcome commandOutcome = SdkErrors.create(
                ErrorReason.INTERFACE_NOT_ACTIVE,
                "RF Interface not active");
        if (!core.isAppPresent(rfInterfaceType)) {
            throw new c_2(commandOutcome, "Rf Interface " + rfInterfaceType + "not active");
        }
        return;
    }

    /**
     * NFC_HCE maps to HCE. Every other value is WRONG_PARAMETER.
     */
    private RfInterfaceType toRfInterfaceType(final RfInterface type) throws c_2 {
    	switch (type) {
		case BLE_CENTRAL:
			return RfInterfaceType.BLE_CENTRAL;
		case BLE_PERIPHERAL:
			return RfInterfaceType.BLE_PERIPHERAL;
		case NFC_HCE:
			return RfInterfaceType.HCE;
		default:
			final CommandOutcome commandOutcome = SdkErrors.create(ErrorReason.WRONG_PARAMETER, "RF interface not supported");
			throw new c_2(commandOutcome, "RF interface not supported");
		}
    }

    /**
     * MOBILE_APP_DEFAULT maps to GLOBAL_DEFAULT and LC_PROJECT_DEFAULT maps to PROJECT_DEFAULT.
     * Anything else is rejected.
     */
    private FileDefaultType toFileDefaultType(final FileDefaultMode mode) throws c_2 {
    	final FileDefaultType defaultMode;
    	switch (mode) {
		case MOBILE_APP_DEFAULT:
			defaultMode = FileDefaultType.GLOBAL_DEFAULT;
			break;
		case LC_PROJECT_DEFAULT:
			defaultMode = FileDefaultType.PROJECT_DEFAULT;
			break;
		default:
			final CommandOutcome commandOutcome = SdkErrors.create(ErrorReason.WRONG_PARAMETER, "Unknown File Default mode");
			throw new c_2(commandOutcome, "Unknown File Default mode");
		}
    	return defaultMode;
    }

    /**
     * States without a mapping become FileStatus.unknown instead of an error, so listing by such a
     * state returns whatever the core holds for unknown.
     */
    private FileStatus toFileStatus(final FileState state) {
		FileStatus neonFileState = null;
		switch (state) {
		case AVAILABLE:
			neonFileState = FileStatus.available;
			break;
		case DEPLOYED:
			neonFileState = FileStatus.deployed;
			break;
		case DEPLOY_IN_PROGRESS:
			neonFileState = FileStatus.deploy_in_progress;
			break;
		case REMOVED:
			neonFileState = FileStatus.removed;
			break;
		case REMOVE_IN_PROGRESS:
			neonFileState = FileStatus.remove_in_progress;
			break;
		case REJECTED:
			neonFileState = FileStatus.rejected;
			break;
		case REQUEST_ADD:
			neonFileState = FileStatus.request_add;
			break;
		case REQUEST_REMOVE:
			neonFileState = FileStatus.request_remove;
			break;
		default:
			neonFileState = FileStatus.unknown;
			break;
		}
		return neonFileState;
	}

    /**
     * A handle takes precedence over a definition: a file with both is resolved through createCard
     * and its definition is ignored. A file with neither, or a null file, is rejected as
     * FILE_INVALID.
     */
    private LcFile toSdkFile(final FileEntry file) throws SdkException {
    	final LcFile erg;
		try {
			if (file == null) {
				final CommandOutcome commandOutcome = SdkErrors.create(ErrorReason.FILE_INVALID, "File not valid");
				final CommandResult commandResult = ResultMapper.fromOutcome(ErrorCode.GENERAL_ERROR, commandOutcome);
				throw new SdkException(commandResult);
			}
			if (file.hasHandle()) {
				final FileHandle lcDataSetHandle = new FileHandle(file.getId(), file.getHandle());
	            erg = this.core.createCard(lcDataSetHandle);
			} else if (file.hasDefinition()) {
				final FileDefinitionId LcFileDefinitionId = new FileDefinitionId(file.getId(), file.getDefinition());
	            erg = core.findCard(LcFileDefinitionId);
			} else {
				final CommandOutcome commandOutcome = SdkErrors.create(ErrorReason.FILE_INVALID, "File not valid");
				final CommandResult commandResult = ResultMapper.fromOutcome(ErrorCode.GENERAL_ERROR, commandOutcome);
				throw new SdkException(commandResult);
			}
		} catch (Exception e) {
            final CommandResult commandResult = ResultMapper.fromException(
                    ErrorCode.GENERAL_ERROR,
                    e);
            final SdkException sdkException = new SdkException(commandResult);
            throw sdkException;
		}
		return erg;
	}
}
