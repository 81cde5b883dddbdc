/*
 * Creates OpenerViewModel instances for one subscription id, using AnymoComponent's repository
 * unless another one is passed in.
 */
package io.evreto.anymo.androidsdk.ui.opener

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.evreto.anymo.multiplatformsdk.content.domain.AnymoRepository
import io.evreto.anymo.multiplatformsdk.di.AnymoComponent

class OpenerViewModelFactory(
    private val subscriptionId: String,
    private val anymoRepository: AnymoRepository = AnymoComponent.anymoRepository,
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Ignores modelClass, so the unchecked cast holds only when OpenerViewModel is the class
     * requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return OpenerViewModel(subscriptionId, anymoRepository) as T
    }
}
