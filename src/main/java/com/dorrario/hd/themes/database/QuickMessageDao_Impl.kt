/*
 * Carries out the QuickMessageDao operations on table_quick_response, binding QuickMessageEntity
 * fields to SQL by hand. Insert, update and both deletes run through performSuspending as writes
 * inside a transaction, and each one prepares, steps and closes its own statement.
 * getAllQuickResponses instead hands its query to the invalidation tracker, which runs it again
 * whenever the table changes, so writes made by the other methods reach observers as a fresh list.
 * valueIsStatic is stored as 1, 0 or NULL.
 */
package com.dorrario.hd.themes.database

import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress(names = ["NAME_SHADOWING", "LocalVariableName", "UNCHECKED_CAST"])
public class QuickMessageDao_Impl(
    __db: RoomDatabase,
) : QuickMessageDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfQuickMessageEntity: EntityInsertAdapter<QuickMessageEntity>

  private val __updateAdapterOfQuickMessageEntity: EntityDeleteOrUpdateAdapter<QuickMessageEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfQuickMessageEntity = object : EntityInsertAdapter<QuickMessageEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `table_quick_response` (`id`,`message_text`,`value_is_static`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: QuickMessageEntity) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, entity.id!!.toLong())
        }
        if (entity.messageText == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, entity.messageText!!)
        }
        // A null flag stays NULL rather than 0, and deleteSuggestionMessages, which matches only
        // value_is_static = 1, leaves such rows in place just as it leaves 0 rows.
        val _tmp: Int? = entity.valueIsStatic?.let {
          if (it) 1 else 0
        }
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp.toLong())
        }
      }
    }
    this.__updateAdapterOfQuickMessageEntity = object : EntityDeleteOrUpdateAdapter<QuickMessageEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `table_quick_response` SET `id` = ?,`message_text` = ?,`value_is_static` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: QuickMessageEntity) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, entity.id!!.toLong())
        }
        if (entity.messageText == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, entity.messageText!!)
        }
        val _tmp: Int? = entity.valueIsStatic?.let {
          if (it) 1 else 0
        }
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp.toLong())
        }
        // Slot 4 feeds the WHERE clause, and a null id matches no row, so the update changes
        // nothing and raises no error.
        if (entity.id == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, entity.id!!.toLong())
        }
      }
    }
  }

  public override suspend fun insert(quickResponseEntity: QuickMessageEntity) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfQuickMessageEntity.insert(_connection, quickResponseEntity)
    }
  }

  public override suspend fun update(quickResponseEntity: QuickMessageEntity) {
    return performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfQuickMessageEntity.handle(_connection, quickResponseEntity)
    }
  }

  public override suspend fun deleteQuickResponseItem(mID: Int?) {
    val _sql: String = "DELETE FROM table_quick_response WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // A null mID binds NULL, and id = NULL never matches, so nothing is deleted.
        if (mID == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, mID.toLong())
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteSuggestionMessages() {
    val _sql: String = "DELETE FROM table_quick_response WHERE value_is_static = 1"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllQuickResponses(): LiveData<List<QuickMessageEntity>> {
    val _sql: String = "SELECT * FROM table_quick_response"
    // Only table_quick_response is observed, so writes to other tables do not make the list
    // recompute.
    return __db.invalidationTracker.createLiveData(
        tableNames = arrayOf("table_quick_response"),
        inTransaction = false,
        computeFunction = { _connection ->
          val _stmt: SQLiteStatement = _connection.prepare(_sql)
          try {
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfMessageText: Int = getColumnIndexOrThrow(_stmt, "message_text")
            val _columnIndexOfValueIsStatic: Int = getColumnIndexOrThrow(_stmt, "value_is_static")
            val _result: MutableList<QuickMessageEntity> = mutableListOf()
            // Each run builds a new list with one entity per row, so an empty table emits an empty
            // list rather than null.
            while (_stmt.step()) {
              val _item: QuickMessageEntity
              _item = QuickMessageEntity()
              if (_stmt.isNull(_columnIndexOfId)) {
                _item.id = null
              } else {
                _item.id = _stmt.getLong(_columnIndexOfId).toInt()
              }
              if (_stmt.isNull(_columnIndexOfMessageText)) {
                _item.messageText = null
              } else {
                _item.messageText = _stmt.getText(_columnIndexOfMessageText)
              }
              val _tmp: Int?
              if (_stmt.isNull(_columnIndexOfValueIsStatic)) {
                _tmp = null
              } else {
                _tmp = _stmt.getLong(_columnIndexOfValueIsStatic).toInt()
              }
              // Any nonzero stored value reads as true, and NULL stays null.
              _item.valueIsStatic = _tmp?.let { it != 0 }
              _result.add(_item)
            }
            _result
          } finally {
            _stmt.close()
          }
        }
    )
  }

  public companion object {
    /**
     * The list is empty because valueIsStatic is converted inline, so no converter classes are
     * needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
