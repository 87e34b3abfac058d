/*
 * Copies a Show field by field into a new ShowUiModel, with the same null handling and market rank
 * default as the restaurant mapping. Beyond the shared attraction fields it carries venue, title,
 * price range, ticket link and the two ticketing ids.
 */
package app.uimapper;

import com.velverel.playbytr.attractions.model.Show;
import com.velverel.playbytr.empire.model.uimodel.ShowUiModel;

public abstract class ShowMapper {
    /**
     * Returns null for a null Show, which ShowListMapper treats as a value to skip rather than an
     * error.
     */
    public static final ShowUiModel toUiModel(Show show) {
        if (show != null) {
            ShowUiModel showUiModel = new ShowUiModel();
            showUiModel.setAttachments(show.getAttachments());
            showUiModel.setAttractionType(show.getAttractionType());
            showUiModel.setBrand(show.getBrand());
            showUiModel.setCategory(show.getCategory());
            showUiModel.setCategoryId(show.getCategoryId());
            showUiModel.setCurrentDistance(show.getCurrentDistance());
            showUiModel.setFacebook(show.getFacebook());
            showUiModel.setFacts(show.getFacts());
            showUiModel.setFeaturedImage(show.getFeaturedImage());
            showUiModel.setFoursquare(show.getFoursquare());
            showUiModel.setHours(show.getHours());
            showUiModel.setId(show.getId());
            showUiModel.setLatitude(show.getLatitude());
            showUiModel.setLearnMoreURL(show.getLearnMoreURL());
            showUiModel.setLongitude(show.getLongitude());
            showUiModel.setMapPoi(show.getMapPoi());
            showUiModel.setMainImageUrl(show.getMainImageUrl());
            showUiModel.setMarket(show.getMarket());
            // A null rank is replaced with Integer.MAX_VALUE, so the model's rank is never null.
            // Under an ascending rank order such shows come last, while a rank of 1 passes through
            // as 1.
            Integer marketRank = show.getMarketRank();
            if (marketRank == null)
                marketRank = Integer.MAX_VALUE;
            showUiModel.setMarketRank(marketRank);
            showUiModel.setMaxLatitude(show.getMaxLatitude());
            showUiModel.setMaxLongitude(show.getMaxLongitude());
            showUiModel.setMinLatitude(show.getMinLatitude());
            showUiModel.setMinLongitude(show.getMinLongitude());
            showUiModel.setName(show.getName());
            showUiModel.setPhone(show.getPhone());
            showUiModel.setPreferenceId(show.getPreferenceId());
            showUiModel.setPropCode(show.getPropCode());
            showUiModel.setPropertyRank(show.getPropertyRank());
            showUiModel.setSecondaryImageResources(show.getSecondaryImageResources());
            showUiModel.setShortDescription(show.getShortDescription());
            showUiModel.setTripAdvisorId(show.getTripAdvisorId());
            showUiModel.setTwitter(show.getTwitter());
            showUiModel.setType(show.getType());
            // The show-only fields follow. None of them is checked or defaulted, so a null venue
            // or title from the Show reaches the model as null.
            showUiModel.setVenue(show.getVenue());
            showUiModel.setTitle(show.getTitle());
            showUiModel.setPriceRange(show.getPriceRange());
            showUiModel.setGetTicketsURL(show.getGetTicketsURL());
            showUiModel.setTicketMasterAttractionId(show.getTicketMasterAttractionId());
            showUiModel.setTicketMasterVenueId(show.getTicketMasterVenueId());
            return showUiModel;
        }
        // Only a null Show reaches this return.
        return null;
    }
}
