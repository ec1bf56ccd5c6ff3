/*
 * Declares the Room database at schema version 2, holding quick messages and contact photos, with
 * Room generating the migration from version 1.
 */
package com.dorrario.hd.themes.database

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
 entities = [QuickMessageEntity::class, ContactPhotoEntity::class],
 version = 2,
 autoMigrations = [
  AutoMigration(
   from = 1,
   to = 2
  )
 ]
)
abstract class AppDatabase : RoomDatabase() {
 abstract fun quickResponseDao(): QuickMessageDao
 abstract fun contactPhotoDao(): ContactPhotoDao
}
