package app.navigation

/** The stay deep link's name for [DeepLinkAction]. */
typealias VisitAction = DeepLinkAction
