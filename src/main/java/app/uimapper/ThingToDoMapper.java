/*
 * Copies a ThingToDo field by field into a new ThingToDoUiModel. It shares the fields and rules of
 * the restaurant and show mappings: a null source gives null, and a missing market rank becomes
 * Integer.MAX_VALUE. The only fields it adds are the secondary button's URL and text.
 */
package app.uimapper;

import com.velverel.playbytr.attractions.model.ThingToDo;
import com.velverel.playbytr.empire.model.uimodel.ThingToDoUiModel;

public abstract class ThingToDoMapper {
    /**
     * Each call builds a fresh model and keeps no state between calls.
     */
    public static final ThingToDoUiModel toUiModel(ThingToDo thingToDo) {
        if (thingToDo != null) {
            ThingToDoUiModel thingToDoUiModel = new ThingToDoUiModel();
            thingToDoUiModel.setAttachments(thingToDo.getAttachments());
            thingToDoUiModel.setAttractionType(thingToDo.getAttractionType());
            thingToDoUiModel.setBrand(thingToDo.getBrand());
            thingToDoUiModel.setCategory(thingToDo.getCategory());
            thingToDoUiModel.setCategoryId(thingToDo.getCategoryId());
            thingToDoUiModel.setCurrentDistance(thingToDo.getCurrentDistance());
            thingToDoUiModel.setFacebook(thingToDo.getFacebook());
            thingToDoUiModel.setFacts(thingToDo.getFacts());
            thingToDoUiModel.setFeaturedImage(thingToDo.getFeaturedImage());
            thingToDoUiModel.setFoursquare(thingToDo.getFoursquare());
            thingToDoUiModel.setHours(thingToDo.getHours());
            thingToDoUiModel.setId(thingToDo.getId());
            thingToDoUiModel.setLatitude(thingToDo.getLatitude());
            thingToDoUiModel.setLearnMoreURL(thingToDo.getLearnMoreURL());
            thingToDoUiModel.setLongitude(thingToDo.getLongitude());
            thingToDoUiModel.setMapPoi(thingToDo.getMapPoi());
            thingToDoUiModel.setMainImageUrl(thingToDo.getMainImageUrl());
            thingToDoUiModel.setMarket(thingToDo.getMarket());
            // Defaulting to Integer.MAX_VALUE keeps the model's rank non-null. Sorted ascending,
            // an item whose rank was null lands after one ranked 5.
            Integer marketRank = thingToDo.getMarketRank();
            if (marketRank == null)
                marketRank = Integer.MAX_VALUE;
            thingToDoUiModel.setMarketRank(marketRank);
            thingToDoUiModel.setMaxLatitude(thingToDo.getMaxLatitude());
            thingToDoUiModel.setMaxLongitude(thingToDo.getMaxLongitude());
            thingToDoUiModel.setMinLatitude(thingToDo.getMinLatitude());
            thingToDoUiModel.setMinLongitude(thingToDo.getMinLongitude());
            thingToDoUiModel.setName(thingToDo.getName());
            thingToDoUiModel.setPhone(thingToDo.getPhone());
            thingToDoUiModel.setPreferenceId(thingToDo.getPreferenceId());
            thingToDoUiModel.setPropCode(thingToDo.getPropCode());
            thingToDoUiModel.setPropertyRank(thingToDo.getPropertyRank());
            thingToDoUiModel.setSecondaryImageResources(thingToDo.getSecondaryImageResources());
            thingToDoUiModel.setShortDescription(thingToDo.getShortDescription());
            thingToDoUiModel.setTripAdvisorId(thingToDo.getTripAdvisorId());
            thingToDoUiModel.setTwitter(thingToDo.getTwitter());
            thingToDoUiModel.setType(thingToDo.getType());
            // The button URL and text are copied separately with no check that both are present,
            // so a model may carry one without the other.
            thingToDoUiModel.setSecondaryButtonUrl(thingToDo.getSecondaryButtonUrl());
            thingToDoUiModel.setSecondaryButtonText(thingToDo.getSecondaryButtonText());
            return thingToDoUiModel;
        }
        // A null ThingToDo gives null here, which ThingToDoListMapper filters out.
        return null;
    }
}
