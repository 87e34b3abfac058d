/*
 * Callback that receives a Market object.
 */
package app.market.callback;

import com.velverel.playbytr.empire.model.Market;

public interface MarketListener {

    public void onMarket(Market market);
}
