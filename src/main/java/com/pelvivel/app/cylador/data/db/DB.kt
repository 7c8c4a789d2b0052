/*
 * Room database at schema version 5 holding users, workers, resources, collection images and
 * things, reached through four DAO accessors. One instance lives in the companion's lateinit
 * instance, which must be assigned before either instance or getInstance() is read. MIGRATION_1_2
 * through MIGRATION_4_5 each raise the schema by one version, so opening a version 1 database
 * needs all four chained.
 */
package com.pelvivel.app.cylador.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import app.collection.CollectionImage
import app.dao.CollectionDao
import app.dao.ResourceDao
import app.dao.ThingsDao
import app.dao.WorkerDao

import com.pelvivel.app.cylador.data.bean.ResourceBean
import com.pelvivel.app.cylador.data.bean.ThingsBean
import com.pelvivel.app.cylador.data.bean.User
import com.pelvivel.app.cylador.data.bean.WorkerBean

/**
 * 应用的 Room 数据库
 */
@Database(
    entities = [User::class, WorkerBean::class, ResourceBean::class, CollectionImage::class,ThingsBean::class],
    version = 5,
    exportSchema = false
)
abstract class DB : RoomDatabase() {

    abstract fun resourceDao(): ResourceDao

    abstract fun thingsDao(): ThingsDao

    abstract fun workerDao(): WorkerDao

    abstract fun collectionDao(): CollectionDao


    companion object {
        // 未初始化时读取会抛出 UninitializedPropertyAccessException
        // Kotlin callers use both instance and getInstance(); the getter is renamed on the JVM so
        // the two do not clash.
        @get:JvmName("instanceProperty")
        @JvmStatic
        lateinit var instance: DB

        /**
         * Java-facing accessor that returns the same lateinit instance and throws the same way
         * when it is unassigned.
         */
        @JvmStatic
        fun getInstance(): DB = instance

        /**
         * Always null; a typed null DB constant.
         */
        @JvmField
        val EMPTY : DB? = null


        /**
         * The SQL in each migration must leave tables exactly as Room expects for the declared
         * entities. Otherwise Room's schema check after migrating throws.
         */
        @JvmField
        val MIGRATION_1_2 =
            object : Migration(1, 2) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    //新增 collection 表
                    database.execSQL("CREATE TABLE IF NOT EXISTS `collection` (`imageDrawable` INTEGER, `isSelect` INTEGER NOT NULL, " +
                            "`categoryId` INTEGER, `dateSourceId` INTEGER, `h5` TEXT NOT NULL, `id` TEXT NOT NULL, `imageUrl` TEXT, `coverImage` TEXT, " +
                            "`level` INTEGER NOT NULL, `sort` INTEGER, `useNum` INTEGER, `playCount` INTEGER NOT NULL, " +
                            "`categoryType` INTEGER, `bannerUrl` TEXT NOT NULL, `colorValue` TEXT NOT NULL, `url` TEXT, " +
                            "`modifyTime` INTEGER NOT NULL, `bannerType` INTEGER NOT NULL, `tagId` INTEGER NOT NULL, " +
                            "`tagBeanId` INTEGER, `tagBeanName` TEXT, `fromType` INTEGER, PRIMARY KEY(`id`))")
                    //为 source 表新增 cropTransparent 字段
                    database.execSQL("ALTER TABLE source ADD COLUMN cropTransparent TEXT NOT NULL DEFAULT ''")
                }
            }

        /**
         * SQLite rejects adding a NOT NULL column without a non-null default, so existing worker
         * rows receive '' for cropOriginalPath.
         */
        @JvmField
        val MIGRATION_2_3 =
            object : Migration(2, 3) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    //为 worker 表新增 cropOriginalPath 字段
                    database.execSQL("ALTER TABLE worker ADD COLUMN cropOriginalPath TEXT NOT NULL DEFAULT ''")
                }
            }

        /**
         * IF NOT EXISTS keeps the statement from failing when a things table is already present.
         * The id column autoincrements.
         */
        @JvmField
        val MIGRATION_3_4 =
            object : Migration(3, 4) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    // 新增 things 表
                    database.execSQL("CREATE TABLE IF NOT EXISTS `things` (`thingsPath` TEXT NOT NULL, `faceFusion` TEXT NOT NULL, " +
                            "`faceMatting` TEXT NOT NULL, `compressOriginalMatt` TEXT NOT NULL, `cropTransparent` TEXT NOT NULL, " +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                }
            }

        @JvmField
        val MIGRATION_4_5 =
            object : Migration(4, 5) {
                // The three new worker columns are nullable with a null default, so rows that
                // existed before read back null frame rate, width and height.
                override fun migrate(database: SupportSQLiteDatabase) {
                    //为 worker 新增字段
                    database.execSQL("alter table worker add column frameRate int default null")
                    database.execSQL("alter table worker add column width int default null")
                    database.execSQL("alter table worker add column height int default null")
                }
            }

    }
}
