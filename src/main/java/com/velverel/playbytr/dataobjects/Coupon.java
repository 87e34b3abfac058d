/*
 * Read-only contract shared by internet coupons and OCRM rewards, so offers and screens can list
 * them without knowing the source. Each one exposes its text, category, market, property, validity
 * dates and the id used to match an accepted coupon.
 */
package com.velverel.playbytr.dataobjects;

import app.util3.FlexibleDate;

public interface Coupon 
{	
	/**
	 * Lets a caller branch on the source of a coupon without instanceof checks; each
	 * implementation returns one fixed constant.
	 */
	public static enum CouponType
	{
		CouponTypeInternetCoupon,
		CouponTypeOCRMReward,
		CouponTypeTenantCoupon,
		CouponTypeNone
	}
	
	public String getMarketCode();
	public String getMarketName();
	public String getCouponDescription();
	public String getCouponCode();
	public String getCouponDisplayTitle();
	public String getCategoryType();
	public String getCouponDisplayCategory();
	public String getPreference();
	
	public FlexibleDate getValidStartDate();
	public FlexibleDate getValidEndDate();
	public FlexibleDate getValidEndTimeStamp();
	public FlexibleDate getValidStartTimeStamp();

	public String getPropertyCode();
	public String getPropertyName();
	
	public String getId();
	public CouponType getCouponType();
}
