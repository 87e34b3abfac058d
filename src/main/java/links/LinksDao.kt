package links

import com.velverel.playbytr.dataobjects.TDSLink

/**
 * The action links that came with recommendations and offers, kept for the session by id and rel,
 * so a later action (e.g. "delete") on a message can find the server link to call.
 */
class LinksDao {
    private val linksById = HashMap<String, MutableList<TDSLink>>()
    private val recommendationIds = LinkedHashSet<String>()

    /** A link replaces a saved one with the same id and rel. */
    @Synchronized
    fun saveLinks(links: List<TDSLink>) {
        links.forEach { link ->
            val saved = linksById.getOrPut(link.id) { mutableListOf() }
            saved.removeAll { it.rel == link.rel }
            saved.add(link)
        }
    }

    @Synchronized
    fun saveRecommendationIds(ids: List<String>) {
        recommendationIds.addAll(ids)
    }

    /** The link saved for [id] whose rel is [rel] (case ignored), or null. */
    @Synchronized
    fun findLink(id: String, rel: String): TDSLink? =
        linksById[id]?.firstOrNull { it.rel.equals(rel, ignoreCase = true) }

    /** The link to call to record [goalName] on a recommendation; null when none was sent. */
    fun recordRecommendationAction(recommendationId: String, goalName: String): TDSLink? =
        findLink(recommendationId, goalName)

    @Synchronized
    fun clear() {
        linksById.clear()
        recommendationIds.clear()
    }
}
