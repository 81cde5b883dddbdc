/*
 * Process-wide HTTP settings for the SDK: one lazily built Ktor client, plus a base URL and an
 * optional bearer token that the setters can change at any time. fromEndpoint reads both whenever
 * a request is built, so a change reaches later requests without rebuilding the client.
 */
package io.evreto.anymo.multiplatformsdk.api

import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import io.ktor.client.features.logging.LogLevel
import io.ktor.client.features.logging.Logger
import io.ktor.client.features.logging.Logging
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.http.HttpHeaders
import kotlinx.serialization.json.Json

object ApiModule {
    private var baseUrl = "http://127.0.0.1:8080"
    /**
     * Null sends no Authorization header.
     */
    private var bearerAccessToken: String? = null
    private var enableNetworkLogs = false

    /**
     * The one client of the SDK. Its logger asks the flag on every line, so setEnableNetworkLogs
     * takes effect even after the client is built.
     */
    internal val httpClient: HttpClient by lazy {
        HttpClient(OkHttp) {
            install(JsonFeature) {
                // Unknown JSON keys are skipped instead of failing decoding.
                serializer = KotlinxSerializer(Json { ignoreUnknownKeys = true })
            }
            install(Logging) {
                logger = object : Logger {
                    override fun log(message: String) {
                        if (enableNetworkLogs) Napier.i(message, tag = "AnymoApi")
                    }
                }
                // INFO logs request and response lines without headers or bodies.
                level = LogLevel.INFO
            }
        }
    }

    /**
     * The content API's address, such as "http://127.0.0.1:8080"; endpoint paths are appended to it.
     */
    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl.trimEnd('/')
    }

    fun setBearerAccessToken(bearerAccessToken: String) {
        this.bearerAccessToken = bearerAccessToken
    }

    fun setEnableNetworkLogs(enableNetworkLogs: Boolean) {
        this.enableNetworkLogs = enableNetworkLogs
    }

    internal fun fromEndpoint(builder: HttpRequestBuilder, path: String) {
        builder.url(baseUrl + path)
        bearerAccessToken?.let { builder.header(HttpHeaders.Authorization, "Bearer $it") }
    }
}
