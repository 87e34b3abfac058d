/*
 * Builds a fixed screen headed "Age Restricted" as Compose lambdas kept in one object, and exposes
 * it through the top-level AgeRestrictedScreen function, which simply invokes screenLambda. That
 * lambda lays out one column of full-width rows, each centering a single element: a header image,
 * a lock icon on a filled circle, the heading, a text badge on a rounded shape, a message, a
 * divider and a details paragraph. Colors, images, strings and the font are all read from resource
 * ids during composition. The screen holds no state of its own and needs no particular call order.
 */
package agerestricted

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources2.ColorIds
import app.resources2.DrawableIds
import app.resources2.StringResources
import app.resources2.StyleIds

/**
 * Each lambda is stored as a val, so every caller reuses the same lambda instance instead of
 * building a new one. The two empty lambdas are passed as Surface content, so those Surfaces paint
 * only their shape and color.
 */
object AgeRestrictedSingletons {

    // Singleton 1: Content lambda (empty), fills the lock circle
    val emptyContentLambda: @Composable () -> Unit = {}

    // Singleton 2: Content lambda (empty), fills the badge circle
    val placeholderLambda: @Composable () -> Unit = {}

    // Singleton 3: Content lambda (age restricted screen)
    val screenLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .background(colorResource(ColorIds.screenBackground))
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The column uses Arrangement.Top with no spacing, so each row's top padding alone
            // sets the gap above it; here 64dp sits between the column's top and the header image.
            // In the column's modifier chain, background comes before padding, so the screen color
            // also fills the 16dp side margins.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 64.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                // A null contentDescription gives accessibility services no label for this image,
                // so it is treated as decorative.
                Image(
                    painter = painterResource(DrawableIds.headerImage),
                    contentDescription = null
                )
            }

            // A 43dp gap follows the header, and the Box below fixes the lock area at a 112dp
            // square.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 43.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                // Lock icon drawn over a filled circle
                Box(
                    modifier = Modifier.size(112.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // This Surface is declared before the Icon in the same Box, and later children
                    // draw on top, so the icon stays visible; swapping the two would hide it
                    // behind the fill. CircleShape on the 112dp square gives a full circle of
                    // radius 56dp.
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        shape = CircleShape,
                        color = colorResource(ColorIds.lockBackground),
                        content = emptyContentLambda
                    )
                    // The Box centers this 48dp icon, leaving (112 - 48) / 2 = 32dp of circle
                    // showing on every side. The black tint replaces the drawable's own colors.
                    Icon(
                        painter = painterResource(DrawableIds.lock),
                        contentDescription = "Lock",
                        modifier = Modifier.size(48.dp),
                        tint = Color.Black
                    )
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 32.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                // Font size and line height are both 24sp, so the heading line is no taller than
                // its text size.
                Text(
                    text = "Age Restricted",
                    style = TextStyle(
                        color = colorResource(ColorIds.text),
                        fontSize = 24.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily(Font(StyleIds.primaryFont)),
                        textAlign = TextAlign.Center,
                        lineHeight = 24.sp
                    )
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 32.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                // Text drawn over a filled oval badge
                Box(
                    modifier = Modifier
                        .height(66.dp)
                        .width(92.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // CircleShape rounds each corner by half the shorter side, which is 33dp on
                    // this 92 by 66dp box. The ends therefore become semicircles joined by 92 - 66
                    // = 26dp of straight edge, a pill rather than an ellipse. As with the lock, it
                    // comes before the Text so the text draws over it.
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        shape = CircleShape,
                        color = colorResource(ColorIds.badgeBackground),
                        content = placeholderLambda
                    )
                    // The 42sp line height is 1.5 times the 28sp font, which leaves room above and
                    // below the badge text inside the 66dp-high box.
                    Text(
                        text = stringResource(StringResources.badgeText),
                        style = TextStyle(
                            color = colorResource(ColorIds.text),
                            fontSize = 28.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = FontFamily(Font(StyleIds.primaryFont)),
                            textAlign = TextAlign.Center,
                            lineHeight = 42.sp
                        )
                    )
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 32.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                // A 26sp line height over a 16sp font gives a 1.625 line-spacing ratio.
                Text(
                    text = stringResource(StringResources.message),
                    style = TextStyle(
                        color = colorResource(ColorIds.text),
                        fontSize = 16.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily(Font(StyleIds.primaryFont)),
                        textAlign = TextAlign.Center,
                        lineHeight = 26.sp
                    )
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 32.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                // This 1dp line in the divider color separates the message from the details, and
                // the surrounding row supplies the 32dp gap above it.
                HorizontalDivider(
                    thickness = 1.dp,
                    color = colorResource(ColorIds.divider)
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 32.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                // 22.75sp is 14sp times 1.625, so the details text keeps the same line-spacing
                // ratio as the message above it.
                Text(
                    text = stringResource(StringResources.details),
                    style = TextStyle(
                        color = colorResource(ColorIds.text),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily(Font(StyleIds.primaryFont)),
                        textAlign = TextAlign.Center,
                        lineHeight = 22.75.sp
                    )
                )
            }
        }
    }

    // Singleton 4: renders the age restricted screen
    val previewLambda: @Composable () -> Unit = {
        AgeRestrictedScreen()
    }
}

/** The age restricted screen. */
@Composable
fun AgeRestrictedScreen() = AgeRestrictedSingletons.screenLambda()
