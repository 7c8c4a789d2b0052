/*
 * Room database with one table of TaskParams, whose field types DataConverters turns into column
 * values; code reaches it through the companion's instance and queries it through workerParamsDao.
 */
package com.pelvivel.app.cylador.core.work

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.task2.DataConverters
import app.task2.TaskParams
import app.task2.TaskParamsDao

/**
 * The background task database (task.db), built by TaskManager.init.
 */
@Database(entities = [TaskParams::class], version = 1, exportSchema = false)
@TypeConverters(DataConverters::class)
abstract class TaskDatabase : RoomDatabase() {

    abstract fun workerParamsDao(): TaskParamsDao

    companion object {
        // 未初始化时读取会抛出 UninitializedPropertyAccessException
        @JvmStatic
        lateinit var instance: TaskDatabase
    }
}
