package com.velverel.playbytr.responses;

import com.velverel.playbytr.dataobjects.TDSLink;
import com.velverel.playbytr.dataobjects.TDSLinkList;
import com.velverel.playbytr.dataobjects.TDSLinkListContainer;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Contains preferences data (a TDS LinkList).
 *
 */
public class PreferencesResponse extends TDSBaseResponse {

    @SerializedName("Preferences")
    private TDSLinkListContainer preferences;

    /**
     * Returns the preferences {@link TDSLinkList}.
     *
     * @return The preferences {@link TDSLinkList}.
     */
    @Override
    public TDSLinkList getLinkList() {
        // Null when the "Preferences" key was missing, instead of throwing.
        return preferences == null ? null : preferences.getLinkList();
    }

    /**
     * Gets the preference {@link TDSLink} list array.
     *
     * @return The preference {@link TDSLink} list array.
     */
    public List<TDSLink> getLinks() {
        // Null, not an empty list, when either the container or its link list is missing.
        TDSLinkList linkList = getLinkList();
        return linkList == null ? null : linkList.getLinks();
    }
}
