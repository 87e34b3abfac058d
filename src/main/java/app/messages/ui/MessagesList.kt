/*
 * Draws the message center as a lazy column of rows, or a single padded text when there are no
 * messages. Each row takes its title, subtitle and read state from the message's subtype. Taps and
 * deletes go back to the caller with the message and its position in messages, so the caller
 * decides what changes.
 */
package app.messages.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velverel.playbytr.R
import com.velverel.playbytr.messages.model.TrMessage
import com.velverel.playbytr.messages.model.TrRecommendationMessage
import com.velverel.playbytr.messages.model.TrRichPushMessage

/**
 * The message center's list: one row a message, unread ones in bold. A tap opens the message;
 * its delete button asks to dismiss it.
 */
@Composable
fun MessagesList(
    messages: List<TrMessage>,
    onMessageSelected: (TrMessage, Int) -> Unit,
    onDismiss: (TrMessage, Int) -> Unit
) {
    // An empty list shows the placeholder text and returns before any LazyColumn is composed.
    if (messages.isEmpty()) {
        Text(stringResource(R.string.messages_empty_homeweb), Modifier.padding(16.dp))
        return
    }
    LazyColumn(Modifier.fillMaxWidth()) {
        // position is the message's index in messages and is passed with both callbacks, so the
        // caller can find the row that was acted on.
        itemsIndexed(messages) { position, message ->
            val (title, subtitle, read) = when (message) {
                is TrRecommendationMessage -> Triple(message.title, message.subtitle, message.read)
                is TrRichPushMessage -> Triple(message.title, message.subtitle, message.richPushMessage?.isRead ?: true)
                else -> Triple(null, null, true)
            }
            Row(
                Modifier.fillMaxWidth().clickable { onMessageSelected(message, position) }.padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text column all the width the delete button leaves, so a
                // long title wraps instead of pushing the button aside.
                Column(Modifier.weight(1f)) {
                    // A missing title shows as empty text. A message of another subtype, or a rich
                    // push without its inner message, counts as read and so is never bold.
                    Text(title.orEmpty(), fontWeight = if (read) FontWeight.Normal else FontWeight.Bold)
                    subtitle?.let { Text(it) }
                }
                // The button only reports the dismissal; the row stays until the caller drops the
                // message from messages.
                TextButton(onClick = { onDismiss(message, position) }) {
                    Text(stringResource(R.string.delete_button_homeweb))
                }
            }
            // The divider sits inside each item, so it follows every row, the last one included.
            HorizontalDivider()
        }
    }
}
