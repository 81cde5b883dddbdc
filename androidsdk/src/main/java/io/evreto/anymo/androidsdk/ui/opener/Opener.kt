/*
 * Gets an OpenerViewModel for the default subscription through viewModel(), which reuses the
 * owner's existing instance across recompositions, and redraws OpenerRail with each state the view
 * model emits.
 */
package io.evreto.anymo.androidsdk.ui.opener

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import io.evreto.anymo.multiplatformsdk.AnymoSdk

/**
 * The openers of the default subscription as a rail; it follows what sync stores.
 */
@Composable
fun Opener(
    openerViewModel: OpenerViewModel = viewModel(
        factory = OpenerViewModelFactory(AnymoSdk.SUBSCRIPTION_ID_DEFAULT)
    ),
) {
    val state by openerViewModel.state.collectAsState()
    OpenerRail(state.openers)
}
