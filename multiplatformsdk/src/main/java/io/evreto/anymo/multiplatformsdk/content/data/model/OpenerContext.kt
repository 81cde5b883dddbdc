/*
 * Serializable title, subtitle and nullable thumbnail; background_color defaults to null, so the
 * input may leave it out.
 */
package io.evreto.anymo.multiplatformsdk.content.data.model

import kotlinx.serialization.Serializable

@Serializable
data class OpenerContext(
    val title: String,
    val subtitle: String,
    val thumbnail_url: String?,
    val background_color: String? = null
)
