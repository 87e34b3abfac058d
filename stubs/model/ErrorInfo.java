/*
 * Stand-in for the card-reader (LEGIC mobile) SDK, which no package registry serves: why a command
 * failed (the SDK itself, the vendor's backend, or HTTP).
 */
package model;

public final class ErrorInfo {
  public enum Type { SDK_ERROR, BACKEND_ERROR, HTTP_ERROR }

  private final Type type;
  private final int code;
  private final String message;

  public ErrorInfo(Type type, int code, String message) {
    this.type = type;
    this.code = code;
    this.message = message;
  }

  public Type getType() {
    return type;
  }

  /** The SDK's own error code. */
  public int getCode() {
    return code;
  }

  /** The backend's or the HTTP error code. */
  public int getErrorCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  @Override
  public String toString() {
    return type + " " + code;
  }
}
