/*
 * Copies an SDK FileEntry into plain strings, so that getAllFiles can have Gson turn a list of
 * them into the JSON array it returns to JavaScript. Only the constructor reads the FileEntry; the
 * getters and setters just expose the copied values.
 */
package com.cytemex.core;

import model.FileEntry;

public class SimplifiedNeonFile {
  /**
   * Gson uses these field names as the JSON keys, so renaming a field changes what JavaScript
   * receives, for example roomNumber.
   */
  private String displayName;
  private String keyType;
  private String reservationNumber;
  private String locationName;
  private String id;
  private String roomNumber;
  private String state;
  private String checkOutDate;
  private String checkInDate;
    /**
     * The id is the byte-string form of the file id, and the state is its toString(). Attributes
     * are copied only when that id string is non-empty; otherwise they stay null, and Gson by
     * default leaves null fields out. Attribute keys differ from the field names, for example
     * CheckoutDate fills checkOutDate.
     */
    SimplifiedNeonFile(FileEntry fullNeonFile) {
        this.id = Utils.dataToByteString(fullNeonFile.getId());
        this.state = fullNeonFile.getState().toString();
        if (!this.id.isEmpty()){
            this.roomNumber = fullNeonFile.getAttributeValue("RoomNumber");
            this.displayName = fullNeonFile.getDisplayName();
            this.keyType = fullNeonFile.getAttributeValue("KeyType");
            this.reservationNumber = fullNeonFile.getAttributeValue("ReservationNumber");
            this.locationName = fullNeonFile.getAttributeValue("LocationName");
            this.checkOutDate = fullNeonFile.getAttributeValue("CheckoutDate");
            this.checkInDate = fullNeonFile.getAttributeValue("CheckinDate");
        }
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }

    public String getKeyType() {
        return keyType;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getReservationNumber() {
        return reservationNumber;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public String getState() {
        return state;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setReservationNumber(String reservationNumber) {
        this.reservationNumber = reservationNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public void setState(String state) {
        this.state = state;
    }
}
