/*
 * Stand-in for the card-reader (LEGIC mobile) SDK, which no package registry serves: the radio interfaces a reader is reached by.
 */
package model;

public enum RfInterface {
  BLE_CENTRAL, BLE_PERIPHERAL, NFC_HCE
}
