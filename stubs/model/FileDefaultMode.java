/*
 * Stand-in for the card-reader (LEGIC mobile) SDK, which no package registry serves: how an activated file is made the default.
 */
package model;

public enum FileDefaultMode {
  LC_PROJECT_DEFAULT, MOBILE_APP_DEFAULT
}
