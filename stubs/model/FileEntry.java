/*
 * Stand-in for the card-reader (LEGIC mobile) SDK, which no package registry serves: a key file on
 * the device, with its attributes (RoomNumber, TimeStampUTC, ...), whether it is active and whether
 * it is the default.
 */
package model;

import java.util.Map;

public final class FileEntry {
  private final byte[] id;
  private final String displayName;
  private final Map<String, FileAttributeValue> attributes;
  private FileState state = FileState.DEPLOYED;
  private boolean active;
  private FileDefaultMode defaultMode;

  public FileEntry(byte[] id, String displayName, Map<String, FileAttributeValue> attributes) {
    this.id = id;
    this.displayName = displayName;
    this.attributes = attributes;
  }

  public byte[] getId() {
    return id;
  }

  public String getDisplayName() {
    return displayName;
  }

  public FileState getState() {
    return state;
  }

  public Map<String, FileAttributeValue> getAttributes() {
    return attributes;
  }

  /** The attribute's text, or null when the file has no such attribute. */
  public String getAttributeValue(String name) {
    FileAttributeValue value = attributes.get(name);
    return value == null ? null : value.getStringValue();
  }

  public boolean isActive() {
    return active;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  /** The default mode it was made the default in, or null. */
  public FileDefaultMode getDefaultMode() {
    return defaultMode;
  }

  public void setDefaultMode(FileDefaultMode defaultMode) {
    this.defaultMode = defaultMode;
  }
}
