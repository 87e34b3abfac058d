/*
 * Stand-in for the card-reader bridge library's reader-message parser, which this project
 * lacks: a message from a lock, as hex, and its first byte as the lock's status code.
 */
package com.cytemex.core;

import android.content.Context;

final class BLEDataHandler {
  private final String message;
  private final int status;

  BLEDataHandler(byte[] data) {
    message = Utils.dataToByteString(data);
    status = data.length == 0 ? -1 : data[0] & 0xff;
  }

  String getMessageString() {
    return message;
  }

  String getInterpretedMessageString(Context context) {
    return status == 0 ? "success" : "lock status " + status;
  }
}
