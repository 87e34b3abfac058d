/*
 * Stand-in for the card-reader (LEGIC mobile) SDK, which no package registry serves: one attribute
 * value of a key file.
 */
package model;

public final class FileAttributeValue {
  private final String value;

  public FileAttributeValue(String value) {
    this.value = value;
  }

  public String getStringValue() {
    return value;
  }
}
