/*
 * Wraps an HCE service behind a library-level interface. It calls add, remove, enable, disable and
 * send on the service, and turns the service's callbacks into LibEventListener events tagged with
 * the HCE source, mapping HceState to LibState along the way. Enable and disable each take a
 * one-permit semaphore that the matching callback later releases on a private handler thread.
 * start must run before the service-backed calls, which otherwise return false or do nothing. In
 * stub mode no service is created and the calls return fixed answers.
 */
package nfc.hce;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.legic.mobile.sdk.a0.b_2;
import com.legic.mobile.sdk.b0.d_2;

import device.DeviceCheck;

import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import library.LibEventListener;
import library.LibSource;
import library.LibState;
import library.ServiceInfo;

import platform.HceCallback;
import platform.Utils;

public class HceLibrary implements HceCallback
{

	private static final LibSource librarySource = LibSource.LibSourceHce;
	private Context context;
	private HceService hceService;
	private LibEventListener eventListener;
	private Handler m_handler;
	private HandlerThread handlerThread;
	/**
	 * Holds one permit. enableService or disableService takes it, and it is given back either at
	 * once on failure or later by onAidEnabled or onAidDisabled.
	 */
	private Semaphore lock;
	private HceState m_hceState;
	private boolean initialized = false;

	private static boolean debug;
	/**
	 * Read once when the class loads, so it decides stub behaviour for every instance.
	 */
	private static final boolean useStub = DeviceCheck.isStubMode();
	/**
	 * Last adapter state seen, kept so that only a change to off is reported.
	 */
	private NfcAdapterState m_adapterState;

	public HceLibrary(Context context)
	{
		if (debug)
		{
			log("INIT HCE Lib");
		}
		this.context = context;
		this.initialized = false;

		// The thread and handler are created here so the enable and disable callbacks can post
		// before start is called.
		lock = new Semaphore(1);
		handlerThread = new HandlerThread("com.legic.mobile.sdk.plugin.legic_reader.hce.hce_lib");
		handlerThread.start();
		m_handler = new Handler(handlerThread.getLooper());

		if (debug)
		{
			log("HCE Lib THREAD ID: " + handlerThread.getThreadId());
		}
	}

	/**
	 * Starts the plugin hce mode
	 * 
	 * @throws b_2 if the HCE service cannot be created
	 */
	public synchronized void start() throws b_2
	{
		if (useStub)
		{
			initialized = true;
			// No service exists in stub mode, so listeners hear not-activated right away.
			notifyState(LibState.LibStateErrorNotActivated);
		}
		else
		{
			try
			{
				hceService = new HceService(context, this);
				initialized = true;
			}
			catch (d_2 e)
			{
				// The service error is rethrown as b_2, and nothing after this point in start
				// runs.
				throw new b_2(e);
			}
		}
		// stop clears the thread, so a start after stop needs a fresh one.
		if (handlerThread == null)
		{
			handlerThread = new HandlerThread("com.legic.mobile.sdk.plugin.legic_reader.hce.hce_lib");
			handlerThread.start();
			m_handler = new Handler(handlerThread.getLooper());
		}
		// Reset before the service starts; the service's callbacks then move the state on.
		m_hceState = HceState.HceStateUnknown;
		if (hceService != null && initialized)
			hceService.start();

	}

	public synchronized void stop()
	{
		if (hceService != null)
		{
			hceService.stop(false);
		}
		if (handlerThread != null)
		{
			// quitSafely still runs messages already due, such as posted permit releases, before
			// the thread ends.
			handlerThread.quitSafely();
			handlerThread = null;
		}
	}

	/**
	 * Returns true when the service accepted the id or in stub mode, and false before start has
	 * created a service.
	 */
	public boolean addService(long id, ServiceInfo listener) throws b_2
	{
		synchronized (this)
		{
			if (debug)
				log("Add Service " + id);
			if (!useStub)
			{
				if (hceService != null)
				{
					try
					{
						hceService.addService(id, listener);
						return true;
					}
					catch (d_2 e)
					{
						throw new b_2("Error during enable HCE service", e);
					}
				}
				else
					return false;
			}
			else
				return true;
		}
	}

