/*
 * A selectable preference item that Gson builds, with its names, its selected flag and a list of
 * links whose rel values give the select and deselect actions. Items sort by display name, with
 * null names first.
 */
package com.velverel.playbytr.dataobjects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class SelectManyItem implements Serializable, Comparable<SelectManyItem>
{
	@SerializedName("preferenceId") private String preferenceId = "";
	@SerializedName("displayName") private String displayName = "";
	@SerializedName("description") private String description = "";
	@SerializedName("selected") private Boolean isSelected = false;
	@SerializedName("linkList") private TDSLinkList linkList;
	@SerializedName("categoryDisplayName") private String categoryDisplayName = "";
	@SerializedName("staticName") private String staticName = "";
	@SerializedName("propertyCode") private String propertyCode = "";
	@SerializedName("otherAttributes") private OtherAttributes otherAttributes;

	@Override
	public int compareTo(SelectManyItem other) 
	{
		// Two null names, or two equal names, compare as 0. Otherwise a null name sorts first:
		// (null, "Golf") gives -1. Two non-null names use String order, which is case-sensitive.
		boolean isDisplayNameSame  = Objects.equals(this.displayName, other.displayName);
		
		if (isDisplayNameSame)
		{
			return 0;
		}
		
		if (this.displayName == null)
		{
			return -1;
		}
		
		if (other.displayName == null)
		{
			return 1;
		}
		
		return this.displayName.compareTo(other.displayName);
	}

	private class OtherAttributes 
	{
		
	}

	public String getCategoryDisplayName() {
		return categoryDisplayName;
	}

	public String getDescription() {
		return description;
	}

	public TDSLink getDeselectLink() 
	{
		// Needs a non-null link list. It returns the first link whose rel is "deselect", ignoring
		// case, or null if there is none.
		List<TDSLink> links = this.linkList.getLinks();
		for (TDSLink link : links) 
		{
			if ("deselect".equalsIgnoreCase(link.getRel())) return link;
		}
		return null;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getId() {
		return preferenceId;
	}

	public TDSLinkList getLinkList() {
		return linkList;
	}

	public String getPropertyCode() {
		return propertyCode;
	}

	public TDSLink getSelectLink() 
	{
		// The same lookup as getDeselectLink, but for the rel "select".
		List<TDSLink> links = this.linkList.getLinks();
		for (TDSLink link : links) 
		{
			if ("select".equalsIgnoreCase(link.getRel())) return link;
		}
		return null;
	}

	public String getStaticName() {
		return staticName;
	}

	public boolean isSelected() {
		// Unboxes the Boolean, so a null selected value from JSON would throw here.
		return this.isSelected;
	}

	public void setCategoryDisplayName(String categoryDisplayName) {
		this.categoryDisplayName = categoryDisplayName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setId(String preferenceId) {
		this.preferenceId = preferenceId;
	}

	public void setLinkList(TDSLinkList linkList) {
		this.linkList = linkList;
	}

	public void setPropertyCode(String propCode) {
		this.propertyCode = propCode;
	}

	public void setSelected(boolean isSelected) 
	{
		this.isSelected = isSelected;
	}

	public void setStaticName(String staticName) 
	{
		this.staticName = staticName;
	}

}
