/*
 * Database row holding one primary color string, which toString prints column by column.
 */
package io.evreto.anymo.multiplatformsdk.db

import kotlin.text.trimMargin

data class AppStyle(
  val primary_color: String
) {
  override fun toString(): String = """
  |AppStyle [
  |  primary_color: $primary_color
  |]
  """.trimMargin()
}
