/*
 * Wraps a list of links and finds one by its rel value.
 */
package com.velverel.playbytr.dataobjects;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TDSLinkList implements Serializable
{
	@SerializedName("link") private List<TDSLink> links;
	public TDSLinkList(List<TDSLink> links)
	{
		this.links = links;
	}

	public TDSLink getLink(String rel)
	{
		List<TDSLink> links = this.getLinks();
		// A null list or an empty rel gives null. The match is exact and case-sensitive, and the
		// first matching link is returned.
		if (links != null && !TextUtils.isEmpty(rel))
		{
			for (TDSLink l : links)
			{
				if (rel.equals(l.getRel()))
				{
					return l;
				}
			}
		}
		return null;
	}

	public List<TDSLink> getLinks()
	{
		return this.links;
	}
}
