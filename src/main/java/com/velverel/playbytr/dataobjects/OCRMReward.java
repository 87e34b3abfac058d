/*
 * OCRM reward, one coupon inside an OCRMOffer, built by Gson. It keeps two kinds of dates: start
 * and end are strings that are parsed on demand, while startDate and expiration are stored already
 * parsed as timestamps. The reward nature sorts out the free slot play kinds. The property name is
 * looked up in a property list that the caller must supply before asking for it.
 */
package com.velverel.playbytr.dataobjects;

import app.util3.FlexibleDate;
import app.util3.RecommendationHelper;

import android.text.TextUtils;

import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OCRMReward implements Coupon, Serializable 
{    
    @SerializedName("rewardId") private Long id;
    @SerializedName("title") private String title = "";
    @SerializedName("detail") private String detail = "";
    @SerializedName("category") private String category;
    @SerializedName("rewardNature") private String rewardNature = "";
    // MDC reward has rewardNature = FREE_CASH
    @SerializedName("rewardState") private String rewardState = "";
    @SerializedName("priorityCode") private String priorityCode = "";
    @SerializedName("status") private String status;
    @SerializedName("expiration") private FlexibleDate expiration;
    @SerializedName("propcode") private String propcode = "";
    
    /**
     * The JSON key "startDate" fills the start timestamp, while the key "start" fills the
     * startDate string below.
     */
    @SerializedName("startDate") private FlexibleDate startTimeStamp;
    @SerializedName("end") public String endDate;
    @SerializedName("start") public String startDate;
    @SerializedName("market") private String market="";
    @SerializedName("marketname") private String marketname="";
    @SerializedName("links") private List<TDSLink> links;
    @SerializedName("extendedTitle") private String extendedTitle;
    public String pref = "";
    
	/**
	 * The property catalogue used by getPropertyName. It is null until setAllProperties is called.
	 */
	public List<PropertyUiModel> allProperties;

	public List<PropertyUiModel> getAllProperties() {
		return allProperties;
	}

	@Override
	public String getCategoryType() {
		return this.category;
	}

	@Override
	public String getCouponCode() {
		return null;
	}

	@Override
	public String getCouponDescription() {
		return this.detail;
	}

	@Override
	public String getCouponDisplayCategory() {
		if (this.category == null) {
			this.category ="Other";
		}
		return this.category;
	}

	@Override
	public String getCouponDisplayTitle() {
		return this.title;
	}

	@Override
	public CouponType getCouponType() {
		return CouponType.CouponTypeOCRMReward;
	}

	public String getExtendedTitle() {
		// Falls back to the plain title when the extended title is null or empty.
		if (TextUtils.isEmpty(this.extendedTitle)) 
		{
			return this.title;
		}
		else 
		{
			return this.extendedTitle;
		}
	}
	
	@Override
	public String getId() {
		// Unboxes rewardId, so a reward without one cannot give an id. Offer.getAcceptedCoupon
		// compares against this string.
		return Long.toString(id.longValue());
	}

	/**
	 * @return TDSLinkList
	 */
	public TDSLinkList getLinkList()
	{
		// Stamps this reward's id onto each link, which needs a non-null links list.
		for (TDSLink link : this.links) 
		{
			link.setId(this.getId());
		}
		return new TDSLinkList(this.links);
	}

	public String getMarket() {
		return market;
	}
		
	@Override
	public String getMarketCode() {
		// Unlike InternetCoupon, there is no fallback to the property code here.
		return this.market;		
	}
	
	@Override
	public String getMarketName() {
		return this.marketname;
	}

	/**
	 * These flags read the pref field directly and ignore case, while getPreference below returns
	 * null whatever pref holds.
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
		return null;
	}

	public String getPriorityCode()
	{
		return this.priorityCode;
	}

	@Override
	public String getPropertyCode() {
		return this.propcode;
	}

	@Override
	public String getPropertyName() {
		// Looks the code up in allProperties, which must already be set through setAllProperties.
		return RecommendationHelper.getPropertyNameByCode(this.propcode,allProperties);		
	}

	public String getRewardNature() {
		return rewardNature;
	}

	public String getRewardState() {
		return rewardState;
	}

	public String getStatus() {
		return status;
	}

	@Override
	public FlexibleDate getValidEndDate() {
		// Parsed again from the stored string on every call.
		return FlexibleDate.parse(this.endDate);
	}

	@Override
	public FlexibleDate getValidEndTimeStamp() 
	{
		return this.expiration;
	}

	@Override
	public FlexibleDate getValidStartDate() {
		return FlexibleDate.parse(this.startDate);
	}
	
	@Override
	public FlexibleDate getValidStartTimeStamp() 
	{
		return this.startTimeStamp;
	}

	public boolean isCMCSCashReward() {
		return CMCS_CASH.equals(rewardNature);
	}
	
	public boolean isFSPOffer() {
		// True for either of the two cash natures, FREE_CASH or CMS_CASH.
		return isMDCReward() || isCMCSCashReward();			
	}

	public boolean isMDCReward() {
		return MDC.equals(rewardNature);
	}
	
	public void setAllProperties(List<PropertyUiModel> allProperties) {
		this.allProperties = allProperties;
	}

	public void setCategoryType(String categoryType) {
		this.category = categoryType;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setExtendedTitle(String extendedTitle) 
	{
		this.extendedTitle = extendedTitle;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setPropertyCode(String propCode) {
		this.propcode = propCode;
	}

	public void setRewardNature(String rewardNature) {
		this.rewardNature = rewardNature;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setValidEndDate(FlexibleDate endDate) {
		// Stores the date as its string form, so getValidEndDate later gets it back through
		// FlexibleDate.parse. A null argument throws here.
		this.endDate = endDate.toString();
	}

	public void setValidEndTimeStamp(FlexibleDate expiration)
	{
		this.expiration = expiration;
	}

	public void setValidStartDate(FlexibleDate startDate) {		
		// Stored as text in the same way as the end date, so the round trip depends on parse
		// reading back what toString wrote.
		this.startDate = startDate.toString();
	}
	
	public void setValidStartTimeStamp(FlexibleDate startTimeStamp) 
	{
		this.startTimeStamp = startTimeStamp;
	}

	/** MDC rewardNature from OCRM */
	private static final String MDC = "FREE_CASH";
	private static final String CMCS_CASH = "CMS_CASH";
}
