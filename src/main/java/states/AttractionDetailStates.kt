package states

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.velverel.playbytr.explore.ui.detail.composables.states.AttractionDetailScreenState
import viewmodels.AttractionDetailViewModel

/** The detail screen's state, following the view model's title, description and image. */
@Composable
fun rememberAttractionDetailState(viewModel: AttractionDetailViewModel): AttractionDetailScreenState =
    AttractionDetailScreenState(
        title = viewModel.title.collectAsState(),
        description = viewModel.description.collectAsState(),
        imageUrl = viewModel.imageUrl.collectAsState(),
    )