	public synchronized boolean removeService(long id, ServiceInfo listener) throws b_2
	{
		if (debug)
			log("Remove Service " + id);
		if (!useStub)
		{
			if (hceService != null)
			{
				try
				{
					hceService.removeService(id, listener, false);
					return true;
				}
				catch (d_2 e)
				{
					throw new b_2("Error during enable HCE service", e);
				}
			}
			else
				return false;
		}
		else
			return true;
	}

	public boolean isAvailable()
	{
		synchronized (this)
		{
			if (!useStub)
			{
				if (hceService != null)
					return hceService.isAvailable();
				else
					return false;
			}
			else
				return true;
		}
	}

	/**
	 * Waits up to one second for the permit while holding this object's monitor. When the service
	 * returns true, the permit stays taken until onAidDisabled releases it, so a second enable or
	 * disable issued before that callback times out with b_2.
	 */
	public boolean disableService(long id, ServiceInfo listener) throws b_2
	{
		synchronized (this)
		{
			if (debug)
				log("Disable Service " + Utils.toHex(Utils.toBytes(id)));
			if (!useStub)
			{
				if (hceService != null)
				{
					try
					{
						boolean result = false;
						acquireLock();
						result = hceService.disableService(id, listener, false);
						// On success the lock is released by the disable callback
						if (!result)
						{
							releaseLock();
						}
						return result;
					}
					catch (d_2 exception)
					{
						releaseLock();
						throw new b_2("Error during disable HCE service", exception);
					}
				}
				else
					return false;
			}
			else
				return true;
		}
	}

	/**
	 * Unlike the other calls, stub mode returns false here, as do a missing or unavailable
	 * service. A false answer from the service releases the permit and throws.
	 */
	public boolean enableService(long id, ServiceInfo listener) throws b_2
	{
		synchronized (this)
		{
			if (debug)
				log("Enable Service " + id);
			if (!useStub)
			{
				if (hceService != null)
				{
					if (hceService.isAvailable())
					{
						try
						{
							acquireLock();
							// On success the lock is released by the enable callback
							if (!hceService.enableService(id, listener))
							{
								releaseLock();
								throw new b_2("Error during enable HCE service");
							}
							else
								return true;
						}
						catch (d_2 e)
						{
							releaseLock();
							throw new b_2("Error during enable HCE service", e);
						}
					}
					else
						return false;
				}
				else
					return false;
			}
			else
				return false;
		}
	}

	public synchronized void sendData(long id,
	                           ServiceInfo listener,
	                           byte[] data)
	{
		// Data is dropped silently in stub mode or before start.
		if (!useStub)
		{
			if (hceService != null)
				hceService.sendData(id, listener, data);
		}
	}

	public boolean setEventListener(LibEventListener eventListener)
	{
		synchronized (this)
		{
			// A null listener is refused, and the previous one, if any, is kept.
			if (eventListener != null)
			{
				this.eventListener = eventListener;
				return true;
			}
			else
				return false;
		}
	}

	private void notifyState(LibState state)
	{
		// Events are dropped while no listener is set.
		if (eventListener != null)
			eventListener.onStateChanged(librarySource, state);
	}

	private void log(String msg)
	{
		Utils.log("HceLib", msg);
	}

	@Override
	public void onDisconnected(UUID uid)
	{
		if (eventListener != null)
		{
			eventListener.onDisconnected(LibSource.LibSourceHce, uid);
		}
	}

