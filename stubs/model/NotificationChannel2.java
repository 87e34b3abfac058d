/*
 * Stand-in for the card-reader (LEGIC mobile) SDK, which no package registry serves: how the vendor's backend confirms a registration.
 */
package model;

public enum NotificationChannel2 {
  NONE, EMAIL, SMS
}
