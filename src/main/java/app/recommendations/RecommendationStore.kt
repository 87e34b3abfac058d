package app.recommendations

import com.velverel.playbytr.messages.model.TrRecommendationMessage

interface RecommendationStore {

    val recommendations: List<TrRecommendationMessage>?
    fun addRecommendation(message: TrRecommendationMessage)
    fun removeRecommendation(message: TrRecommendationMessage)
    fun getCachedRecommendations(): List<TrRecommendationMessage>?
    fun replaceAll(messages: List<TrRecommendationMessage>)
    fun clear()

    /**
     * Clearing first leaves the store holding exactly the given list, whatever replaceAll does
     * with existing entries.
     */
    fun replaceAllChecked(recommendations: List<TrRecommendationMessage>) {
        clear()
        replaceAll(recommendations)
    }
}
