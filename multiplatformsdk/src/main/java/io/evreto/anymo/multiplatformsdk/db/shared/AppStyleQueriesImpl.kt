/*
 * Runs the queries on the appStyle table over the shared driver and tells listening queries when
 * the table changes.
 */
package io.evreto.anymo.multiplatformsdk.db.shared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import io.evreto.anymo.multiplatformsdk.db.AppStyleQueries

internal class AppStyleQueriesImpl(
  private val database: AnymoDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), AppStyleQueries {
  /**
   * Holds the live selectAll queries that notifyQueries wakes after each insert or delete.
   */
  internal val selectAll: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Column 0 is primary_color, which is declared NOT NULL, so the non-null assertion holds for
   * every row.
   */
  public override fun selectAll(): Query<String> = Query(-223665123, selectAll, driver, "AppStyle.sq",
      "selectAll", """
      |SELECT *
      |FROM appStyle
      """.trimMargin()) { cursor ->
    cursor.getString(0)!!
  }

  public override fun insertAppStyle(primary_color: String) {
    driver.execute(-1787370543, """
        |INSERT INTO appStyle(primary_color)
        |VALUES (?)
        """.trimMargin(), 1) {
          // Parameter indexes start at 1, matching the single placeholder counted in the execute
          // call.
          bindString(1, primary_color)
        }
    notifyQueries(-1787370543) { database.appStyleQueries.selectAll }
  }

  public override fun deleteAppStyle() {
    driver.execute(-868510525, """DELETE FROM appStyle""", 0)
    notifyQueries(-868510525) { database.appStyleQueries.selectAll }
  }
}
