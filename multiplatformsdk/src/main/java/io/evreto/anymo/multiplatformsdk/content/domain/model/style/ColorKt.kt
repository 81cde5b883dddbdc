@file:JvmName("ColorKt")

package io.evreto.anymo.multiplatformsdk.content.domain.model.style

/**
 * Hex passes through unchanged; Style is resolved against the given appStyle.
 */
fun Color.hexValue(appStyle: AppStyle): String =
    when (this) {
        is Color.Hex -> value
        is Color.Style -> appStyle.resolveColor(colorAttribute)
    }
