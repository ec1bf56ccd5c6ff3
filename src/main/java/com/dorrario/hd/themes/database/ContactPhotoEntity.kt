package com.dorrario.hd.themes.database

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Keep
@Entity(
    tableName = "table_contact_photo",)
class ContactPhotoEntity : Serializable {
    /**
     * Leave id null on insert to get a generated key. A set id replaces that row.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Int? = null
    @ColumnInfo(name = "contact_number")
    var contactNumber: String? = null
    @ColumnInfo(name = "file_name")
    var fileName: String? = null

    @ColumnInfo(name = "photo_is_blur")
    var photoIsBlur: Boolean? = null

    @ColumnInfo(name = "background_is_photo")
    var backgroundIsPhoto: Boolean? = null

    @ColumnInfo(name = "background_is_system")
    var backgroundIsSystem: Boolean? = null


}
