/*
 * Stand-in for the card-reader (LEGIC mobile) SDK, which no package registry serves: a record of a key file that a reader read or wrote (the bridge only logs it).
 */
package model;

public final class NeonSubFileRecord {
}
