/*
 * Holds a property that Gson fills from JSON: its name, its code, its hotline number and its list
 * of hosts. It also holds a location and a distance, which the JSON mapping does not fill and
 * which are set later.
 */
package com.velverel.playbytr.dataobjects;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.common.AppUtils;

public class HostProperty implements Serializable {

	@SerializedName("propertyName")
	private String propertyName;
	
	@SerializedName("propertyCode")
	private String propertyCode;
	
	@SerializedName("hotlinePhoneNumber")
	private String hotlinePhoneNumber;
	
	@SerializedName("hosts")
	private List<Host> hosts = new ArrayList<Host>();
	
	private LatLng propLocation;
	private double distance;
	
	/**
	 * Returns only the cached value; this is 0 until the two-argument overload or something else
	 * has computed it.
	 */
	public double getDistance() {
		return distance;
	}
	
	/**
	 * Computes the distance once and caches it, using 0 to mean "not computed yet". Later calls
	 * ignore their arguments, so a new user position does not refresh the value. A distance that
	 * really is 0 is computed again on every call.
	 */
	public double getDistance (LatLng myLatLng, LatLng thatLatLng) {
		if (this.distance == 0) {
			this.distance = AppUtils.calculateDistance(myLatLng, thatLatLng);
		}
		return distance;
	}

	public List<Host> getHosts() {
		return hosts;
	}

	public String getHotlinePhoneNumber() {
		return hotlinePhoneNumber;
	}

	public LatLng getLatLng() {
		return propLocation;
	}

	public String getPropertyCode() {
		return propertyCode;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setHosts(List<Host> hosts) {
		this.hosts = hosts;
	}

	public void setHotlinePhoneNumber(String hotlinePhoneNumber) {
		this.hotlinePhoneNumber = hotlinePhoneNumber;
	}

	public void setLatLng(LatLng latLng) {
		this.propLocation = latLng;
	}

	public void setPropertyCode(String propertyCode) {
		this.propertyCode = propertyCode;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

}
