package app.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** Base for view models that need the Application (resources, system services). */
abstract class BaseViewModel(app: Application) : AndroidViewModel(app)
