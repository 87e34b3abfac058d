package app.viewmodels

/** Choices on the get-started screen. */
enum class AuthEvent { SignIn, CreateAccount }

/** Choices on the location pre-permission panel. */
enum class LocationPermissionEvent { Allow, MaybeLater }

/** Choices on the notification pre-permission panel. */
enum class ConsentChoice { Sure, MaybeLater }
