/*
 * Database row for a content block tied to a page by page_id and ordered by position, with
 * optional text style and color strings.
 */
package io.evreto.anymo.multiplatformsdk.db

data class Block(
  val block_id: Long,
  val page_id: Long,
  val position: Int,
  val block_type: String,
  val `value`: String,
  val text_style: String?,
  val text_color: String?
) {
  override fun toString(): String = """
  |Block [
  |  block_id: $block_id
  |  page_id: $page_id
  |  position: $position
  |  block_type: $block_type
  |  value: $value
  |  text_style: $text_style
  |  text_color: $text_color
  |]
  """.trimMargin()
}
