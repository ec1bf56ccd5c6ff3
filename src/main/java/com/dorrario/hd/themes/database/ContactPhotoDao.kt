/*
 * This Room DAO stores a background choice for each contact number. insert replaces a row on a key
 * conflict, while delete and lookup match rows on contact_number. insertOrUpdate combines delete
 * and insert in one transaction, so each number keeps a single row.
 */
package com.dorrario.hd.themes.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.dorrario.hd.themes.enums.BackgroundsType

@Dao
interface ContactPhotoDao {
 @Insert(onConflict = OnConflictStrategy.REPLACE)
 suspend fun insert(contactPhotoEntity: ContactPhotoEntity)
 @Query("DELETE FROM table_contact_photo WHERE contact_number = :contactNumber")
 suspend fun deleteContactPhoto(contactNumber: String?)

 /**
  * Returns the first matching row, or null when the number has none; this method does not suspend,
  * so it runs on the calling thread.
  */
 @Query("SELECT * FROM table_contact_photo WHERE contact_number = :contactNumber LIMIT 1")
 fun getContactPhoto(contactNumber: String?): ContactPhotoEntity?

 /**
  * Keeps one row a number: the number's rows are replaced by one holding this background.
  */
 @Transaction
 suspend fun insertOrUpdate(
  contactNumber: String, backgroundsType: BackgroundsType, fileName: String?, photoIsBlur: Boolean
 ) {
  // REPLACE only resolves primary key conflicts and contact_number has no unique index, so the
  // delete is what keeps one row per number.
  deleteContactPhoto(contactNumber)
  insert(ContactPhotoEntity().apply {
   this.contactNumber = contactNumber
   this.fileName = fileName
   this.photoIsBlur = photoIsBlur
   // For example, VIDEO gives photo false and system false, RESOURCE gives both true, and any
   // other type gives photo true and system false.
   backgroundIsPhoto = backgroundsType != BackgroundsType.VIDEO
   backgroundIsSystem = backgroundsType == BackgroundsType.RESOURCE
  })
 }
}
