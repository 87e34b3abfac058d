package app.mainthread;

import android.os.Handler;
import android.os.Looper;

/**
 * A custom Handler running on the looper it is constructed with.
 */
public final class MainThreadHandler extends Handler
{

	/**
	 * Messages run on the given looper, which need not be the main one.
	 */
	public MainThreadHandler(Looper looper)
	{
		super(looper);
	}

	private final Looper mainLooper = Looper.getMainLooper();
}
