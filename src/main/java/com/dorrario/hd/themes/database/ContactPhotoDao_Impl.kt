/*
 * Saves and reads per-contact photo settings in table_contact_photo through a RoomDatabase, moving
 * ContactPhotoEntity fields to and from columns by hand. Writes go through performSuspending as
 * non-read-only work inside a transaction. getContactPhoto runs synchronously through
 * performBlocking as a read-only call with no transaction, so it blocks whichever thread calls it.
 * Nullable Boolean fields travel as 1, 0 or NULL in both directions, and ids are bound as Long and
 * read back as Int. insertOrUpdate has no SQL of its own: it runs the ContactPhotoDao default body
 * inside one transaction, so everything that body writes commits or rolls back together.
 */
package com.dorrario.hd.themes.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dorrario.hd.themes.enums.BackgroundsType
import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "LocalVariableName", "UNCHECKED_CAST")
public class ContactPhotoDao_Impl(
    __db: RoomDatabase,
) : ContactPhotoDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insert, it binds one entity into the prepared INSERT OR
   * REPLACE per call.
   */
  private val __insertAdapterOfContactPhotoEntity: EntityInsertAdapter<ContactPhotoEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfContactPhotoEntity = object : EntityInsertAdapter<ContactPhotoEntity>() {
      // With OR REPLACE, a row whose id already exists is deleted and written again rather than
      // rejected, and the entity declares no uniqueness on contact_number, so a row with a new id
      // for an existing number is added alongside the old one.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `table_contact_photo` (`id`,`contact_number`,`file_name`,`photo_is_blur`,`background_is_photo`,`background_is_system`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ContactPhotoEntity) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, entity.id!!.toLong())
        }
        if (entity.contactNumber == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, entity.contactNumber!!)
        }
        if (entity.fileName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, entity.fileName!!)
        }
        // True becomes 1 and false becomes 0, while a null flag stays NULL instead of turning into
        // 0; columns 5 and 6 follow the same pattern.
        val _tmp: Int? = entity.photoIsBlur?.let {
          if (it) 1 else 0
        }
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmp.toLong())
        }
        val _tmp_1: Int? = entity.backgroundIsPhoto?.let {
          if (it) 1 else 0
        }
        if (_tmp_1 == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmp_1.toLong())
        }
        val _tmp_2: Int? = entity.backgroundIsSystem?.let {
          if (it) 1 else 0
        }
        if (_tmp_2 == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmp_2.toLong())
        }
      }
    }
  }

  public override suspend fun insert(contactPhotoEntity: ContactPhotoEntity) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfContactPhotoEntity.insert(_connection, contactPhotoEntity)
    }
  }

  public override suspend fun insertOrUpdate(
    contactNumber: String,
    backgroundsType: BackgroundsType,
    fileName: String?,
    photoIsBlur: Boolean,
  ): Unit = performInTransactionSuspending(__db) {
    // The super@ContactPhotoDao_Impl qualifier selects the interface's default body; a plain
    // insertOrUpdate call here would recurse into this override without end.
    super@ContactPhotoDao_Impl.insertOrUpdate(contactNumber, backgroundsType, fileName, photoIsBlur)
  }

  public override fun getContactPhoto(contactNumber: String?): ContactPhotoEntity? {
    val _sql: String = "SELECT * FROM table_contact_photo WHERE contact_number = ? LIMIT 1"
    // The arguments mean read-only and no transaction; the lambda's value, one entity or null, is
    // returned straight to the caller.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // A null contactNumber binds NULL, and NULL = NULL is never true in SQL, so no row matches
        // and the method returns null.
        if (contactNumber == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, contactNumber)
        }
        // Columns are found by name, so their order in the table does not matter; a missing column
        // throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfContactNumber: Int = getColumnIndexOrThrow(_stmt, "contact_number")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
        val _columnIndexOfPhotoIsBlur: Int = getColumnIndexOrThrow(_stmt, "photo_is_blur")
        val _columnIndexOfBackgroundIsPhoto: Int = getColumnIndexOrThrow(_stmt, "background_is_photo")
        val _columnIndexOfBackgroundIsSystem: Int = getColumnIndexOrThrow(_stmt, "background_is_system")
        val _result: ContactPhotoEntity?
        if (_stmt.step()) {
          _result = ContactPhotoEntity()
          if (_stmt.isNull(_columnIndexOfId)) {
            _result.id = null
          } else {
            _result.id = _stmt.getLong(_columnIndexOfId).toInt()
          }
          if (_stmt.isNull(_columnIndexOfContactNumber)) {
            _result.contactNumber = null
          } else {
            _result.contactNumber = _stmt.getText(_columnIndexOfContactNumber)
          }
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _result.fileName = null
          } else {
            _result.fileName = _stmt.getText(_columnIndexOfFileName)
          }
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfPhotoIsBlur)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfPhotoIsBlur).toInt()
          }
          // Any nonzero value reads as true, so a stored 2 becomes true just as 1 does.
          _result.photoIsBlur = _tmp?.let { it != 0 }
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfBackgroundIsPhoto)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfBackgroundIsPhoto).toInt()
          }
          _result.backgroundIsPhoto = _tmp_1?.let { it != 0 }
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfBackgroundIsSystem)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfBackgroundIsSystem).toInt()
          }
          _result.backgroundIsSystem = _tmp_2?.let { it != 0 }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteContactPhoto(contactNumber: String?) {
    val _sql: String = "DELETE FROM table_contact_photo WHERE contact_number = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // As in getContactPhoto, a null number matches no rows, while a number held by several
        // rows deletes all of them.
        if (contactNumber == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, contactNumber)
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because the booleans are converted inline, so no converter classes are
     * needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
