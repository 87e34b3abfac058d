/*
 * Two NFC adapter states, off and on, each with a numeric code that toString turns into a label;
 * any other code falls back to "Unknown State".
 */
package nfc.hce;

public enum NfcAdapterState
{
    NfcAdapterStateOff(0),
    NfcAdapterStateOn(1);

    private int code;

    private NfcAdapterState(int value)
    {
        this.code = value;
    }

    @Override
    public String toString()
    {
        switch (code)
        {
            case 0:
                return "Nfc Adapter State Off";
            case 1:
                return "Nfc Adapter State On";
        }

        return "Unknown State";
    }
}
