/*
 * Draws one tab's title as upper-case white text taken from the tab's string resource, in a fixed
 * font, size and letter spacing.
 */
package app.privinix

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.resources2.FontIds
import app.rewards.RewardsTab
import java.util.Locale

class TabLabelContent(
  private val tab: RewardsTab
) {
  @Composable
  fun drawTabLabel() {
    // Locale.ROOT keeps the upper-casing the same under every device locale, so letters such as
    // the Turkish i do not change the label.
    val upperCaseLabel: String =
      stringResource(id = tab.labelResId).uppercase(Locale.ROOT)

    Text(
      text = upperCaseLabel,
      color = Color.White,
      fontSize = 14.sp,
      fontFamily = FontFamily(Font(FontIds.tabLabel)),
      letterSpacing = 0.8.sp
    )
  }
}
