/*
 * Declares storage for recommendation messages, where implementers supply the list operations and
 * refreshRecommendations combines them to swap the whole set.
 */
package app.recommendations

import com.velverel.playbytr.messages.model.TrRecommendationMessage

interface RecommendationStore {

    fun getRecommendations(): List<TrRecommendationMessage>
    fun addRecommendation(message: TrRecommendationMessage)
    fun removeRecommendation(message: TrRecommendationMessage)

    /** The qualifierIds of the messages marked read. */
    fun getCachedRecommendations(): List<Long>
    fun replaceAll(messages: List<TrRecommendationMessage>)
    fun clear()

    /**
     * Runs clear before replaceAll, so the store ends up holding only the given list; an empty
     * list leaves it empty.
     */
    fun refreshRecommendations(recommendations: List<TrRecommendationMessage>) {
        clear()
        replaceAll(recommendations)
    }
}
