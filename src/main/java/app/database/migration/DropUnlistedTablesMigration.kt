/*
 * Base Room migration that empties every table whose name is not in a fixed keep set. It leaves
 * those tables' schemas in place. It first reads the table names from sqlite_master into a list
 * and closes the cursor, and only then runs one DELETE per table. Subclasses call super.migrate
 * first and then rebuild the tables whose shape changed.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class DropUnlistedTablesMigration(
        startVersion: Int,
        endVersion: Int
) : Migration(
        startVersion,
        endVersion
) {

    // Deletes all rows from every table that is not listed in preservedTables
    override fun migrate(database: SupportSQLiteDatabase) {
        val droppableTableNames = mutableListOf<String>()
        // Each name is quoted by TableNameQuoter, giving NOT IN ("destinations", "criteria", ...);
        // the HashSet's iteration order does not affect the result.
        val query = "SELECT name FROM sqlite_master WHERE type ='table' AND name NOT IN ${
            preservedTables.joinToString(
                    separator = ", ",
                    prefix = "(",
                    postfix = ")",
                    transform = TableNameQuoter
            )
        };"
        database.query(query)
                .apply {
                    // On an empty result moveToFirst leaves the cursor after the last row, so the
                    // loop body never runs.
                    moveToFirst()
                    while (!isAfterLast) {
                        droppableTableNames.add(getString(getColumnIndex("name")))
                        moveToNext()
                    }
                    // The cursor is closed before any DELETE runs, so no read is still open while
                    // the tables are written.
                    close()
                }
        // Rows are removed but the tables themselves stay, so any table that needs a new shape
        // must be rebuilt by a subclass.
        droppableTableNames.forEach { tableName ->
            "DELETE FROM $tableName".run(database::execSQL)
        }
    }

    companion object {
        /**
         * Tables whose rows survive the migration; their names are compared exactly against
         * sqlite_master.name.
         */
        private val preservedTables = hashSetOf(
                "destinations",
                "ocular_on_click_event",
                "search_display",
                "search_history_item",
                "exploration_definition",
                "criteria",
                "top_display",
                "list_banners_metadata"
        )
    }
}
