/*
 * Seeds the quick-message table from a string array, inserting one static entity per string; a
 * null or empty array inserts nothing.
 */
package com.dorrario.hd.themes.main

import com.dorrario.hd.themes.database.AppDBClient
import com.dorrario.hd.themes.database.QuickMessageDao
import com.dorrario.hd.themes.database.QuickMessageEntity

suspend fun MainActivity.insertQuickMessages(strings: Array<String>?) {
    if (strings != null && strings.isNotEmpty()) {
        for (i in strings.indices) {
            val quickMessageEntity = QuickMessageEntity()
            quickMessageEntity.messageText = strings[i]
            // The array index becomes the id, so the first string gets id 0 and the second gets id
            // 1. Seeding again with the same array produces the same ids.
            quickMessageEntity.id = i
            quickMessageEntity.valueIsStatic = true
            // The database is looked up on every pass. If it or the DAO is null, that string is
            // skipped without an error.
            val instance = AppDBClient.getInstance(applicationContext)
            val appDatabase = instance?.appDatabase
            if (appDatabase != null) {
                val quickMessageDao: QuickMessageDao? =
                    appDatabase.quickResponseDao()
                quickMessageDao?.insert(quickMessageEntity)
            }
        }
    }
}
