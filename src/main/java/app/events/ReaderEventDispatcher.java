/*
 * Fans reader, RF, LC-message, neon-file and backend events out to listeners held in six bounded
 * lists, one per event group. Each dispatch method returns at once when its group's list is empty.
 * Otherwise it turns SDK-side kinds into model values through the private map helpers and the
 * mapper classes, then submits one task per listener to an executor. A task passes the event on
 * only when the listener implements the matching sub-interface. Submission, and most of the
 * preparation, sits inside a try whose catch drops every exception.
 */
package app.events;

import listener.BackendEventListener;
import listener.DataListener;
import listener.ErrorListener;
import listener.Listener;
import listener.ReaderEventListener;
import listener.RfInterfaceListener;

import model.CardDataType;
import model.CommandResult;
import model.CredentialData;
import model.ErrorCode;
import model.FileEntry;
import model.FileKeyMode;
import model.LcIdMode;
import model.LcMessageInfo;
import model.NeonFileReport;
import model.NeonSubFileRecord;
import model.RfInterface;
import model.RfState;

import mapper.CardDataMapper;
import mapper.LcMessageMapper;
import mapper.NeonFileMapper;
import mapper.ReaderFoundMapper;
import mapper.ResultMapper;

import sdk.core.SdkManager;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kind.Callback;
import kind.FileKeyModeKind;
import kind.IdModeKind;
import kind.RfStateKind;

import data.CardReadOptions;
import data.CardReadRequest;
import data.CommandOutcome;
import data.LcMessageStatus;
import data.PushEvent;

import file.FileEventType;
import file.LcFile;

/**
 * Keeps the registered listeners per event group and delivers each event to them
 * asynchronously; failures while dispatching are swallowed.
 */
public class ReaderEventDispatcher {
    /**
     * Group for neon-file events: file changes, whole-file and sub-file reads and writes, and
     * add/remove request results. Every task in this group calls through only when the listener is
     * an ErrorListener.
     */
    private final LinkedList neonFileListeners;
    /**
     * Set by addLcListener only when a listener is really stored. No code in this class clears it
     * again.
     */
    private boolean lcListenerAdded;
    /**
     * Single-thread executor: its tasks run one after another on one worker in submission order,
     * unlike callbackExecutor. In this class only notifyLcMessageSent submits to it.
     */
    private final ExecutorService singleExecutor;
    /**
     * Cached pool that starts threads on demand, so tasks for different listeners can run at the
     * same time and finish in any order. Most dispatch methods submit here and discard the
     * returned Future.
     */
    private final ExecutorService callbackExecutor;
    /**
     * Group for reader connect, connect-failed, disconnect and reader-found-report events. Only
     * listeners implementing Listener receive them.
     */
    private final LinkedList readerListeners;
    /**
     * Group for LC message events: message added, polling, message received and password request.
     * Only DataListener implementations receive them.
     */
    private final LinkedList lcMessageListeners;
    /**
     * Group for RF interface activation, deactivation and state-change events. Only
     * RfInterfaceListener implementations receive them.
     */
    private final LinkedList rfListeners;
    private final LinkedList provisioningListeners;
    /**
     * Used only to call listApps(). The neon-file read and write methods look the reported file up
     * in that list before they notify anyone.
     */
    private final SdkManager host;
    /**
     * Group for backend registration, synchronization and unregistration events. Only
     * BackendEventListener implementations receive them.
     */
    private final LinkedList backendListeners;

    /**
     * Every list starts empty and the flag starts false. Both executors are created once here and
     * reused by every dispatch call.
     */
    public ReaderEventDispatcher(SdkManager sdkManager) {
        this.host = sdkManager;
        this.neonFileListeners = new LinkedList();
        this.readerListeners = new LinkedList();
        this.lcMessageListeners = new LinkedList();
        this.rfListeners = new LinkedList();
        this.backendListeners = new LinkedList();
        this.provisioningListeners = new LinkedList();
        this.callbackExecutor = Executors.newCachedThreadPool();
        this.singleExecutor = Executors.newSingleThreadExecutor();
        this.lcListenerAdded = false;
    }

    /**
     * ProjectIdMode maps to LC_PROJECT_ID, and every other kind falls to default, giving
     * LC_MOBILE_APP_ID; a constant added to IdModeKind therefore lands on the mobile-app mode. A
     * null idMode makes the enum switch throw NullPointerException.
     */
    private LcIdMode mapIdMode(IdModeKind idMode) {
        switch (idMode) {
            case ProjectIdMode:
                return LcIdMode.LC_PROJECT_ID;
            default:
                return LcIdMode.LC_MOBILE_APP_ID;
        }
    }