	@Override
	public void onHceStateChanged(HceState state)
	{
		this.m_hceState = state;
		if (debug)
		{
			log("New HCE state: " + m_hceState.toString());
		}
		switch (state)
		{
			case HceStateActive:
				notifyState(LibState.LibStateEnabled);
				break;
			case HceStateConnected:
				notifyState(LibState.LibStateConnected);
				break;
			case HceStateDisconnected:
				notifyState(LibState.LibStateDisconnected);
				break;
			case HceStateErrorGeneral:
				notifyState(LibState.LibStateErrorGeneral);
				break;
			case HceStateErrorNotSupported:
				notifyState(LibState.LibStateErrorNotSupported);
				break;
			case HceStateInitDone:
				// Init done also records the adapter as on, so a later off callback counts as a
				// change.
				m_adapterState = NfcAdapterState.NfcAdapterStateOn;
				notifyState(LibState.LibStateInitDone);
				break;
			case HceStateNotActive:
				notifyState(LibState.LibStateDisabled);
				break;
			case HceStateUnknown:
				notifyState(LibState.LibStateUnknown);
				break;
			// HceStateInit and HceStateIdle reach this branch and are reported as a general error.
			default:
				notifyState(LibState.LibStateErrorGeneral);
				break;

		}
	}

	@Override
	public void onDataReceived(final long aid,
	              final ServiceInfo service,
	              final byte[] data,
	              final UUID uid)
	{
		if (eventListener != null)
		{
			eventListener.onDataReceived(LibSource.LibSourceHce, aid, service, data, uid);
		}
	}

	@Override
	public void onDataSent(final long aid,
	              final ServiceInfo service,
	              final byte[] data,
	              final UUID uid)
	{
		if (eventListener != null)
		{
			eventListener.onDataSent(LibSource.LibSourceHce, aid, service, data, uid);
		}
	}

	@Override
	public void onAidAdded(final long aid, final ServiceInfo service)
	{
		if (debug)
		{
			log("Callback: nfcConnectivityDidAddAid");
		}
		// Nothing to do
	}

	@Override
	public void onAidDisabled(final long aid, final ServiceInfo service)
	{
		if (debug)
		{
			log("Callback: nfcConnectivityDidDisableAid");
		}
		// The listener call and the permit release run on the handler thread, in that order. The
		// next enable or disable can get the permit only after listeners have seen this one.
		m_handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (eventListener != null)
				{
					eventListener.onAidDisabled(librarySource, aid, service);
				}
				releaseLock();
			}
		});
	}

	@Override
	public void onAidRemoved(final long aid, final ServiceInfo service)
	{
		if (debug)
		{
			log("Callback: nfcConnectivityDidRemoveAid");
		}
		// Nothing to do
	}

	@Override
	public void onAdapterStateChanged(NfcAdapterState state)
	{
		if (debug)
		{
			log("New HCE adapter state: " + state.toString());
		}
		// Only off is acted on: it is stored and reported as not activated. An on callback changes
		// nothing, so after on, off, on the stored state is still off and a further off is
		// ignored.
		if (state != m_adapterState)
		{
			switch (state)
			{
				case NfcAdapterStateOn:

					break;
				case NfcAdapterStateOff:
					m_adapterState = NfcAdapterState.NfcAdapterStateOff;
					notifyState(LibState.LibStateErrorNotActivated);
					break;
				default:
					break;

			}
		}

	}

	@Override
	public void onAidEnabled(final long aid, final ServiceInfo service)
	{
		if (debug)
		{
			log("Callback: nfcConnectivityDidEnableAid");
		}
		// Mirrors onAidDisabled: listeners hear first, then the permit taken by enableService is
		// released.
		m_handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (eventListener != null)
				{
					eventListener.onAidEnabled(librarySource, aid, service);
				}
				releaseLock();
			}
		});
	}

	@Override
	public void onConnected(long aid, ServiceInfo listener, UUID uid)
	{
		if (eventListener != null)
		{
			eventListener.onConnected(LibSource.LibSourceHce, aid, listener, uid);
		}
	}

	private void acquireLock() throws b_2
	{
		try
		{
			// Times out after 1000 ms; both a timeout and an interrupt surface as b_2.
			if (!lock.tryAcquire(1000, TimeUnit.MILLISECONDS))
			{
				if (debug)
				{
					log("Error while acquire the lock");
				}
				throw new b_2("Error while acquire the lock");
			}
		}
		catch (InterruptedException e)
		{
			if (debug)
			{
				log("Error while acquire the lock");
			}
			throw new b_2("Error while acquire the lock");
		}
	}

	private void releaseLock()
	{
		// Adds a permit without checking that one was taken.
		lock.release();
	}

}
