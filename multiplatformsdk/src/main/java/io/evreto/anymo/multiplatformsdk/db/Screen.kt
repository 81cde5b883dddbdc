/*
 * Holds one row of the screen table, where subscription_id is always set and content_type may be
 * null.
 */
package io.evreto.anymo.multiplatformsdk.db

public data class Screen(
  public val screen_id: Long,
  public val subscription_id: String,
  public val content_type: String?
) {
  override fun toString(): String = """
  |Screen [
  |  screen_id: $screen_id
  |  subscription_id: $subscription_id
  |  content_type: $content_type
  |]
  """.trimMargin()
}
