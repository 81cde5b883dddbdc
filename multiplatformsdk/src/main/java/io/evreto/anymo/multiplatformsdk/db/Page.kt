/*
 * Holds one row of the page table, which links a page to its screen through screen_id.
 */
package io.evreto.anymo.multiplatformsdk.db

public data class Page(
  public val page_id: Long,
  public val screen_id: Long,
  public val vertical_alignment: String?,
  public val horizontal_alignment: String?,
  public val background_image_url: String?
) {
  /**
   * Prints each field on its own line, and trimMargin strips everything up to each leading bar.
   */
  override fun toString(): String = """
  |Page [
  |  page_id: $page_id
  |  screen_id: $screen_id
  |  vertical_alignment: $vertical_alignment
  |  horizontal_alignment: $horizontal_alignment
  |  background_image_url: $background_image_url
  |]
  """.trimMargin()
}
