package com.velverel.playbytr.account

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.velverel.playbytr.R
import com.velverel.playbytr.StartApp
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.links.AccountActivity
import com.velverel.playbytr.waitFor
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Saves the screen, with its dialogs over it, as target/screens/NAME.png. */
private fun screen(activity: Activity, name: String) {
    val decor = activity.window.decorView
    val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap).apply { drawColor(Color.WHITE) }
    decor.draw(canvas)
    for (dialog in ShadowDialog.getShownDialogs().filter { it.isShowing }) {
        val view = dialog.window!!.decorView
        canvas.drawColor(0x99000000.toInt())
        canvas.translate((bitmap.width - view.width) / 2f, (bitmap.height - view.height) / 2f)
        view.draw(canvas)
    }
    File("target/screens").mkdirs()
    File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/** The account screen (links.AccountActivity and its AccountFragment): sign-out. */
@RunWith(StartApp.Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AccountSignOutTest {
    @Test
    fun signOutSignsTheGuestOutAndTheScreenTurnsToItsSignedOutSections() {
        signInAs("alex.rivera@example.com", "Sunrise-2026")
        val activity = start<AccountActivity>()
        val signOut = waitFor { activity.findViewById<View>(R.id.account_sign_out)?.takeIf { it.isShown } }!!
        assertEquals(View.GONE, activity.findViewById<View>(R.id.account_sign_in).visibility)

        signOut.performClick()
        val signIn = waitFor { activity.findViewById<View>(R.id.account_sign_in).takeIf { it.isShown } }
        screen(activity, "account-signed-out")
        assertFalse(GlobalContext.get().get<AuthRepository>().isLoggedIn())
        assertEquals(View.VISIBLE, signIn?.visibility)
        assertFalse(signOut.isShown)
        // The screen stays: the account menu is its start destination.
        assertFalse(activity.isFinishing)
    }
}
