package io.evreto.anymo.multiplatformsdk.content.data.repository

import io.evreto.anymo.multiplatformsdk.content.domain.model.style.AppStyle
import io.evreto.anymo.multiplatformsdk.content.domain.model.style.Color
import io.evreto.anymo.multiplatformsdk.content.domain.model.style.hexValue

/**
 * Null when the string is not a colour Color.parse accepts.
 */
internal fun String.colorHexValue(appStyle: AppStyle): String? {
    return Color.parse(this)?.hexValue(appStyle)
}
