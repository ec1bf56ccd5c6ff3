/*
 * Lazily creates one AppDBClient per process, and with it the Room database, built on the
 * application context so it outlives any single screen.
 */
package com.dorrario.hd.themes.database

import android.content.Context
import androidx.room.Room
import com.dorrario.hd.themes.helper.Constants

/**
 * Holds the app's one Room database (quick replies and per-contact call backgrounds).
 */
class AppDBClient private constructor(context: Context) {
    val appDatabase: AppDatabase = Room.databaseBuilder(
        context.applicationContext, AppDatabase::class.java, Constants.CONTACTS_DATABASE_NAME
    ).build()

    companion object {
        @Volatile
        private var instance: AppDBClient? = null

        // The volatile read skips the lock once an instance exists, and the second check under
        // synchronized stops two racing threads from each building a database. Later calls ignore
        // their context.
        fun getInstance(context: Context): AppDBClient? {
            return instance ?: synchronized(this) {
                instance ?: AppDBClient(context).also { instance = it }
            }
        }
    }
}
