/*
 * Handles the response to a home request through the singleton INSTANCE. An invalid token triggers
 * a local logout broadcast. Otherwise a non-empty link list goes first to the optional callback
 * and then to RecommendationHelper to be saved. A null context or a null response makes the call
 * do nothing.
 */
package app.adapters;

import app.util3.Logger;

import app.util3.RecommendationHelper;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velverel.playbytr.dataobjects.TDSLink;
import com.velverel.playbytr.dataobjects.TDSLinkList;
import com.velverel.playbytr.responses.TDSBaseResponse;

import java.util.List;

public final class NavigationHelper {
    public static final NavigationHelper INSTANCE = new NavigationHelper();

    private NavigationHelper() {
    }

    public final void handleTdsHomeResponse(Context context, TDSBaseResponse response, LinkListCallback callback) {
        if (response != null && context != null) {
            // An invalid token sends the logout intent as a local broadcast, and links are not
            // processed.
            if (response.isInvalidToken()) {
                Logger.logDebug("LoyaltyApp", "onTDSHomeResponse: invalid token - logging user out.");
                Intent intent = new Intent("com.velverel.playbytr:refreshFailureLogout");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else {
                TDSLinkList linkList = response.getLinkList();
                List<TDSLink> links = linkList != null ? linkList.getLinks() : null;
                // A missing link list, missing links or an empty list skip both the callback and
                // the save.
                if (linkList != null && links != null && !links.isEmpty()) {
                    if (callback != null) {
                        callback.onLinks(links);
                    }

                    // Runs even when callback is null, and after it, so the callback sees the
                    // links before they are saved.
                    RecommendationHelper.INSTANCE.saveValidLinks(links);
                }
            }
        }
    }

    /**
     * Receives the raw link list from handleTdsHomeResponse, which calls it only for a non-empty
     * list.
     */
    public interface LinkListCallback {
        void onLinks(List links);
    }
}
