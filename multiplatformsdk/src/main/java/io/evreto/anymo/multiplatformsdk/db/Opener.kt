/*
 * Database row for a screen's opener, keyed by screen_id, with a required title and optional
 * subtitle, image URL and background color.
 */
package io.evreto.anymo.multiplatformsdk.db

data class Opener(
  val screen_id: Long,
  val title: String,
  val subtitle: String?,
  val image_url: String?,
  val background_color: String?
) {
  override fun toString(): String = """
  |Opener [
  |  screen_id: $screen_id
  |  title: $title
  |  subtitle: $subtitle
  |  image_url: $image_url
  |  background_color: $background_color
  |]
  """.trimMargin()
}
