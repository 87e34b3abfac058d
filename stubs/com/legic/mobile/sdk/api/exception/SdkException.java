/*
 * Stand-in for the card-reader (LEGIC mobile) SDK, which no package registry serves: its exception,
 * as the app's card-reader bridge catches it.
 */
package com.legic.mobile.sdk.api.exception;

public class SdkException extends Exception {
  public SdkException(String message) {
    super(message);
  }
}
