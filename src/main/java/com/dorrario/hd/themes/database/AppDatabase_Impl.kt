/*
 * This is the concrete AppDatabase that Room builds; it supplies the open delegate that creates,
 * drops and checks both tables. It also provides the invalidation tracker, the converter map and
 * the list of migrations. DAO implementations are built lazily on their first request and then
 * reused for the life of this instance. When Room opens the file, a new database goes through
 * createAllTables. An older database runs its migrations between onPreMigrate and onPostMigrate.
 * onValidateSchema then compares the live tables with what the entities expect.
 */
package com.dorrario.hd.themes.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import kotlin.reflect.KClass

/**
 * @noinspection all
 */
internal class AppDatabase_Impl : AppDatabase() {
  /**
   * One QuickMessageDao_Impl per database instance, created on the first quickResponseDao call.
   */
  private val _quickMessageDao: Lazy<QuickMessageDao> = lazy {
    QuickMessageDao_Impl(this)
  }

  private val _contactPhotoDao: Lazy<ContactPhotoDao> = lazy {
    ContactPhotoDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version 2 here must match the @Database version; the first hash is the one
    // createAllTables records in room_master_table, so a later open can detect a schema that
    // differs.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2, "3c577904d4e3812777122181f5d79d4a", "93e6000d58fddbcc8125f90fa995f1a2") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `table_quick_response` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `message_text` TEXT, `value_is_static` INTEGER)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `table_contact_photo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `contact_number` TEXT, `file_name` TEXT, `photo_is_blur` INTEGER, `background_is_photo` INTEGER, `background_is_system` INTEGER)")
        // room_master_table holds a single row, id 42, carrying the identity hash inserted on the
        // next line; INSERT OR REPLACE keeps it to that one row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3c577904d4e3812777122181f5d79d4a')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the two entity tables are dropped; room_master_table is left in place.
        connection.execSQL("DROP TABLE IF EXISTS `table_quick_response`")
        connection.execSQL("DROP TABLE IF EXISTS `table_contact_photo`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts invalidation tracking on this connection so that writes to either table reach
        // observers.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Clears FTS sync triggers before a migration runs; neither table is registered as an FTS
        // shadow table here.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Each table's expected layout is rebuilt and compared with the live table; the first
      // mismatch returns failure with both descriptions, so table_contact_photo is only checked
      // once table_quick_response matches.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsTableQuickResponse: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are name, SQL type, notNull false, primary key position (1 for id, 0 for
        // every other column) and no default value.
        _columnsTableQuickResponse.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTableQuickResponse.put("message_text", TableInfo.Column("message_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTableQuickResponse.put("value_is_static", TableInfo.Column("value_is_static", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTableQuickResponse: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTableQuickResponse: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTableQuickResponse: TableInfo = TableInfo("table_quick_response", _columnsTableQuickResponse, _foreignKeysTableQuickResponse, _indicesTableQuickResponse)
        // read fetches the columns, foreign keys and indices that the table actually has, giving a
        // TableInfo comparable with the expected one.
        val _existingTableQuickResponse: TableInfo = read(connection, "table_quick_response")
        if (!_infoTableQuickResponse.equals(_existingTableQuickResponse)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |table_quick_response(com.dorrario.hd.themes.database.QuickMessageEntity).
              | Expected:
              |""".trimMargin() + _infoTableQuickResponse + """
              |
              | Found:
              |""".trimMargin() + _existingTableQuickResponse)
        }
        val _columnsTableContactPhoto: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTableContactPhoto.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTableContactPhoto.put("contact_number", TableInfo.Column("contact_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTableContactPhoto.put("file_name", TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTableContactPhoto.put("photo_is_blur", TableInfo.Column("photo_is_blur", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTableContactPhoto.put("background_is_photo", TableInfo.Column("background_is_photo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTableContactPhoto.put("background_is_system", TableInfo.Column("background_is_system", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTableContactPhoto: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTableContactPhoto: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTableContactPhoto: TableInfo = TableInfo("table_contact_photo", _columnsTableContactPhoto, _foreignKeysTableContactPhoto, _indicesTableContactPhoto)
        val _existingTableContactPhoto: TableInfo = read(connection, "table_contact_photo")
        if (!_infoTableContactPhoto.equals(_existingTableContactPhoto)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |table_contact_photo(com.dorrario.hd.themes.database.ContactPhotoEntity).
              | Expected:
              |""".trimMargin() + _infoTableContactPhoto + """
              |
              | Found:
              |""".trimMargin() + _existingTableContactPhoto)
        }
        // Both tables matched, so no error message is needed.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty because there are no FTS shadow tables or views; only the two named
    // tables are tracked.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_quick_response", "table_contact_photo")
  }

  public override fun clearAllTables() {
    // The false matches the empty foreign key sets declared during validation; both tables are
    // emptied.
    super.performClear(false, "table_quick_response", "table_contact_photo")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
    // The map is keyed by DAO interface, holding the converters its generated implementation
    // requires.
    _typeConvertersMap.put(QuickMessageDao::class, QuickMessageDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ContactPhotoDao::class, ContactPhotoDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // The set is empty, since the 1→2 step only adds a table and needs no AutoMigrationSpec.
    val _autoMigrationSpecsSet = mutableSetOf<KClass<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations = mutableListOf<Migration>()
    // The only migration is 1→2; opening a database from any other older version has no path here.
    _autoMigrations.add(`AppDatabase_AutoMigration_1_2_Impl`())
    return _autoMigrations
  }

  /**
   * Every call returns the same lazily created instance.
   */
  public override fun quickResponseDao(): QuickMessageDao = _quickMessageDao.value

  public override fun contactPhotoDao(): ContactPhotoDao = _contactPhotoDao.value
}
