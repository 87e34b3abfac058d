/*
 * Stand-in for the card-reader (LEGIC mobile) SDK, which no package registry serves: the outcome of
 * a command, handed to the listeners.
 */
package model;

public final class CommandResult {
  private final ErrorInfo errorInfo;

  /** A success when [errorInfo] is null. */
  public CommandResult(ErrorInfo errorInfo) {
    this.errorInfo = errorInfo;
  }

  public boolean isSuccess() {
    return errorInfo == null;
  }

  public ErrorInfo getErrorInfo() {
    return errorInfo;
  }
}
