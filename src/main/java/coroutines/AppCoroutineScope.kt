package coroutines

import kotlinx.coroutines.CoroutineScope

/** The app-wide coroutine scope that Koin provides; outlives every screen. */
typealias AppCoroutineScope = CoroutineScope
