package network;

/**
 * A class to hold the results of an API request-response or the Exception thrown due to a failed
 * attempt.
 */
public class Outcome {
    /**
     * The constructors set exactly one of error or value; hasValue tells which constructor was
     * used.
     */
    private Exception error;
    private Object value;
    private String message;

    /**
     *
     * @param value JSONObject
     */
    public Outcome(Object value) {
        this.value = value;
        this.message =  "Not supplied";
    }

    /**
     *
     * @param error Exception
     */
    public Outcome(Exception error) {
        // Message stays null here, so getMessage returns null for a failed outcome unless
        // setMessage is called.
        this.error = error;
    }


    /**
     * Returns the correlation ID recorded for the response from the server
     * @return String
     */
    public String getMessage() {
        return message;
    }


    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * Retrieves the Exception thrown in an unsuccessful attempt
     * @return Exception
     */
    public Exception getError() {
        return error;
    }

    /**
     * Retrieves the JSONObject if a response has been received
     * @return Object
     */
    public Object getValue() {
        return value;
    }

    /**
     * Tests for the presence of a JSONObject
     * @return boolean
     */
    public boolean hasValue() {
        // A null passed to the value constructor also reads as no value, and error is null too.
        return value != null;
    }
}
