/*
 * Holds the screen for one screen id and exposes it as a read-only StateFlow. On creation it
 * starts collecting the repository's screen flow and republishes each emitted value wrapped in
 * State. Until the first emission, the state holds a null screen.
 */
package io.evreto.anymo.androidsdk.screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.evreto.anymo.multiplatformsdk.content.domain.AnymoRepository
import io.evreto.anymo.multiplatformsdk.content.domain.model.Screen
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ScreenViewModel internal constructor(
    private val screenId: Long,
    private val anymoRepository: AnymoRepository,
) : ViewModel() {

    data class State(val screen: Screen? = null)

    private val mutableState = MutableStateFlow(State())
    internal val state: StateFlow<State> = mutableState.asStateFlow()

    /**
     * Collection runs in viewModelScope, so it stops when the view model is cleared. Each emission
     * replaces the whole state rather than merging into it.
     */
    init {
        viewModelScope.launch {
            anymoRepository.screen(screenId).collect {
                mutableState.emit(State(it))
            }
        }
    }
}
