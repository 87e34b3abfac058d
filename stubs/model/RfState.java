/*
 * Stand-in for the card-reader (LEGIC mobile) SDK, which no package registry serves: a radio interface's state.
 */
package model;

public enum RfState {
  ACTIVATED, DEACTIVATED
}