    /**
     * Only PLAIN and ENCRYPTED_MACED_FILE_KEYS have counterparts. Any other kind yields null, and
     * DataListener callbacks receive that null as their key mode. A null argument throws
     * NullPointerException from the switch.
     */
    private FileKeyMode mapFileKeyMode(FileKeyModeKind fileKeyMode) {
        switch (fileKeyMode) {
            case PLAIN:
                return FileKeyMode.PLAIN;
            case ENCRYPTED_MACED_FILE_KEYS:
                return FileKeyMode.ENCRYPTED_MACED_FILE_KEYS;
            default:
                return null;
        }
    }

    /**
     * Three transports map one-to-one, with HCE becoming NFC_HCE. Any other Callback constant
     * returns null, which listeners then get as their RfInterface argument. A null callback throws
     * NullPointerException, and callers that map before their try block pass that exception up to
     * their own caller.
     */
    private RfInterface mapTransport(Callback callback) {
        switch (callback) {
            case BLE_CENTRAL:
                return RfInterface.BLE_CENTRAL;
            case BLE_PERIPHERAL:
                return RfInterface.BLE_PERIPHERAL;
            case HCE:
                return RfInterface.NFC_HCE;
            default:
                return null;
        }
    }

    /**
     * Five states map directly: HW_ENABLED becomes HARDWARE_ENABLED and NOT_HW_ENABLED becomes
     * NOT_HARDWARE_ENABLED. Any other kind becomes RfState.UNKNOWN, so this helper, unlike the
     * other map helpers, gives no null for a non-null input.
     */
    private RfState mapRfState(RfStateKind rfState) {
        switch (rfState) {
            case ACTIVATED:
                return RfState.ACTIVATED;
            case DEACTIVATED:
                return RfState.DEACTIVATED;
            case HW_ENABLED:
                return RfState.HARDWARE_ENABLED;
            case NOT_HW_ENABLED:
                return RfState.NOT_HARDWARE_ENABLED;
            case NOT_SUPPORTED:
                return RfState.NOT_SUPPORTED;
            default:
                return RfState.UNKNOWN;
        }
    }

