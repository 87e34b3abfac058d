/*
 * Lists the HCE service states, each carrying a numeric code from 0 to 9 that toString maps to a
 * readable label.
 */
package nfc.hce;

public enum HceState
{
	HceStateUnknown(0),
	HceStateInit(1),
	HceStateInitDone(2),
	HceStateIdle(3),
	HceStateActive(4),
	HceStateNotActive(5),
	HceStateConnected(6),
	HceStateDisconnected(7),
	HceStateErrorNotSupported(8),
	HceStateErrorGeneral(9);

	private int code;


	/**
	 * Constructor
	 * @param value State code
	 */
	private HceState(int value)
	{
		this.code = value;
	}

	@Override
	public String toString()
	{
		// Every constant has a code with a case here, so the fallback label is reached only if a
		// code outside 0 to 9 were assigned.
		switch (code)
		{
			case 0:
				return "HCE State Unknown";

			case 1:
				return "HCE State Init";

			case 2:
				return "HCE State Init Done";

			case 3:
				return "HCE State Idle";

			case 4:
				return "HCE State Active";
			case 5:
				return "HCE State not Active";
			case 6:
				return "HCE State Connected";
			case 7:
				return "HCE State Disconnected";
			case 8:
				return "HCE State Error HCE not supported";
			case 9:
				return "HCE State Error General";
		}
		return "Unknown State";
	}
}
