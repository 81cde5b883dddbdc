/*
 * Wraps the multiplatform SDK behind one process-wide client. initialize sets up AnymoSdk with the
 * API key, the logging flag and a database driver built from the Android context, then stores a
 * new Anymo that client() returns. client() throws if nothing is stored yet. sync starts
 * background work that runs the repository sync and then keeps copying each emitted app style into
 * AnymoTheme.
 */
package io.evreto.anymo.androidsdk

import android.content.Context
import io.evreto.anymo.androidsdk.ui.theme.AnymoTheme
import io.evreto.anymo.multiplatformsdk.AnymoSdk
import io.evreto.anymo.multiplatformsdk.db.DatabaseDriverFactory
import io.evreto.anymo.multiplatformsdk.di.AnymoComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class Anymo private constructor() {
    /**
     * SupervisorJob stops one failed launch from cancelling the scope, so later sync calls can
     * still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun sync() {
        scope.launch {
            val repo = AnymoComponent.anymoRepository
            repo.sync()

            // collect suspends while the flow keeps emitting, so each sync call leaves another
            // collector running.
            repo.appStyle().collect {
                AnymoTheme.appStyle = it
            }
        }
    }

    data class Config(
        val apiKey: String,
        val enableLogging: Boolean,
    )

    companion object {
        fun isInitialized() = client != null

        fun initialize(context: Context, config: Config): Anymo {
            AnymoSdk.setup(AnymoSdk.Config(
                apiKey = config.apiKey,
                enableLogging = config.enableLogging
            ), DatabaseDriverFactory(context))

            // Calling initialize again reruns setup and replaces the stored client.
            client = Anymo()
            return client()
        }

        fun client(): Anymo {
            return client ?: throw IllegalStateException(
                "Anymo client not initialized! Anymo.initialize() must be called before trying to use the client."
            )
        }

        private var client: Anymo? = null
    }
}
