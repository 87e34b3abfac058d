/*
 * Stand-in for the card-reader (LEGIC mobile) SDK, which no package registry serves: the push service the vendor's backend uses.
 */
package model;

public enum PushType {
  FCM
}
