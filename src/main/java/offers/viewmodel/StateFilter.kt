package offers.viewmodel

/** The offers list's state filter: all offers (Unset) or only unread, accepted, saved or soon-expiring ones. */
enum class StateFilter {
    Unset,
    Unread,
    Accepted,
    Favorites,
    ExpiringSoon
}
