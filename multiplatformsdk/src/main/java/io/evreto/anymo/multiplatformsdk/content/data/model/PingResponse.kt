/*
 * Holds a decoded ping payload: the list of screens plus one app-wide style object.
 */
package io.evreto.anymo.multiplatformsdk.content.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class PingResponse(
    val screens: List<ScreenResponse>,
    val app_style: AppStyleResponse,
)
