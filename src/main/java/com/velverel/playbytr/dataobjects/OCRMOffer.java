/*
 * OCRM offer built by Gson, whose details come mostly from its list of rewards. Property codes,
 * priority, server state and dates are derived from those rewards. Several of them are cached in
 * fields on first use, so later changes to the rewards are not seen. The server state connects the
 * rewards to the Offer.State that callers use, and setState can clear it so that it is worked out
 * again.
 */
package com.velverel.playbytr.dataobjects;

import app.util3.FlexibleDate;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Locale;

public class OCRMOffer extends Offer 
{
	private static final String PRIORITY_HIGH_STR = "HIGH";
	private static final String PRIORITY_DEFAULT_STR = "DEFAULT";
	private static final String PRIORITY_MEDIUM_STR = "MEDIUM";
	private static final String PRIORITY_LOW_STR = "LOW";
	
	@SerializedName("links")
	private List<TDSLink> links; 
	
    @SerializedName("id")
    private String offerCode;

    @SerializedName("qualifierId") 
    private Long id;
    
    @SerializedName("description") 
    private String title;
    
    @SerializedName("coupons") 
    private List<OCRMReward> rewardList;
    
    private FlexibleDate startDate;
    private FlexibleDate expiration;
    private String serverState;
    
    private String commaSeparatedPropCodes = "";
    
    public String getCommaSeparatedPropCodes() {
    	
		// build commaSeparatedPropCodes from reward[]...
    	List<OCRMReward> rewards = getOfferCoupons();
    	// Builds the list only while the cached string is empty. Codes "A", "---" and "B" give
    	// "A,B". If no reward has a usable code, the string stays empty and is rebuilt on every
    	// call.
    	if (  TextUtils.isEmpty( commaSeparatedPropCodes ) && rewards != null && !rewards.isEmpty() ) 
    	{
			for (OCRMReward r : rewards) 
			{
				String propCode = r.getPropertyCode();
				if (!TextUtils.isEmpty(propCode) && !propCode.equals("---")) 
				{					
					if ( commaSeparatedPropCodes.length() > 0 ) {
						// comma between property codes...
						commaSeparatedPropCodes = commaSeparatedPropCodes + ",";
					}
					commaSeparatedPropCodes = commaSeparatedPropCodes + propCode;
				}
			}
		}    	
		
		return commaSeparatedPropCodes;
	}

	/**
	 * @return TDSLinkList
	 */
	public TDSLinkList getLinkList()
	{
		// Stamps this offer's id onto every link before wrapping them. It needs both links and id
		// to be non-null.
		for (TDSLink link : this.links) 
		{
			link.setId(this.getOfferId());
		}
		return new TDSLinkList(this.links);
	}

	@Override
	public String getOfferCode() {
		return this.offerCode;
	}

	@Override
	public List<OCRMReward> getOfferCoupons() {
		return this.rewardList;
	}

	@Override
	public String getOfferDescription() {
		return null;
	}

	@Override
	public String getOfferId() {
		// Unboxes the qualifierId, so the offer must have one.
		return Long.toString(id.longValue());
	}

	@Override
	public String getOfferTitle() {
		return this.title;
	}

	@Override
	public OfferType getOfferType() {
		return OfferType.OfferTypeOCRM;
	}

