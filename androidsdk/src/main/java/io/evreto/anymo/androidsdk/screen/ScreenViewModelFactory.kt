/*
 * Builds ScreenViewModel for a view-model provider, passing the screen id and a repository that
 * defaults to AnymoComponent's shared one.
 */
package io.evreto.anymo.androidsdk.screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.evreto.anymo.multiplatformsdk.content.domain.AnymoRepository
import io.evreto.anymo.multiplatformsdk.di.AnymoComponent

internal class ScreenViewModelFactory(
    private val screenId: Long,
    private val anymoRepository: AnymoRepository = AnymoComponent.anymoRepository,
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * The cast is unchecked: a ScreenViewModel is returned whatever class is requested, so callers
     * must request that type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ScreenViewModel(screenId, anymoRepository) as T
}
