/*
 * Shows the message list fragment under a toolbar and acts as that fragment's listener. A tapped
 * recommendation swaps the list for its detail fragment through replaceFragment. Rich push taps
 * and the loaded signal are only logged.
 */
package com.velverel.playbytr.messages.ui

import android.os.Bundle
import app.databinding.ToolbarFrameBinding
import app.util3.Logger
import com.urbanairship.messagecenter.Message
import com.velverel.playbytr.R
import com.velverel.playbytr.activities.main.BaseActivity
import com.velverel.playbytr.messages.model.TrRecommendationMessage

/** The message center: the guest's inbox list, and a recommendation opened from it. */
class MessagesActivity : BaseActivity(), MessagesListFragment.MessagesListInterface {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ToolbarFrameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        title = getString(R.string.messages_title_homeweb)
        // The list is added only on first creation. After recreation the fragment manager restores
        // the existing list fragment and its state, instead of a fresh one being made.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, MessagesListFragment.create())
                .commit()
        }
    }

    override fun onRecommendationClicked(message: TrRecommendationMessage, position: Int) {
        replaceFragment(RecommendationFragment.newInstance(message))
    }

    override fun onRichPushClicked(richPushMessage: Message, position: Int) {
        // Only the message id is logged; the message is not opened here.
        Logger.logDebug("Messages", "rich push message opened: ${richPushMessage.messageId}")
    }

    override fun onMessagesLoaded() {
        Logger.logDebug("Messages", "messages loaded")
    }
}
