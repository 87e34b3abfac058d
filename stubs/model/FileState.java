/*
 * Stand-in for the card-reader (LEGIC mobile) SDK, which no package registry serves: a key file's state on the device.
 */
package model;

public enum FileState {
  DEPLOYED
}
