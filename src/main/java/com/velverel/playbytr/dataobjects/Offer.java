/*
 * Base class for offers from any source: subclasses provide ids, text, dates and coupons, and this
 * class keeps the local state, timestamp, priority, read/saved flags and accepted coupon id.
 * Helpers gather property codes and property names across the coupons, picking the coupon-specific
 * path from the offer type or subclass. The accepted coupon is found by matching the stored id
 * against each coupon's getId.
 */
package com.velverel.playbytr.dataobjects;

import app.resources2.StringResources;
import app.util3.FlexibleDate;
import app.util3.RecommendationHelper;

import android.content.Context;
import android.text.TextUtils;

import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class Offer implements Serializable 
{
	// constants
	/**
	 * Offer priorities.
	 */
	public static final int PRIORITY_HIGH = 0;
	/**
	 * A smaller value means a higher priority, so sorting by ascending priority puts HIGH first.
	 */
	public static final int PRIORITY_MEDIUM = 1;
	public static final int PRIORITY_LOW = 2;
	public static final int PRIORITY_DEFAULT = 3;
	
	
	
	private Date timestamp;
	private State offerState;
	/**
	 * Read by subclass getPriority overrides as their fallback. The base getPriority ignores it
	 * and always returns PRIORITY_DEFAULT.
	 */
	protected int priority = PRIORITY_DEFAULT;
	private String mAcceptedCouponId;
	private Boolean read = Boolean.FALSE;
	private Boolean saved = Boolean.FALSE;	
	
	public enum OfferType
	{
		OfferTypeOCRM,
		OfferTypeInternet,
		SALES_FORCE
	}
	
	public enum State
	{
		Received,
		Reviewed,
		Accepted,
		Redeemed,
		Deleted
	}
	
	public abstract String getOfferId();
	public abstract OfferType getOfferType();	
	public abstract String getOfferCode();
	public abstract String getOfferTitle();
	public abstract String getOfferDescription();
	public abstract FlexibleDate getValidStartDate();
	public abstract FlexibleDate getValidEndDate();
	public abstract List<? extends Coupon> getOfferCoupons();

	public int getPriority()
	{
		return PRIORITY_DEFAULT;
	}

	public Coupon getAcceptedCoupon()
	{
		String acceptedcouponId = getAcceptedCouponId();
		// A null or empty accepted id gives null without asking for the coupons at all.
		if (TextUtils.isEmpty(acceptedcouponId)) {
			return null;
		}

		for (Coupon c: getOfferCoupons()) {
			String id = c.getId();
			if (acceptedcouponId.equals(id)) {
				return c;
			}
		}
		return null;				
	}

	public String getAcceptedCouponId()
	{
		return this.mAcceptedCouponId;
	}

	public List <String> getAllPropCodes() 
	{		
		List<String> codes = new ArrayList<String>();
		List<? extends Coupon> coupons = getOfferCoupons();
		
		// Internet offers are assumed to hold InternetCoupon objects, since each one is cast to
		// read its propcode.
		if (OfferType.OfferTypeInternet == this.getOfferType() && coupons != null)
		{
			for (Coupon c : coupons)
			{
				String propcode = ((InternetCoupon) c).propcode;
				if (!TextUtils.isEmpty(propcode)) {
					codes.add(propcode);
				}
			}
		}
		
		// OCRM offers add their codes from the reward string, "---" included, while empty entries
		// from the split are dropped.
		if (this instanceof OCRMOffer)
		{
			OCRMOffer ocrmoffer = (OCRMOffer)this;
			String[] ocrmCodes = ocrmoffer.getPropCodes();
			for (String s : ocrmCodes) 
			{
				if (!TextUtils.isEmpty(s)) 
				{
					codes.add(s);
				}
			}
		}
		
		// return complete list, may include duplicates...
		return codes;
	}
	
	public List<String> getAllPropertyNames(Context ctx, boolean hasAllPropCode, List<PropertyUiModel> allProperties) 
	{
		// The set removes duplicate names, and the sort afterwards gives a stable alphabetical
		// order.
		Set<String> set = new HashSet<String>();
		List<? extends Coupon> coupons = getOfferCoupons();
		
		if (coupons != null) 
		{
			for (Coupon c : coupons) {
				
				String name = null;
				String code = c.getPropertyCode();
				if (TextUtils.isEmpty(code)) {					
					continue; // skip to next coupon...
					
				} else if ( hasAllPropCode == true && code.equals("---")) {
					// With the flag set, the code "---" becomes the localized any-property label.
					// Without the flag it is looked up like any other code.
					set.add(ctx.getString(StringResources.anyPropertyLabel));
					continue;
					
				} else {
					name = RecommendationHelper.getPropertyNameByCode( code, allProperties );
				}
				
				if ( !TextUtils.isEmpty(name) ) {
					set.add(name);
				}
			}
		}
				
		List<String> ary = new ArrayList<String>(set);
		Collections.sort(ary);
		return ary;
	}
	
	public State getState() {
		return this.offerState;
	}
	
	public Date getTimestamp() 
	{
		return this.timestamp;
	}

	public boolean isAccepted()
	{
		// A null state counts as not accepted.
		return getState() == null ? false : getState() == State.Accepted;
	}

	public Boolean isRead()
	{
		return this.read;
	}

	public Boolean isSaved()
	{
		return this.saved;
	}

	public void setAcceptedCouponId(String acceptedcouponId)
	{
		this.mAcceptedCouponId = acceptedcouponId;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setRead(Boolean read)
	{
		this.read = read;
	}

	public void setSaved(Boolean saved)
	{
		this.saved = saved;
	}	

	public void setState(State newState) {
		this.offerState = newState;
	}

	public void setTimestamp(Date timestamp) 
	{
		this.timestamp = timestamp;
	}
}
