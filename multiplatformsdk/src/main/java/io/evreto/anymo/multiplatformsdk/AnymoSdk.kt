/*
 * Initializes the SDK: setup configures logging, gives the API key to ApiModule as a bearer token,
 * then builds the database from the driver factory.
 */
package io.evreto.anymo.multiplatformsdk

import io.github.aakira.napier.DebugAntilog
import io.github.aakira.napier.Napier
import io.evreto.anymo.multiplatformsdk.api.ApiModule
import io.evreto.anymo.multiplatformsdk.db.DatabaseDriverFactory
import io.evreto.anymo.multiplatformsdk.db.DbModule

object AnymoSdk {
    const val SUBSCRIPTION_ID_DEFAULT = "default"

    fun setup(config: Config, databaseDriverFactory: DatabaseDriverFactory) {
        configureLogging(config.enableLogging)
        ApiModule.setBearerAccessToken(config.apiKey)
        DbModule.build(databaseDriverFactory)
    }

    private fun configureLogging(enableLogging: Boolean) {
        // Napier gets a debug antilog only when logging is enabled, but the network log flag is
        // set either way.
        if (enableLogging) Napier.base(DebugAntilog())
        ApiModule.setEnableNetworkLogs(enableLogging)
    }

    data class Config(
        val apiKey: String,
        val enableLogging: Boolean,
    )

}
