/*
 * Internet coupon built by Gson, with its start and end kept as raw ISO-like strings such as
 * 2012-12-17T00:00:00. Each date getter parses those strings on every call. The preference code
 * decides the favorite, viewed and trashed flags. Market and display category fall back to other
 * values when they are missing.
 */
package com.velverel.playbytr.dataobjects;

import app.util3.FlexibleDate;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

 public class InternetCoupon implements Coupon, Serializable 
 { 
	 
	public String status         = "";
    @SerializedName("start")
    public String startDate;     // 2012-12-17T00:00:00
    @SerializedName("end")
    public String endDate;     // 2012-12-17T00:00:00
    public String propcode       = "";
    public String propName		= "";
    public String pref     = "";
    
    @Override
    public String getCategoryType() {
		return categoryType;
	}

	@Override
	public String getCouponCode() {
		return null;
	}

	@Override
	public String getCouponDescription() {
		return null;
	}

	@Override
	public String getCouponDisplayCategory() {
		// Writes the "Other" default back into the field, so after this call getCategoryType also
		// returns "Other" instead of null.
		if (this.categoryType == null)
		{
			this.categoryType = "Other";
		}
		return this.categoryType;
	}

	@Override
	public String getCouponDisplayTitle() {
		return null;
	}

	@Override
	public CouponType getCouponType() {
		return CouponType.CouponTypeInternetCoupon;
	}

	@Override
	public String getId() {
		return null;
	}

	@Override
	public String getPropertyCode() {
		return this.propcode;
	}

	@Override
	public String getPropertyName() {
		return this.propName;
	}

	@Override
	public FlexibleDate getValidEndDate()
	{
		if (endDate == null)
			return null;
		// Keeps only the date part: "2012-12-17T00:00:00" becomes "2012-12-17". A string without a
		// T, or with the T at index 0, is parsed as it is.
		if (endDate.indexOf("T") > 0)
			return FlexibleDate.parse(endDate.substring(0,endDate.indexOf("T")));
		else
			return FlexibleDate.parse(endDate);
	}

	@Override
	public FlexibleDate getValidEndTimeStamp() {
		// Parses the full string, time included, unlike getValidEndDate, and does not check for
		// null first.
		return FlexibleDate.parse(this.endDate);
	}

	@Override
	public FlexibleDate getValidStartDate()
	{
		if (startDate == null)
			return null;
		if (startDate.indexOf("T") > 0)
			return FlexibleDate.parse(startDate.substring(0,startDate.indexOf("T")));
		else
			return FlexibleDate.parse(startDate);
	}

	@Override
	public FlexibleDate getValidStartTimeStamp() {
		return FlexibleDate.parse(this.startDate);
	}

	@Override
	public String getMarketCode() {
		// Uses the property code as the market code only when market is null; an empty market
		// string is still returned as it is.
		if (this.market!=null)
		{
			return this.market;
		}
		else
		{
			return this.propcode;
		}
	}

	@Override
	public String getMarketName() {
		return this.marketname;
	}
	
	/**
	 * The three preference flags compare pref with one letter, ignoring case, and a null pref
	 * makes all three false.
	 */
	public boolean getPrefIsFavorite() {
		return "F".equalsIgnoreCase(pref);
	}

	public boolean getPrefIsViewed() {
		return "V".equalsIgnoreCase(pref);
	}

	public boolean getPrefIsTrashed() {
		return "T".equalsIgnoreCase(pref);
	}
	
	@Override
	public String getPreference()
	{
		return this.pref;
	}

	/**
	 * A case-sensitive match, so "hotel" does not count as a booking.
	 */
	public boolean isBookingType() {
		return "Hotel".equals(categoryType);
	}

	@SerializedName("type") private String categoryType;
	@SerializedName("market") private String market="";
	@SerializedName("marketname") private String marketname="";
	public void setPreference(String pref) {
		this.pref = pref;
	}

	public void setValidStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setValidEndDate(String endDate) {
		this.endDate = endDate;		
	}


	public void setCategoryType(String string) {
		this.categoryType = string;
	}
  }
