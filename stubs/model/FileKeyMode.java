/*
 * Stand-in for the card-reader (LEGIC mobile) SDK, which no package registry serves: how a message to a reader is keyed.
 */
package model;

public enum FileKeyMode {
  PLAIN, ENCRYPTED_MACED_FILE_KEYS
}
