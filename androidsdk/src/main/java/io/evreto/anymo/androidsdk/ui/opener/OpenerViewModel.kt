/*
 * Keeps the opener list for one subscription. When created, it starts collecting the repository's
 * openers flow in viewModelScope. It wraps each emitted list in a new State and publishes it
 * through a read-only StateFlow.
 */
package io.evreto.anymo.androidsdk.ui.opener

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.evreto.anymo.multiplatformsdk.content.domain.AnymoRepository
import io.evreto.anymo.multiplatformsdk.content.domain.model.Opener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class OpenerViewModel internal constructor(
    private val subscriptionId: String,
    private val anymoRepository: AnymoRepository,
) : ViewModel() {

    /**
     * The initial State() holds an empty list, so collectors see no openers until the repository
     * first emits.
     */
    private val _state: MutableStateFlow<State> = MutableStateFlow(State())
    internal val state: StateFlow<State> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            anymoRepository.openers(subscriptionId).collect { openers ->
                _state.emit(
                    State(
                        openers,
                    )
                )
            }
        }
    }

    data class State(
        val openers: List<Opener> = emptyList(),
    )
}
