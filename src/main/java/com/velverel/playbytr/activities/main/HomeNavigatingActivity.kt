/*
 * Base screen that can send the user to the home screen. Its error dialog passes a callback that
 * finishes this screen and then opens home. Subclasses get onDialogShown right after the dialog is
 * requested.
 */
package com.velverel.playbytr.activities.main

import android.content.DialogInterface
import android.content.Intent
import com.velverel.playbytr.home.HomeActivity
import app.resources2.StringResources

abstract class HomeNavigatingActivity : BaseActivity() {

    protected fun navigateToHome() {
        Intent(this, HomeActivity::class.java).let {
            // CLEAR_TOP removes any screens stacked above an existing home screen, so a second
            // copy is not added on top.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(it)
        }
    }

    protected fun showErrorDialog() {
        showProgressInternal(
            "", getString(StringResources.generic_error_message),
            { finishAndNavigateHome(it) })
        onDialogShown()
    }

    private fun finishAndNavigateHome(di: DialogInterface) {
        finish()
        navigateToHome()
    }

    // Hook for subclasses, called right after the dialog is requested
    protected open fun onDialogShown() {}
}
