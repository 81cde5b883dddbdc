/*
 * Query operations on stored app styles: read every primary color, insert one, and delete.
 */
package io.evreto.anymo.multiplatformsdk.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface AppStyleQueries : Transacter {
  fun selectAll(): Query<String>

  fun insertAppStyle(primary_color: String)

  fun deleteAppStyle()
}