	@Override
	public int getPriority() 
	{
		// default priority 
		int priority = this.priority;
		
		List<OCRMReward> rewards = getOfferCoupons();
		// The priority comes only from the first reward, upper-cased with Locale.ROOT. For
		// example, "medium" matches MEDIUM and gives 1. DEFAULT, an unknown code or no rewards all
		// keep the inherited priority field.
		String priorityCode = (rewards!=null && !rewards.isEmpty()) ? 
				rewards.get(0).getPriorityCode().toUpperCase(Locale.ROOT) : 
					"";

		switch (priorityCode)
		{
			case PRIORITY_HIGH_STR:
				priority = PRIORITY_HIGH;				
				break;
			case PRIORITY_DEFAULT_STR:
				break;
			case PRIORITY_MEDIUM_STR:
				priority = PRIORITY_MEDIUM;
				break;
			case PRIORITY_LOW_STR:
				priority = PRIORITY_LOW;
				break;
			default:
				break;
		}
		return priority;
	}

	
	/**
	 * Returns the array of property codes found in this offer
	 * @return the array of property codes
	 */
	public String [] getPropCodes() {
		String commaSeperated = getCommaSeparatedPropCodes();
		// An empty code string splits into a single empty element, so callers must skip blank
		// entries, as getAllPropCodes does.
		return commaSeperated.split(",");
	}

	/**
	 * Returns the server-side state for this offer
	 */
	public String getServerState() {
		
		// Returns the cached state as soon as it is set, including the value that setState writes.
		if (serverState != null) {
			return serverState;
		}		
		List<OCRMReward> rewards = getOfferCoupons();
		if (rewards != null && !rewards.isEmpty()) {
			
			// check all rewards...
			for (OCRMReward r : rewards) {				
				String rewardState = r.getRewardState();
				// Rewards [status "OPEN"], [ERROR], [SUCCESS] give DELIVERED. Without the last
				// reward they give ERROR, because ERROR overwrites an earlier status. A status is
				// taken only while nothing has been set yet.
				if ("SUCCESS".equalsIgnoreCase(rewardState)) {
					serverState = "DELIVERED";  // highest priority, exit now
					break;
				} else if ("ERROR".equalsIgnoreCase(rewardState)) {
					serverState = "ERROR"; // secondary priority, but continue checking rewards...
				} else if (serverState == null) { 					
					serverState = r.getStatus(); // first value we find...
				}
			}
		}
		return serverState;
	}
	 
	@Override
	public State getState() 
	{
		// Both ERROR and any other state map to Received; only DELIVERED becomes Accepted.
		String state = getServerState();
		if ( state != null && state.equals("DELIVERED") ) {
			return State.Accepted;
		}else if ( state != null && state.equals("ERROR") ) {
			return State.Received;
		}else {
			return State.Received;
		}
	}

	@Override
	public FlexibleDate getValidEndDate() 
	{
		// Copied from the first reward the first time a value is found, and never refreshed after
		// that.
		if (this.expiration == null)
    	{
        	List<OCRMReward> rewards = getOfferCoupons();
    		if (rewards != null && !rewards.isEmpty()) 
    		{
				this.expiration = rewards.get(0).getValidEndDate();
    		}
    	}
		
    	return this.expiration;
	}

	/**
	 * Not cached, unlike the start and end dates; it asks the first reward on every call.
	 */
	public FlexibleDate getValidEndTimeStamp() {
		List<OCRMReward> rewards = getOfferCoupons();
		if ( rewards != null && !rewards.isEmpty() )
		{
			return rewards.get(0).getValidEndTimeStamp();
		}
		else return null;
	}

	@Override
	public FlexibleDate getValidStartDate() 
	{
    	if (this.startDate == null)
    	{
        	List<OCRMReward> rewards = getOfferCoupons();
    		if (rewards != null && !rewards.isEmpty()) 
    		{
				this.startDate = rewards.get(0).getValidStartDate();
    		}
    	}
    	
    	return this.startDate;
	}

	@Override
	public void setState(State newState) 
	{
		// A DELIVERED state is sticky, since a later non-Accepted state does not undo it. Any
		// other case clears the cache, so the next getServerState works it out again from the
		// rewards.
		if ( newState == State.Accepted || "DELIVERED".equals(serverState) ) {
			this.serverState = "DELIVERED";
		}else {
			this.serverState = null;
		}
	}

	public void setValidStartDate(FlexibleDate startDate)
	{
		this.startDate = startDate;
	}
	
	
}
