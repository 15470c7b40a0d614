/*
 * Defines the Room database for the app's saved profiles, content, links, accounts and search
 * records, and hands out one shared instance through getDatabase. The first call builds the
 * database from the application context, and later calls return the same object. Upgrades from
 * version 18 to 19 and from 19 to 20 keep existing rows. Any other older version has no registered
 * path, so the destructive fallback rebuilds it from scratch.
 */
package com.pelbenex.insave.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.pelbenex.insave.MyApp
import com.pelbenex.insave.db.bean.AccountBean
import com.pelbenex.insave.db.bean.InsContentBean
import com.pelbenex.insave.db.bean.InsLinkBean
import com.pelbenex.insave.db.bean.InsUserBean
import com.pelbenex.insave.db.bean.SearchRecord
import com.pelbenex.insave.db.dao.AccountDao
import com.pelbenex.insave.db.dao.InsContentDao
import com.pelbenex.insave.db.dao.InsLinkDao
import com.pelbenex.insave.db.dao.InsUserDao
import com.pelbenex.insave.db.dao.SearchRecordDao

@Database(
    entities = [InsUserBean::class, InsContentBean::class, InsLinkBean::class, AccountBean::class, SearchRecord::class], version = 20,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getInsUserDao(): InsUserDao
    abstract fun getInsContentDao(): InsContentDao
    abstract fun getInsLinkDao(): InsLinkDao
    abstract fun getAccountDao(): AccountDao
    abstract fun getSearchRecordDao(): SearchRecordDao

    companion object {
        /**
         * Cached database, null until the first getDatabase call fills it.
         */
        private var instance: AppDatabase? = null
            private set

        fun getDatabase(): AppDatabase {
            if (instance == null) {
                // Main-thread queries are allowed because callers such as ProfileActivity query
                // synchronously on the UI thread. An install at version 17 has no migration path
                // to 20, so Room drops and recreates every table and loses its data.
                instance = Room.databaseBuilder(
                    MyApp.instance.applicationContext,
                    AppDatabase::class.java, "inssave.db"
                )
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .addMigrations(migration1819)
                    .addMigrations(migration1920)
                    .build()
            }
            return instance!!
        }

        val migration1415: Migration = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE InsContentBean add COLUMN shortCode text")
            }
        }

        val migration1819: Migration = object : Migration(18, 19) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Column names, types, nullability and the single-column primary key must match
                // the SearchRecord entity. Otherwise Room's schema check fails when the database
                // opens after the upgrade.
                database.execSQL("create table search_record(" +
                        "userName TEXT not null, " +
                        "avatar TEXT, " +
                        "fullName TEXT, " +
                        "lastUpdateTime INTEGER not null, " +
                        "primary key(userName))"
                )
            }
        }

        val migration1920: Migration = object : Migration(19, 20) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // NOT NULL needs the DEFAULT so that rows already in the table get position 0
                // instead of making the ALTER fail.
                database.execSQL("ALTER TABLE InsContentBean add COLUMN position INTEGER NOT NULL DEFAULT 0 ")
            }
        }
    }
}
