package earn.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources2.StringResources
import app.ui.shared.CustomLoader

/** The header over the earn groups with credits. */
@Composable
fun EarnSectionsHeader() {
    EarnSectionHeader(headerText = stringResource(StringResources.earnSectionsHeader))
}

/** The header over the other ways to earn, which have no credits. */
@Composable
fun OtherEarnItemsHeader() {
    EarnSectionHeader(headerText = stringResource(StringResources.otherEarnHeader))
}

/** Shown while the Earn tab loads. */
@Composable
fun EarnScreenLoading() {
    CustomLoader()
}
