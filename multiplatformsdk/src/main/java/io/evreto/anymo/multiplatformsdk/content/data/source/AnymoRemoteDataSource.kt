/*
 * Sends a GET request through the injected Ktor client, lets ApiModule.fromEndpoint set the
 * request up for "/mobile/ping", and returns the result as a PingResponse.
 */
package io.evreto.anymo.multiplatformsdk.content.data.source

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.evreto.anymo.multiplatformsdk.api.ApiModule
import io.evreto.anymo.multiplatformsdk.content.data.model.PingResponse

internal class AnymoRemoteDataSource(
    private val httpClient: HttpClient
) {
    suspend fun ping(): PingResponse {
        return httpClient.get {
            ApiModule.fromEndpoint(this, "/mobile/ping")
        }
    }
}
