package com.welrorel.protection.android;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import app.tango.cipher.CipherState;
import app.tango.cipher.ReflectionCache;

import java.lang.reflect.Method;
import java.util.Map;

public final class BuildConfig {
  private static byte[] encodedBytes = null;
  private static int cipherSeed = 0;
  private static long key;
  private static int stateIndex;
  private static int stateBase;
  private static int state;
  private static int flag;
  public static final String VERSION_NAME;

  static {
    initBytes();
    stateIndex = 0;
    stateBase = 1;
    state = 0;
    flag = 1;
    initKey();
    int seed = 24019 - Color.alpha(0);
    Object[] result = new Object[1];
    decryptString("", seed, result);
    VERSION_NAME = ((String) result[0]).intern();
    state = (flag + 69) % 128;
  }

  // Builds a method name for reflective lookup from encodedBytes.
  private static String decodeName(int size, short first, int position) {
    int scaled = size * 4;
    byte[] bytes = encodedBytes;
    int pos = 3 - position * 3;
    int value = 101 - first;
    byte[] out = new byte[1 - scaled];
    int last = 0 - scaled;
    int n = -1;
    if (bytes == null) {
      value = pos + last;
    }
    while (true) {
      n++;
      out[n] = (byte) value;
      if (n == last) {
        return new String(out, 0);
      }
      pos++;
      value += bytes[pos];
    }
  }

  private BuildConfig() {
  }

  static void initKey() {
    key = 356918562678682557L;
  }

  // Decrypts s with the given seed and stores the result in outResult[0].
  private static void decryptString(String s, int i, Object[] outResult) {
    try {
      int base = stateBase;
      int next = base + 23;
      stateIndex = next % 128;
      Object chars;
      if (next % 2 != 0) {
        int trap = 70 / 0;
        if (s == null) {
          chars = s;
        } else {
          base += 109;
          stateIndex = base % 128;
          chars = s.toCharArray();
        }
      } else if (s == null) {
        chars = s;
      } else {
        base += 109;
        stateIndex = base % 128;
        chars = s.toCharArray();
      }
      char[] input = (char[]) chars;
      CipherState cipherState = new CipherState();
      cipherState.seed = i;
      int length = input.length;
      long[] decoded = new long[length];
      cipherState.index = 0;
      Throwable error;
      while (true) {
        int index = cipherState.index;
        if (index < input.length) {
          char c = input[index];
          Map methodCache;
          long longValue;
          try {
            Object[] args = new Object[3];
            args[2] = cipherState;
            args[1] = cipherState;
            args[0] = (int) c;
            methodCache = ReflectionCache.methods;
            Object method = methodCache.get(-538134901);
            if (method == null) {
              Class target = (Class) ReflectionCache.resolveClass((ViewConfiguration.getScrollBarFadeDuration()
                  >> 16) + 30, (char) TextUtils.getOffsetBefore("", 0),
                  TextUtils.getOffsetAfter("", 0) + 1404);
              byte size = (byte) 0;
              byte first = (byte) size;
              method = target.getMethod(decodeName(size, first, (byte) first), int.class, Object.class, Object.class);
              methodCache.put(-538134901, method);
            }
            longValue = (Long) ((Method) method).invoke(null, args);
          } catch (Throwable thrown) {
            error = thrown;
            break;
          }
          decoded[index] = longValue ^ (key ^ 0x1c1be4f5c313c937L);
          try {
            Object[] args = new Object[2];
            args[1] = cipherState;
            args[0] = cipherState;
            Object method = methodCache.get(-1229482397);
            if (method == null) {
              float minVolume = AudioTrack.getMinVolume();
              Class target = (Class) ReflectionCache.resolveClass(37
                  - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                  (char) TextUtils.getOffsetAfter("", 0),
                  (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1434);
              byte size = (byte) 0;
              byte first = (byte) (size + 1);
              method = target.getMethod(decodeName(size, first, (byte) (first - 1)), Object.class, Object.class);
              methodCache.put(-1229482397, method);
            }
            ((Method) method).invoke(null, args);
          } catch (Throwable thrown) {
            error = thrown;
            break;
          }
          stateIndex = (stateBase + 3) % 128;
          continue;
        }
        char[] output = new char[length];
        cipherState.index = 0;
        while (true) {
          int position = cipherState.index;
          if (position >= input.length) {
            String decrypted = new String(output);
            int check = stateBase + 79;
            stateIndex = check % 128;
            if (check % 2 != 0) {
              int trap = 7 / 0;
              outResult[0] = decrypted;
              return;
            }
            outResult[0] = decrypted;
            return;
          }
          output[position] = (char) (int) decoded[position];
          try {
            Object[] args = new Object[2];
            args[1] = cipherState;
            args[0] = cipherState;
            Map methodCache = ReflectionCache.methods;
            Object method = methodCache.get(-1229482397);
            if (method == null) {
              float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
              Class target = (Class) ReflectionCache.resolveClass((complexToFraction > 0.0F ? 1
                  : complexToFraction == 0.0F ? 0 : -1) + 37,
                  (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                  TextUtils.indexOf("", '0', 0) + 1435);
              byte size = (byte) 0;
              byte first = (byte) (size + 1);
              method = target.getMethod(decodeName(size, first, (byte) (first - 1)), Object.class, Object.class);
              methodCache.put(-1229482397, method);
            }
            ((Method) method).invoke(null, args);
          } catch (Throwable thrown) {
            error = thrown;
            break;
          }
        }
        break;
      }
      Throwable cause = error.getCause();
      if (cause != null) {
        throw cause;
      }
      throw error;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  static void initBytes() {
    encodedBytes = new byte[]{};
    cipherSeed = 18;
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T)t;
  }
}
