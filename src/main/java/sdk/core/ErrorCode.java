package sdk.core;

/**
 * 오류 코드
 */
public enum ErrorCode {
    /**
     * Codes sit in numbered blocks with gaps (0-3, 20-24, 30-33, 40, 60, 70), and fromCode must
     * list every value used here.
     */
    OK(0),
    GENERAL_ERROR(1),
    WRONG_PARAMETER(2),
    NOT_STARTED(3),

    // File errors
    WRONG_FILE_STATE(20),
    FILE_NOT_FOUND(21),
    FILE_INVALID(22),
    FILE_CONVERSION_ERROR(23),
    READER_FOUND_REPORT_INVALID(24),

    SDK_NOT_REGISTERED(30),
    INTERFACE_NOT_REGISTERED(31),
    INTERFACE_NOT_ACTIVE(32),
    INTERFACE_NOT_HW_ENABLED(33),

    LC_MESSAGE_TO_BACKEND_QUEUE_FULL(40),

    INVALID_STORAGE_DATA(60),

    DEVICE_STORAGE_FULL(70);

    private int code; // The internal code value to be set

    // The constructor
    ErrorCode(int code)
    {
        this.code = code;
    }

    /**
     * Returns the associated ErrorCode code value for the specified value
     * @param code The internal code value
     * @return returns the associated ErrorCode
     */
    public static ErrorCode fromCode(int code)
    {
        // Any value without a case, such as 50 or -1, comes back as GENERAL_ERROR. A constant
        // added above without a case here would round-trip to GENERAL_ERROR, not to itself.
        switch(code)
        {
            case 0:
                return OK;

            case 1:
                return GENERAL_ERROR;

            case 2:
                return WRONG_PARAMETER;

            case 3:
                return NOT_STARTED;

            case 20:
                return WRONG_FILE_STATE;

            case 21:
                return FILE_NOT_FOUND;

            case 22:
                return FILE_INVALID;

            case 23:
                return FILE_CONVERSION_ERROR;

            case 24:
                return READER_FOUND_REPORT_INVALID;

            case 30:
                return SDK_NOT_REGISTERED;

            case 31:
                return INTERFACE_NOT_REGISTERED;

            case 32:
                return INTERFACE_NOT_ACTIVE;

            case 33:
                return INTERFACE_NOT_HW_ENABLED;

            case 40:
                return LC_MESSAGE_TO_BACKEND_QUEUE_FULL;

            case 60:
                return INVALID_STORAGE_DATA;

            case 70:
                return  DEVICE_STORAGE_FULL;
            // GENERAL_ERROR is also what code 1 maps to, so callers cannot tell an unknown code
            // from a real general error.
            default:
                return GENERAL_ERROR;
        }
    }

    /**
     * Returns the associated value for the specified ErrorCode.
     * @return The associated value
     */
    public int getCode()
    {
        return code;
    }
}
