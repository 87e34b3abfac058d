/*
 * Hosts a ReactFragment inside Compose. The factory creates a FragmentContainerView with a fresh
 * view id. Then update looks that id up in the activity's support FragmentManager and adds the
 * fragment only when the container holds none.
 */
package app.ui.shared

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import com.facebook.react.ReactFragment

@Composable
fun ReactFragmentComposable(reactFragment: ReactFragment) {
  // The view's context must be a FragmentActivity, because the cast in update throws otherwise.
  AndroidView(
    factory = { context: Context ->
      FragmentContainerView(context).apply {
        id = View.generateViewId() // Needed to find and attach the fragment
      }
    },
    modifier = Modifier.fillMaxSize(),
    update = { fragmentContainerView: FragmentContainerView ->
      val activity = fragmentContainerView.context as FragmentActivity
      val fragmentManager: FragmentManager = activity.supportFragmentManager
      val existingFragment =
        fragmentManager.findFragmentById(fragmentContainerView.id)

      // Only add the fragment if it isn't already added
      if (existingFragment == null) {
        // commit schedules the transaction rather than running it at once.
        fragmentManager
          .beginTransaction()
          .add(fragmentContainerView.id, reactFragment)
          .commit()
      }
    },
  )
}
