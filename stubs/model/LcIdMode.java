/*
 * Stand-in for the card-reader (LEGIC mobile) SDK, which no package registry serves: how a reader identifies the device.
 */
package model;

public enum LcIdMode {
  LC_PROJECT_ID, LC_MOBILE_APP_ID
}
