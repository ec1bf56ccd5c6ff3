/*
 * Declares the Room operations on table_quick_response, which QuickMessageDao_Impl carries out.
 * Writes are suspend functions, while getAllQuickResponses returns LiveData that emits the whole
 * table again after each change.
 */
package com.dorrario.hd.themes.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface QuickMessageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(quickResponseEntity: QuickMessageEntity)

    /**
     * With ABORT, a constraint failure throws instead of being skipped, and an entity whose id
     * matches no row changes nothing.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun update(quickResponseEntity: QuickMessageEntity)

    @Query("DELETE FROM table_quick_response WHERE id = :mID")
    suspend fun deleteQuickResponseItem(mID: Int?)

    /**
     * Removes the fixed replies seeded from R.array.message_text, before they are seeded again.
     */
    @Query("DELETE FROM table_quick_response WHERE value_is_static = 1")
    suspend fun deleteSuggestionMessages()

    @Query("SELECT * FROM table_quick_response")
    fun getAllQuickResponses(): LiveData<List<QuickMessageEntity>>

}
