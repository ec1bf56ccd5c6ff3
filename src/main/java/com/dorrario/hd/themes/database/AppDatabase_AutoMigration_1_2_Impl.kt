/*
 * Moves the Room schema from version 1 to 2 by adding the contact photo table, leaving the quick
 * response table as it is.
 */
package com.dorrario.hd.themes.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * @noinspection all
 */
internal class `AppDatabase_AutoMigration_1_2_Impl` : Migration {
  public constructor() : super(1, 2)

  override fun migrate(connection: SQLiteConnection) {
    // IF NOT EXISTS makes this step a no-op when the table is already present.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `table_contact_photo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `contact_number` TEXT, `file_name` TEXT, `photo_is_blur` INTEGER, `background_is_photo` INTEGER, `background_is_system` INTEGER)")
  }
}
