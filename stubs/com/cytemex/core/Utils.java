/*
 * Stand-in for the card-reader bridge library's helper, which this project lacks: the SDK's
 * manager (the card-reader SDK stand-in, manager.SdkStandIn) and bytes as hex text.
 */
package com.cytemex.core;

import android.content.Context;
import manager.SdkApi;
import manager.SdkStandIn;

final class Utils {
  private Utils() {
  }

  static SdkApi getSdkManager(Context context) {
    return SdkStandIn.getInstance(context);
  }

  /** The bytes as upper-case hex, two digits each ("" for none). */
  static String dataToByteString(byte[] data) {
    StringBuilder text = new StringBuilder();
    for (byte b : data) {
      text.append(String.format("%02X", b));
    }
    return text.toString();
  }
}