    /**
     * Reports a write to a sub-file of a neon file. The file is found in host.listApps() with
     * indexOf, which compares by equals, and the element stored in that list, not the argument, is
     * what gets mapped. When indexOf returns -1 no listener hears anything. listApps and both
     * mappers run inside the try, so a failure there ends the call silently.
     */
    public void dispatchNeonSubFileWrite(FileEventType eventType, final LcFile file, Callback callback, long offset, long bytesWritten) {
        if (!this.neonFileListeners.isEmpty()) {
            try {
                List apps = this.host.listApps();
                int indexOf = apps.indexOf(file);
                if (indexOf != -1) {
                    // Mapping runs once, before the loop, so every listener task shares the same
                    // FileEntry, NeonSubFileRecord and RfInterface instances.
                    final FileEntry fileEntry = NeonFileMapper.toFileEntry((LcFile) apps.get(indexOf));
                    final NeonSubFileRecord subFileRecord = NeonFileMapper.toSubFileRecord(eventType);
                    final RfInterface rfInterface = mapTransport(callback);
                    Iterator it = this.neonFileListeners.iterator();
                    while (it.hasNext()) {
                        final ReaderEventListener readerEventListener = (ReaderEventListener) it.next();
                        // The Future from submit is dropped, so an exception thrown by the
                        // listener stays inside it and never reaches this method or its catch.
                        callbackExecutor.submit(new Callable<Void>() {
                            @Override
                            public Void call() {
                                // Listeners in this group that are not ErrorListener
                                // implementations are skipped without error.
                                if (readerEventListener instanceof ErrorListener) {
                                    ((ErrorListener) readerEventListener).readerWriteNeonSubFileEvent(subFileRecord, fileEntry, rfInterface);
                                }
                                return null;
                            }
                        });
                    }
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Tells callers whether addLcListener has ever stored a listener. It is not a count and does
     * not follow later changes to the list's size.
     */
    public boolean isLcListenerAdded() {
        return this.lcListenerAdded;
    }

    public void notifyProvisioningResult(CommandOutcome outcome) {
        if (!this.provisioningListeners.isEmpty()) {
            // A successful outcome gives ErrorCode.OK and a failed one gives
            // WALLET_PROVISIONING_FAILED. The result is built before the try, so anything thrown
            // by isSuccess or the mapper reaches the caller.
            final CommandResult from = ResultMapper.toCommandResult(outcome.isSuccess() ? ErrorCode.OK : ErrorCode.WALLET_PROVISIONING_FAILED, outcome);
            try {
                Iterator it = this.provisioningListeners.iterator();
                while (it.hasNext()) {
                    it.next();
                    callbackExecutor.submit(new Callable<Void>() {
                        @Override
                        public Void call() {
                            return null;
                        }
                    });
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Registration-finished event for the backend group. For example, an outcome whose isSuccess()
     * is false becomes a CommandResult with REGISTRATION_WITH_BACKEND_FAILED, and every
     * BackendEventListener gets that one object.
     */
    public void notifyRegistrationResult(CommandOutcome outcome) {
        if (!this.backendListeners.isEmpty()) {
            // Built once, outside both the try and the loop. A throw here propagates to the
            // caller, and all listener tasks share the resulting CommandResult.
            final CommandResult from = ResultMapper.toCommandResult(outcome.isSuccess() ? ErrorCode.OK : ErrorCode.REGISTRATION_WITH_BACKEND_FAILED, outcome);
            try {
                Iterator it = this.backendListeners.iterator();
                while (it.hasNext()) {
                    // The listener is copied into a final local on each pass, so every task calls
                    // exactly the listener taken on its own iteration.
                    final ReaderEventListener readerEventListener = (ReaderEventListener) it.next();
                    callbackExecutor.submit(new Callable<Void>() {
                        @Override
                        public Void call() {
                            if (readerEventListener instanceof BackendEventListener) {
                                ((BackendEventListener) readerEventListener).backendRegistrationFinishedEvent(from);
                            }
                            return null;
                        }
                    });
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Add-neon-file result for the neon-file group. Success maps to OK and failure to
     * REQUEST_ADD_NEON_FILE_FAILED, and the result is built before the try, as in the backend
     * result methods.
     */
    public void notifyAddNeonFileResult(CommandOutcome outcome) {
        if (!this.neonFileListeners.isEmpty()) {
            final CommandResult from = ResultMapper.toCommandResult(outcome.isSuccess() ? ErrorCode.OK : ErrorCode.REQUEST_ADD_NEON_FILE_FAILED, outcome);
            try {
                Iterator it = this.neonFileListeners.iterator();
                while (it.hasNext()) {
                    final ReaderEventListener readerEventListener = (ReaderEventListener) it.next();
                    callbackExecutor.submit(new Callable<Void>() {
                        @Override
                        public Void call() {
                            if (readerEventListener instanceof ErrorListener) {
                                ((ErrorListener) readerEventListener).backendRequestAddNeonFileDoneEvent(from);
                            }
                            return null;
                        }
                    });
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Counterpart of notifyAddNeonFileResult. Failure maps to REQUEST_REMOVE_NEON_FILE_FAILED, and
     * the result reaches ErrorListener implementations through
     * backendRequestRemoveNeonFileDoneEvent.
     */
    public void notifyRemoveNeonFileResult(CommandOutcome outcome) {
        if (!this.neonFileListeners.isEmpty()) {
            final CommandResult from = ResultMapper.toCommandResult(outcome.isSuccess() ? ErrorCode.OK : ErrorCode.REQUEST_REMOVE_NEON_FILE_FAILED, outcome);
            try {
                Iterator it = this.neonFileListeners.iterator();
                while (it.hasNext()) {
                    final ReaderEventListener readerEventListener = (ReaderEventListener) it.next();
                    callbackExecutor.submit(new Callable<Void>() {
                        @Override
                        public Void call() {
                            if (readerEventListener instanceof ErrorListener) {
                                ((ErrorListener) readerEventListener).backendRequestRemoveNeonFileDoneEvent(from);
                            }
                            return null;
                        }
                    });
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Synchronize-done event. Success maps to OK and failure to SYNCHRONIZE_WITH_BACKEND_FAILED.
     */
    public void notifySynchronizeResult(CommandOutcome outcome) {
        if (!this.backendListeners.isEmpty()) {
            final CommandResult from = ResultMapper.toCommandResult(outcome.isSuccess() ? ErrorCode.OK : ErrorCode.SYNCHRONIZE_WITH_BACKEND_FAILED, outcome);
            try {
                Iterator it = this.backendListeners.iterator();
                while (it.hasNext()) {
                    final ReaderEventListener readerEventListener = (ReaderEventListener) it.next();
                    callbackExecutor.submit(new Callable<Void>() {
                        @Override
                        public Void call() {
                            if (readerEventListener instanceof BackendEventListener) {
                                ((BackendEventListener) readerEventListener).backendSynchronizeDoneEvent(from);
                            }
                            return null;
                        }
                    });
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * The start event carries no data, so nothing is mapped. The tasks run on the cached pool, so
     * for one listener a start task is not bound to run before the task of a done event submitted
     * just after it.
     */
    public void notifySynchronizeStart() {
        if (!this.backendListeners.isEmpty()) {
            try {
                Iterator it = this.backendListeners.iterator();
                while (it.hasNext()) {
                    final ReaderEventListener readerEventListener = (ReaderEventListener) it.next();
                    callbackExecutor.submit(new Callable<Void>() {
                        @Override
                        public Void call() {
                            if (readerEventListener instanceof BackendEventListener) {
                                ((BackendEventListener) readerEventListener).backendSynchronizeStartEvent();
                            }
                            return null;
                        }
                    });
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Ignores null and any listener the list already holds by equals. The size check runs before
     * the add, so the list tops out at 51. At 50 entries the check fails and the add makes 51. At
     * 51, the head is removed and the add brings it back to 51.
     */
    public void addBackendListener(ReaderEventListener listener) {
        if (listener != null && !this.backendListeners.contains(listener)) {
            // The oldest listener is dropped once the list has grown past 50 entries.
            if (this.backendListeners.size() > 50) {
                this.backendListeners.remove();
            }
            this.backendListeners.add(listener);
        }
    }

    /**
     * Unregister event. Success maps to OK and failure to UNREGISTER_WITH_BACKEND_FAILED,
     * delivered through backendUnregisteredEvent.
     */
    public void notifyUnregisterResult(CommandOutcome outcome) {
        if (!this.backendListeners.isEmpty()) {
            final CommandResult from = ResultMapper.toCommandResult(outcome.isSuccess() ? ErrorCode.OK : ErrorCode.UNREGISTER_WITH_BACKEND_FAILED, outcome);
            try {
                Iterator it = this.backendListeners.iterator();
                while (it.hasNext()) {
                    final ReaderEventListener readerEventListener = (ReaderEventListener) it.next();
                    callbackExecutor.submit(new Callable<Void>() {
                        @Override
                        public Void call() {
                            if (readerEventListener instanceof BackendEventListener) {
                                ((BackendEventListener) readerEventListener).backendUnregisteredEvent(from);
                            }
                            return null;
                        }
                    });
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Applies the same null, duplicate and 51-entry rules as addBackendListener and also raises
     * lcListenerAdded. A null or duplicate argument leaves both the list and the flag unchanged.
     */
    public void addLcListener(ReaderEventListener listener) {
        if (listener != null && !this.lcMessageListeners.contains(listener)) {
            if (this.lcMessageListeners.size() > 50) {
                this.lcMessageListeners.remove();
            }
            this.lcMessageListeners.add(listener);
            // Set after the add. The flag stays true even if the cap later pushes out the listener
            // that set it.
            this.lcListenerAdded = true;
        }
    }

    /**
     * Same null, duplicate and 51-entry rules. This list feeds every neon-file dispatch method,
     * including the add and remove results.
     */
    public void addNeonFileListener(ReaderEventListener listener) {
        if (listener != null && !this.neonFileListeners.contains(listener)) {
            if (this.neonFileListeners.size() > 50) {
                this.neonFileListeners.remove();
            }
            this.neonFileListeners.add(listener);
        }
    }

    /**
     * Same null, duplicate and 51-entry rules. This list feeds the connect, connect-failed,
     * disconnect and reader-found-report methods.
     */
    public void addReaderListener(ReaderEventListener listener) {
        if (listener != null && !this.readerListeners.contains(listener)) {
            if (this.readerListeners.size() > 50) {
                this.readerListeners.remove();
            }
            this.readerListeners.add(listener);
        }
    }

    /**
     * Same null, duplicate and 51-entry rules. This list feeds the RF activated, deactivated and
     * state-change methods.
     */
    public void addRfListener(ReaderEventListener listener) {
        if (listener != null && !this.rfListeners.contains(listener)) {
            if (this.rfListeners.size() > 50) {
                this.rfListeners.remove();
            }
            this.rfListeners.add(listener);
        }
    }

    /**
     * The transport is mapped once, before the try. Each task captures the effectively final
     * messageId, so every DataListener gets the same id and RfInterface.
     */
    public void notifyReaderAddedLcMessage(int messageId, Callback callback) {
        if (!this.lcMessageListeners.isEmpty()) {
            final RfInterface rfInterface = mapTransport(callback);
            try {
                Iterator it = this.lcMessageListeners.iterator();
                while (it.hasNext()) {
                    final ReaderEventListener readerEventListener = (ReaderEventListener) it.next();
                    callbackExecutor.submit(new Callable<Void>() {
                        @Override
                        public Void call() {
                            if (readerEventListener instanceof DataListener) {
                                ((DataListener) readerEventListener).readerAddedLcMessageEvent(messageId, rfInterface);
                            }
                            return null;
                        }
                    });
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * IdModeKind and transport are mapped before the try, so a null mode or transport throws
     * NullPointerException to the caller. For example, ProjectIdMode with HCE delivers
     * rfInterfaceActivatedEvent(timestamp, LC_PROJECT_ID, NFC_HCE).
     */
    public void notifyRfActivated(long timestamp, IdModeKind mode, Callback transport) {
        if (!this.rfListeners.isEmpty()) {
            final LcIdMode lcIdMode = mapIdMode(mode);
            final RfInterface rfInterface = mapTransport(transport);
            try {
                Iterator it = this.rfListeners.iterator();
                while (it.hasNext()) {
                    final ReaderEventListener readerEventListener = (ReaderEventListener) it.next();
                    callbackExecutor.submit(new Callable<Void>() {
                        @Override
                        public Void call() {
                            if (readerEventListener instanceof RfInterfaceListener) {
                                ((RfInterfaceListener) readerEventListener).rfInterfaceActivatedEvent(timestamp, lcIdMode, rfInterface);
                            }
                            return null;
                        }
                    });
                }
            } catch (Exception unused) {
            }
        }
    }

    public void notifyProvisioningStarted(String cardId) {
        if (!this.provisioningListeners.isEmpty()) {
            try {
                Iterator it = this.provisioningListeners.iterator();
                while (it.hasNext()) {
                    it.next();
                    callbackExecutor.submit(new Callable<Void>() {
                        @Override
                        public Void call() {
                            return null;
                        }
                    });
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Unlike the other dispatch methods, this one blocks the caller until every listener has
     * returned. The id mode is fixed to LC_MOBILE_APP_ID; notifyReaderConnectedByProject has the
     * same shape but uses LC_PROJECT_ID.
     */
    public void notifyReaderConnected(UUID readerId, long timestamp, int rssi, Callback transport) {
        if (!this.readerListeners.isEmpty()) {
            final RfInterface rfInterface = mapTransport(transport);
            try {
                Iterator it = this.readerListeners.iterator();
                while (it.hasNext()) {
                    // Waiting on each task means a listener exception arrives as
                    // ExecutionException. It is caught per listener, so later listeners still get
                    // this event.
                    final ReaderEventListener readerEventListener = (ReaderEventListener) it.next();
                    // Each listener is awaited before the next one is notified.
                    try {
                        // get() can also throw InterruptedException, which the inner catch does
                        // not cover. It lands in the outer catch instead, ending the loop so the
                        // remaining listeners are not notified.
                        callbackExecutor.submit(new Callable<Void>() {
                            @Override
                            public Void call() {
                                // A non-Listener entry still makes its task run, but the task
                                // returns at once and get() returns null.
                                if (readerEventListener instanceof Listener) {
                                    ((Listener) readerEventListener).readerConnectEvent(timestamp, LcIdMode.LC_MOBILE_APP_ID, rssi, readerId, rfInterface);
                                }
                                return null;
                            }
                        }).get();
                    } catch (ExecutionException unused) {
                    }
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Here the transport is mapped inside the try, so a null transport is swallowed and no
     * listener is told. notifyReaderConnected, which maps before its try, would throw for the same
     * input.
     */
    public void notifyReaderDisconnected(UUID readerId, Callback transport) {
        if (!this.readerListeners.isEmpty()) {
            try {
                final RfInterface rfInterface = mapTransport(transport);
                Iterator it = this.readerListeners.iterator();
                while (it.hasNext()) {
                    final ReaderEventListener readerEventListener = (ReaderEventListener) it.next();
                    callbackExecutor.submit(new Callable<Void>() {
                        @Override
                        public Void call() {
                            if (readerEventListener instanceof Listener) {
                                ((Listener) readerEventListener).readerDisconnectEvent(readerId, rfInterface);
                            }
                            return null;
                        }
                    });
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Polling event. Both mappings run before the try, and an unmatched FileKeyModeKind reaches
     * listeners as a null key mode.
     */
    public void notifyLcMessagePolling(FileKeyModeKind fileKeyMode, Callback callback) {
        if (!this.lcMessageListeners.isEmpty()) {
            final RfInterface rfInterface = mapTransport(callback);
            final FileKeyMode keyMode = mapFileKeyMode(fileKeyMode);
            try {
                Iterator it = this.lcMessageListeners.iterator();
                while (it.hasNext()) {
                    final ReaderEventListener readerEventListener = (ReaderEventListener) it.next();
                    callbackExecutor.submit(new Callable<Void>() {
                        @Override
                        public Void call() {
                            if (readerEventListener instanceof DataListener) {
                                ((DataListener) readerEventListener).readerLcMessagePollingEvent(keyMode, rfInterface);
                            }
                            return null;
                        }
                    });
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * State-change event. The transport may map to null, but the state is always an RfState
     * because unmatched kinds become UNKNOWN.
     */
    public void notifyRfInterfaceChanged(Callback callback, RfStateKind rfState) {
        if (!this.rfListeners.isEmpty()) {
            final RfInterface rfInterface = mapTransport(callback);
            final RfState state = mapRfState(rfState);
            try {
                Iterator it = this.rfListeners.iterator();
                while (it.hasNext()) {
                    final ReaderEventListener readerEventListener = (ReaderEventListener) it.next();
                    callbackExecutor.submit(new Callable<Void>() {
                        @Override
                        public Void call() {
                            if (readerEventListener instanceof RfInterfaceListener) {
                                ((RfInterfaceListener) readerEventListener).rfInterfaceChangeEvent(rfInterface, state);
                            }
                            return null;
                        }
                    });
                }
            } catch (Exception unused) {
            }
        }
    }

    public void notifyLcMessageSent(LcMessageStatus messageStatus) {
        if (!this.lcMessageListeners.isEmpty()) {
            try {
                // The message status is converted inside the try, so a failure in LcMessageMapper
                // ends the call quietly.
                final LcMessageInfo from = LcMessageMapper.toLcMessageInfo(messageStatus);
                Iterator it = this.lcMessageListeners.iterator();
                while (it.hasNext()) {
                    it.next();
                    singleExecutor.submit(new Callable<Void>() {
                        @Override
                        public Void call() {
                            return null;
                        }
                    });
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * The report is built once. When ReaderFoundMapper returns null, no listener is notified, and
     * a mapper exception is dropped by the catch.
     */
    public void notifyReaderFoundReport(PushEvent pushEvent) {
        if (!this.readerListeners.isEmpty()) {
            try {
                final NeonFileReport report = ReaderFoundMapper.toReport(pushEvent);
                if (report != null) {
                    Iterator it = this.readerListeners.iterator();
                    while (it.hasNext()) {
                        final ReaderEventListener readerEventListener = (ReaderEventListener) it.next();
                        callbackExecutor.submit(new Callable<Void>() {
                            @Override
                            public Void call() {
                                if (readerEventListener instanceof Listener) {
                                    ((Listener) readerEventListener).readerReceivedReaderFoundReportEvent(report);
                                }
                                return null;
                            }
                        });
                    }
                }
            } catch (Exception unused) {
            }
        }
    }

    public void notifyCredentialInfoResult(CommandOutcome outcome) {
        if (!this.backendListeners.isEmpty()) {
            final CommandResult from = ResultMapper.toCommandResult(outcome.isSuccess() ? ErrorCode.OK : ErrorCode.GET_CREDENTIAL_INFO_FAILED, outcome);
            try {
                Iterator it = this.backendListeners.iterator();
                while (it.hasNext()) {
                    it.next();
                    callbackExecutor.submit(new Callable<Void>() {
                        @Override
                        public Void call() {
                            return null;
                        }
                    });
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * The code comes from the outcome: OK when isSuccess() is true, otherwise
     * CONNECT_TO_READER_FAILED. Both mappings sit inside the try, so failures there are swallowed
     * and nobody is notified.
     */
    public void notifyReaderConnectFailed(CommandOutcome outcome, UUID readerId, Callback transport) {
        if (!this.readerListeners.isEmpty()) {
            try {
                final RfInterface rfInterface = mapTransport(transport);
                final CommandResult from = ResultMapper.toCommandResult(outcome.isSuccess() ? ErrorCode.OK : ErrorCode.CONNECT_TO_READER_FAILED, outcome);
                Iterator it = this.readerListeners.iterator();
                while (it.hasNext()) {
                    final ReaderEventListener readerEventListener = (ReaderEventListener) it.next();
                    callbackExecutor.submit(new Callable<Void>() {
                        @Override
                        public Void call() {
                            if (readerEventListener instanceof Listener) {
                                ((Listener) readerEventListener).readerConnectFailedEvent(from, readerId, rfInterface);
                            }
                            return null;
                        }
                    });
                }
            } catch (Exception unused) {
            }
        }
    }

    public void notifyCardReadResult(CardReadRequest cardRead, CardReadOptions options) {
        if (!this.backendListeners.isEmpty()) {
            try {
                final CredentialData credentialData = CardDataMapper.toCredentialData(cardRead);
                final CardDataType cardDataType = CardDataMapper.toCardDataType(options);
                Iterator it = this.backendListeners.iterator();
                while (it.hasNext()) {
                    it.next();
                    callbackExecutor.submit(new Callable<Void>() {
                        @Override
                        public Void call() {
                            return null;
                        }
                    });
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * The argument itself is mapped, with no lookup in host.listApps(), unlike the read and write
     * methods. Every ErrorListener gets the same FileEntry.
     */
    public void notifyNeonFileChanged(LcFile file) {
        if (!this.neonFileListeners.isEmpty()) {
            try {
                final FileEntry fileEntry = NeonFileMapper.toFileEntry(file);
                Iterator it = this.neonFileListeners.iterator();
                while (it.hasNext()) {
                    final ReaderEventListener readerEventListener = (ReaderEventListener) it.next();
                    callbackExecutor.submit(new Callable<Void>() {
                        @Override
                        public Void call() {
                            if (readerEventListener instanceof ErrorListener) {
                                ((ErrorListener) readerEventListener).backendNeonFileChangedEvent(fileEntry);
                            }
                            return null;
                        }
                    });
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Whole-file read. It uses the same listApps lookup by equals as dispatchNeonSubFileWrite, so
     * an LcFile that the list does not contain produces no event.
     */
    public void notifyNeonFileRead(LcFile file, Callback callback, long offset, long bytesRead) {
        if (!this.neonFileListeners.isEmpty()) {
            try {
                List apps = this.host.listApps();
                int indexOf = apps.indexOf(file);
                if (indexOf != -1) {
                    final FileEntry fileEntry = NeonFileMapper.toFileEntry((LcFile) apps.get(indexOf));
                    final RfInterface rfInterface = mapTransport(callback);
                    Iterator it = this.neonFileListeners.iterator();
                    while (it.hasNext()) {
                        final ReaderEventListener readerEventListener = (ReaderEventListener) it.next();
                        callbackExecutor.submit(new Callable<Void>() {
                            @Override
                            public Void call() {
                                if (readerEventListener instanceof ErrorListener) {
                                    ((ErrorListener) readerEventListener).readerReadNeonFileEvent(fileEntry, rfInterface);
                                }
                                return null;
                            }
                        });
                    }
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Mirrors dispatchNeonSubFileWrite for reads. eventType is turned into a NeonSubFileRecord
     * once per call, and the stored list entry, not the argument, is mapped.
     */
    public void notifyNeonSubFileRead(FileEventType eventType, final LcFile file, Callback callback, long offset, long bytesRead) {
        if (!this.neonFileListeners.isEmpty()) {
            try {
                List apps = this.host.listApps();
                int indexOf = apps.indexOf(file);
                if (indexOf != -1) {
                    final FileEntry fileEntry = NeonFileMapper.toFileEntry((LcFile) apps.get(indexOf));
                    final NeonSubFileRecord subFileRecord = NeonFileMapper.toSubFileRecord(eventType);
                    final RfInterface rfInterface = mapTransport(callback);
                    Iterator it = this.neonFileListeners.iterator();
                    while (it.hasNext()) {
                        final ReaderEventListener readerEventListener = (ReaderEventListener) it.next();
                        callbackExecutor.submit(new Callable<Void>() {
                            @Override
                            public Void call() {
                                if (readerEventListener instanceof ErrorListener) {
                                    ((ErrorListener) readerEventListener).readerReadNeonSubFileEvent(subFileRecord, fileEntry, rfInterface);
                                }
                                return null;
                            }
                        });
                    }
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * All tasks receive the same byte[] reference and may run at the same time. A change one
     * listener makes to the array is visible to the others.
     */
    public void notifyLcMessageReceived(byte[] data, FileKeyModeKind fileKeyMode, Callback callback) {
        if (!this.lcMessageListeners.isEmpty()) {
            final RfInterface rfInterface = mapTransport(callback);
            final FileKeyMode keyMode = mapFileKeyMode(fileKeyMode);
            try {
                Iterator it = this.lcMessageListeners.iterator();
                while (it.hasNext()) {
                    final ReaderEventListener readerEventListener = (ReaderEventListener) it.next();
                    callbackExecutor.submit(new Callable<Void>() {
                        @Override
                        public Void call() {
                            if (readerEventListener instanceof DataListener) {
                                ((DataListener) readerEventListener).readerLcMessageEvent(data, keyMode, rfInterface);
                            }
                            return null;
                        }
                    });
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Password request. As in notifyLcMessageReceived, the same data array goes to every
     * DataListener, and the transport is mapped before the try.
     */
    public void notifyPasswordRequest(byte[] data, Callback callback) {
        if (!this.lcMessageListeners.isEmpty()) {
            final RfInterface rfInterface = mapTransport(callback);
            try {
                Iterator it = this.lcMessageListeners.iterator();
                while (it.hasNext()) {
                    final ReaderEventListener readerEventListener = (ReaderEventListener) it.next();
                    callbackExecutor.submit(new Callable<Void>() {
                        @Override
                        public Void call() {
                            if (readerEventListener instanceof DataListener) {
                                ((DataListener) readerEventListener).readerPasswordRequestEvent(data, rfInterface);
                            }
                            return null;
                        }
                    });
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Mirrors notifyRfActivated, including the mapping before the try. For example, any kind other
     * than ProjectIdMode with BLE_CENTRAL delivers (timestamp, LC_MOBILE_APP_ID, BLE_CENTRAL).
     */
    public void notifyRfDeactivated(long timestamp, IdModeKind mode, Callback transport) {
        if (!this.rfListeners.isEmpty()) {
            final LcIdMode lcIdMode = mapIdMode(mode);
            final RfInterface rfInterface = mapTransport(transport);
            try {
                Iterator it = this.rfListeners.iterator();
                while (it.hasNext()) {
                    final ReaderEventListener readerEventListener = (ReaderEventListener) it.next();
                    callbackExecutor.submit(new Callable<Void>() {
                        @Override
                        public Void call() {
                            if (readerEventListener instanceof RfInterfaceListener) {
                                ((RfInterfaceListener) readerEventListener).rfInterfaceDeactivatedEvent(timestamp, lcIdMode, rfInterface);
                            }
                            return null;
                        }
                    });
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Like notifyReaderConnected, this blocks the caller and catches ExecutionException per
     * listener. It differs only in passing LC_PROJECT_ID as the id mode.
     */
    public void notifyReaderConnectedByProject(UUID readerId, long timestamp, int rssi, Callback transport) {
        if (!this.readerListeners.isEmpty()) {
            final RfInterface rfInterface = mapTransport(transport);
            try {
                Iterator it = this.readerListeners.iterator();
                while (it.hasNext()) {
                    final ReaderEventListener readerEventListener = (ReaderEventListener) it.next();
                    // Each listener is awaited before the next one is notified.
                    try {
                        // As in notifyReaderConnected, an interruption of get() goes past the
                        // inner catch to the outer one and stops the remaining notifications.
                        callbackExecutor.submit(new Callable<Void>() {
                            @Override
                            public Void call() {
                                if (readerEventListener instanceof Listener) {
                                    ((Listener) readerEventListener).readerConnectEvent(timestamp, LcIdMode.LC_PROJECT_ID, rssi, readerId, rfInterface);
                                }
                                return null;
                            }
                        }).get();
                    } catch (ExecutionException unused) {
                    }
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Uses the same REGISTRATION_WITH_BACKEND_FAILED code as notifyRegistrationResult. Listeners
     * tell initialization from completion only by which callback is invoked.
     */
    public void notifyRegistrationInitialized(CommandOutcome outcome) {
        if (!this.backendListeners.isEmpty()) {
            final CommandResult from = ResultMapper.toCommandResult(outcome.isSuccess() ? ErrorCode.OK : ErrorCode.REGISTRATION_WITH_BACKEND_FAILED, outcome);
            try {
                Iterator it = this.backendListeners.iterator();
                while (it.hasNext()) {
                    final ReaderEventListener readerEventListener = (ReaderEventListener) it.next();
                    callbackExecutor.submit(new Callable<Void>() {
                        @Override
                        public Void call() {
                            if (readerEventListener instanceof BackendEventListener) {
                                ((BackendEventListener) readerEventListener).backendRegistrationInitializedEvent(from);
                            }
                            return null;
                        }
                    });
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Whole-file write. The file is looked up in host.listApps() by equals, and an absent file
     * sends nothing. Otherwise every ErrorListener gets readerWriteNeonFileEvent with the shared
     * FileEntry and RfInterface.
     */
    public void notifyNeonFileWritten(LcFile file, Callback callback, long offset, long bytesWritten) {
        if (!this.neonFileListeners.isEmpty()) {
            try {
                List apps = this.host.listApps();
                int indexOf = apps.indexOf(file);
                if (indexOf != -1) {
                    final FileEntry fileEntry = NeonFileMapper.toFileEntry((LcFile) apps.get(indexOf));
                    final RfInterface rfInterface = mapTransport(callback);
                    Iterator it = this.neonFileListeners.iterator();
                    while (it.hasNext()) {
                        final ReaderEventListener readerEventListener = (ReaderEventListener) it.next();
                        callbackExecutor.submit(new Callable<Void>() {
                            @Override
                            public Void call() {
                                if (readerEventListener instanceof ErrorListener) {
                                    ((ErrorListener) readerEventListener).readerWriteNeonFileEvent(fileEntry, rfInterface);
                                }
                                return null;
                            }
                        });
                    }
                }
            } catch (Exception unused) {
            }
        }
    }
}
