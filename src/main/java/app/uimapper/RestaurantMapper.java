/*
 * Copies a Restaurant field by field into a new RestaurantUiModel. Every value passes through
 * unchanged except marketRank, which gets a default when missing. A null Restaurant maps to null,
 * and the list mapper relies on this to drop it.
 */
package app.uimapper;

import com.velverel.playbytr.attractions.model.Restaurant;
import com.velverel.playbytr.empire.model.uimodel.RestaurantUiModel;

public abstract class RestaurantMapper {
    /**
     * Each getter is called once and its result handed straight to the matching setter, so the
     * model holds whatever the getter returned, including nulls for absent fields.
     */
    public static final RestaurantUiModel toUiModel(Restaurant restaurant) {
        if (restaurant != null) {
            // A new model is built on every call, so mapping the same Restaurant twice gives two
            // separate objects.
            RestaurantUiModel restaurantUiModel = new RestaurantUiModel();
            restaurantUiModel.setAttachments(restaurant.getAttachments());
            restaurantUiModel.setAttire(restaurant.getAttire());
            restaurantUiModel.setAttractionType(restaurant.getAttractionType());
            restaurantUiModel.setAverageCheck(restaurant.getAverageCheck());
            restaurantUiModel.setBrand(restaurant.getBrand());
            restaurantUiModel.setCategory(restaurant.getCategory());
            restaurantUiModel.setCategoryId(restaurant.getCategoryId());
            restaurantUiModel.setCuisine(restaurant.getCuisine());
            restaurantUiModel.setCurrentDistance(restaurant.getCurrentDistance());
            restaurantUiModel.setExpenseLevel(restaurant.getExpenseLevel());
            restaurantUiModel.setFacebook(restaurant.getFacebook());
            restaurantUiModel.setFacts(restaurant.getFacts());
            restaurantUiModel.setFeaturedImage(restaurant.getFeaturedImage());
            restaurantUiModel.setFoursquare(restaurant.getFoursquare());
            restaurantUiModel.setHours(restaurant.getHours());
            restaurantUiModel.setId(restaurant.getId());
            restaurantUiModel.setLatitude(restaurant.getLatitude());
            restaurantUiModel.setLearnMoreURL(restaurant.getLearnMoreURL());
            restaurantUiModel.setLongitude(restaurant.getLongitude());
            restaurantUiModel.setMainImageUrl(restaurant.getMainImageUrl());
            restaurantUiModel.setMapPoi(restaurant.getMapPoi());
            restaurantUiModel.setMarket(restaurant.getMarket());
            // A missing rank becomes Integer.MAX_VALUE, so in an ascending sort by rank an
            // unranked restaurant falls after every ranked one; a rank of 3 stays 3.
            Integer marketRank = restaurant.getMarketRank();
            if (marketRank == null)
                marketRank = Integer.MAX_VALUE;
            // As a result, the model never receives a null rank from this mapper.
            restaurantUiModel.setMarketRank(marketRank);
            restaurantUiModel.setMaxLatitude(restaurant.getMaxLatitude());
            restaurantUiModel.setMaxLongitude(restaurant.getMaxLongitude());
            restaurantUiModel.setMinLatitude(restaurant.getMinLatitude());
            restaurantUiModel.setMinLongitude(restaurant.getMinLongitude());
            restaurantUiModel.setName(restaurant.getName());
            // These two fields appear only in the restaurant mapping, together with attire,
            // average check, cuisine and expense level.
            restaurantUiModel.setOpenTableLink(restaurant.getOpenTableLink());
            restaurantUiModel.setOpenTableRID(restaurant.getOpenTableRID());
            restaurantUiModel.setPhone(restaurant.getPhone());
            restaurantUiModel.setPreferenceId(restaurant.getPreferenceId());
            restaurantUiModel.setPropCode(restaurant.getPropCode());
            restaurantUiModel.setPropertyRank(restaurant.getPropertyRank());
            restaurantUiModel.setSecondaryImageResources(restaurant.getSecondaryImageResources());
            restaurantUiModel.setShortDescription(restaurant.getShortDescription());
            restaurantUiModel.setTripAdvisorId(restaurant.getTripAdvisorId());
            restaurantUiModel.setTwitter(restaurant.getTwitter());
            restaurantUiModel.setType(restaurant.getType());
            return restaurantUiModel;
        }
        // Reached only for a null Restaurant.
        return null;
    }
}
