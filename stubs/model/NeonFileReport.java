/*
 * Stand-in for the card-reader (LEGIC mobile) SDK, which no package registry serves: a reader-found report (the bridge only logs it).
 */
package model;

public final class NeonFileReport {
}
