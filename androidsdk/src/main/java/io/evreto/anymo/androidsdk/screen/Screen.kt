/*
 * Draws the screen with the given id from view-model state collected into Compose; only carousel
 * content is rendered.
 */
package io.evreto.anymo.androidsdk.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import io.evreto.anymo.androidsdk.ui.carousel.Carousel
import io.evreto.anymo.multiplatformsdk.content.domain.model.Screen

@Composable
fun Screen(
    screenId: Long,
    onClose: () -> Unit,
    screenViewModel: ScreenViewModel = viewModel(factory = ScreenViewModelFactory(screenId)),
) {
    // Collecting this makes the function recompose each time the view model emits new state.
    val state by screenViewModel.state.collectAsState()

    // Nothing is drawn while state holds no screen.
    state.screen?.let { screen ->
        when (screen.contentType) {
            // Other content types fall through to the empty branch and draw nothing.
            Screen.ContentType.CAROUSEL -> {
                Carousel(screen.pages, onClose)
            }
            else -> {}
        }
    }
}
