/*
 * Maps rows of the `source` table to ResourceBean objects and back for ResourceDao, using Room's
 * blocking helpers on one shared RoomDatabase. Each finder binds its argument, or a list of them
 * for the IN forms, runs a SELECT, finds columns by name and fills one bean per row, reading a
 * NULL cropTransparent as an empty string. Inserts and updates go through two statement adapters
 * built once from the database, each run inside a begin, success, end transaction. updateSource
 * chains a lookup by sourcePath, a merge of non-empty arguments and an insert. Pooled query
 * objects and cursors are always released in finally blocks, whether the read succeeds or throws.
 */
package app.dao

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.pelvivel.app.cylador.data.bean.ResourceBean
import com.pelvivel.app.cylador.data.db.DB

/**
 * Takes the RoomDatabase that every query, compiled statement, adapter and transaction here runs
 * on; apart from the two adapters built from it, the class keeps no state of its own between
 * calls.
 */
class SourceDaoImpl(
    val database: RoomDatabase,
) : ResourceDao {

    /**
     * Writes one ResourceBean per insert call: the adapter gets its SQL text from createQuery and
     * fills the placeholders through bind, so the index order in bind must match the column list
     * in the query.
     */
    val insertAdapter =
        object : EntityInsertionAdapter<ResourceBean>(database) {

            override fun createQuery(): String {
                // The seven columns map to placeholders 1 to 7 in bind. nullif(?, 0) yields NULL
                // when the bound id is 0 and the id itself otherwise, so a bean with id 0 leaves
                // the id to the table's key rule, while a bean with id 7 is written as 7. OR
                // REPLACE means a row that clashes on a unique key is deleted and the new row
                // takes its place.
                return "INSERT OR REPLACE INTO `source` (`sourcePath`,`faceFusion`,`faceMatting`,`faceEffects`,`compressOriginalMatt`,`cropTransparent`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))"
            }

            // Indexes 1 to 6 follow the column order in createQuery, each nullable text field
            // bound as SQL NULL when it is null and as text otherwise.
            override fun bind(statement: SupportSQLiteStatement, entity: ResourceBean) {
                if (entity.sourcePath == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, entity.sourcePath!!)
                }
                if (entity.faceFusion == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, entity.faceFusion!!)
                }
                if (entity.faceMatting == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, entity.faceMatting!!)
                }
                if (entity.faceEffects == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, entity.faceEffects!!)
                }
                if (entity.compressOriginalMatt == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, entity.compressOriginalMatt!!)
                }
                if (entity.cropTransparent == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, entity.cropTransparent)
                }
                // The Int id is widened to Long for binding; a 0 here is the value that nullif in
                // the query turns into NULL.
                statement.bindLong(7, entity.id.toLong())
            }
        }

    /**
     * Applies the UPDATE from createQuery to one bean per handle call, matching the row by id; a
     * bean whose id matches no stored row changes nothing.
     */
    val updateAdapter =
        object : EntityDeletionOrUpdateAdapter<ResourceBean>(database) {

            override fun createQuery(): String {
                // Placeholders 1 to 7 set every column, nulls included, and placeholder 8 picks
                // the row, so all stored fields are overwritten with the bean's values. OR ABORT
                // makes a constraint clash undo just this statement and raise an error.
                return "UPDATE OR ABORT `source` SET `sourcePath` = ?,`faceFusion` = ?,`faceMatting` = ?,`faceEffects` = ?,`compressOriginalMatt` = ?,`cropTransparent` = ?,`id` = ? WHERE `id` = ?"
            }

            override fun bind(statement: SupportSQLiteStatement, entity: ResourceBean) {
                if (entity.sourcePath == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, entity.sourcePath!!)
                }
                if (entity.faceFusion == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, entity.faceFusion!!)
                }
                if (entity.faceMatting == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, entity.faceMatting!!)
                }
                if (entity.faceEffects == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, entity.faceEffects!!)
                }
                if (entity.compressOriginalMatt == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, entity.compressOriginalMatt!!)
                }
                if (entity.cropTransparent == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, entity.cropTransparent)
                }
                // The same id is bound twice, as the new value of id and as the WHERE key, so the
                // matched row keeps its key.
                statement.bindLong(7, entity.id.toLong())
                statement.bindLong(8, entity.id.toLong())
            }
        }

    /**
     * Returns the first row whose compressOriginalMatt equals the argument, or null when none
     * does. LIMIT 0,1 means offset 0 and at most one row, so with duplicates only the row SQLite
     * reads first comes back. A null argument is bound as NULL, and since = NULL is never true in
     * SQL, it matches no row and the result is null.
     */
    override fun findByCompressOriginalMatt(compressOriginalMatt: String?): ResourceBean? {
        val _sql: String = "SELECT * FROM SOURCE WHERE compressOriginalMatt=? LIMIT 0,1"
        // acquire takes a query object from Room's shared pool, sized here for one argument; it
        // goes back through release in the finally block and must not be used after that.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        if (compressOriginalMatt == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, compressOriginalMatt)
        }
        // Room throws here when the caller is inside a suspending transaction, because this
        // blocking read would run outside that transaction's context.
        database.assertNotSuspendingTransaction()
        // Runs the query without copying the cursor into memory and with no cancellation signal;
        // the cursor is closed in finally even if a column lookup below throws.
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
            // Columns are found by name, so their order in SELECT * does not matter;
            // getColumnIndexOrThrow throws when a column is missing, and the finally block still
            // cleans up.
            val _cursorIndexOfSourcePath: Int = getColumnIndexOrThrow(_cursor, "sourcePath")
            val _cursorIndexOfFaceFusion: Int = getColumnIndexOrThrow(_cursor, "faceFusion")
            val _cursorIndexOfFaceMatting: Int = getColumnIndexOrThrow(_cursor, "faceMatting")
            val _cursorIndexOfFaceEffects: Int = getColumnIndexOrThrow(_cursor, "faceEffects")
            val _cursorIndexOfCompressOriginalMatt: Int =
                getColumnIndexOrThrow(_cursor, "compressOriginalMatt")
            val _cursorIndexOfCropTransparent: Int =
                getColumnIndexOrThrow(_cursor, "cropTransparent")
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _result: ResourceBean?
            if (_cursor.moveToFirst()) {
                // Reached only when moveToFirst found a row; a fresh bean is filled field by
                // field, each text column copied as null when its cell is NULL and as its text
                // otherwise.
                _result = ResourceBean()
                val _tmpSourcePath: String?
                if (_cursor.isNull(_cursorIndexOfSourcePath)) {
                    _tmpSourcePath = null
                } else {
                    _tmpSourcePath = _cursor.getString(_cursorIndexOfSourcePath)
                }
                _result.sourcePath = _tmpSourcePath
                val _tmpFaceFusion: String?
                if (_cursor.isNull(_cursorIndexOfFaceFusion)) {
                    _tmpFaceFusion = null
                } else {
                    _tmpFaceFusion = _cursor.getString(_cursorIndexOfFaceFusion)
                }
                _result.faceFusion = _tmpFaceFusion
                val _tmpFaceMatting: String?
                if (_cursor.isNull(_cursorIndexOfFaceMatting)) {
                    _tmpFaceMatting = null
                } else {
                    _tmpFaceMatting = _cursor.getString(_cursorIndexOfFaceMatting)
                }
                _result.faceMatting = _tmpFaceMatting
                val _tmpFaceEffects: String?
                if (_cursor.isNull(_cursorIndexOfFaceEffects)) {
                    _tmpFaceEffects = null
                } else {
                    _tmpFaceEffects = _cursor.getString(_cursorIndexOfFaceEffects)
                }
                _result.faceEffects = _tmpFaceEffects
                val _tmpCompressOriginalMatt: String?
                if (_cursor.isNull(_cursorIndexOfCompressOriginalMatt)) {
                    _tmpCompressOriginalMatt = null
                } else {
                    _tmpCompressOriginalMatt = _cursor.getString(_cursorIndexOfCompressOriginalMatt)
                }
                _result.compressOriginalMatt = _tmpCompressOriginalMatt
                val _tmpCropTransparent: String?
                if (_cursor.isNull(_cursorIndexOfCropTransparent)) {
                    _tmpCropTransparent = null
                } else {
                    _tmpCropTransparent = _cursor.getString(_cursorIndexOfCropTransparent)
                }
                // A NULL cell becomes "", so the bean never holds null here; a row stored with
                // NULL reads back as "", and writing that bean back stores "" rather than NULL.
                _result.cropTransparent = _tmpCropTransparent ?: ""
                _result.id = _cursor.getInt(_cursorIndexOfId)
            } else {
                _result = null
            }
            return _result
        } finally {
            // Both steps run whether the read returned or threw, so neither the cursor nor the
            // pooled query object is left open.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Inserts or replaces one bean inside its own transaction; if the adapter throws,
     * setTransactionSuccessful is skipped and endTransaction rolls the insert back, so no partial
     * row is left.
     */
    override fun insert(bean: ResourceBean) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            insertAdapter.insert(bean)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Merges arguments into the row for sourcePath: an existing row is loaded and overwritten
     * field by field, otherwise a new bean holding just sourcePath is built and filled the same
     * way. Example: a stored row has faceFusion "a" and faceMatting null; a call with faceFusion
     * "" and faceMatting "b" keeps "a" and sets "b". Because null and empty arguments are skipped,
     * this method can never clear a stored value.
     */
    override fun updateSource(
        sourcePath: String,
        faceFusion: String?,
        faceMatting: String?,
        faceEffects: String?,
        compressOriginalMatt: String?,
        cropTransparent: String?
    ) {
        // sourcePath is non-null here, so the lookup binds it as text; if several rows share the
        // path, only the first is loaded and merged into.
        var bean = findBySourcePath(sourcePath)
        if (bean == null) {
            // The new bean starts with only sourcePath set; its other fields and id keep
            // ResourceBean's defaults, and an id of 0 would become NULL in the insert statement.
            bean = ResourceBean(sourcePath = sourcePath)
        }
        // Only non-empty values replace the stored ones.
        if (faceFusion != null && faceFusion.isNotEmpty()) {
            bean.faceFusion = faceFusion
        }
        if (faceMatting != null && faceMatting.isNotEmpty()) {
            bean.faceMatting = faceMatting
        }
        if (faceEffects != null && faceEffects.isNotEmpty()) {
            bean.faceEffects = faceEffects
        }
        if (compressOriginalMatt != null && compressOriginalMatt.isNotEmpty()) {
            bean.compressOriginalMatt = compressOriginalMatt
        }
        if (cropTransparent != null && cropTransparent.isNotEmpty()) {
            bean.cropTransparent = cropTransparent
        }
        // The write goes through DB.instance.resourceDao(), not through this object's database or
        // insertAdapter.
        DB.instance.resourceDao().insert(bean)
    }

    /**
     * Overwrites the stored row that has the bean's id with all the bean's fields in one
     * transaction; unlike updateSource, null fields are written as NULL. If the adapter throws,
     * endTransaction rolls the change back.
     */
    override fun update(bean: ResourceBean) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            updateAdapter.handle(bean)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Same lookup as findByCompressOriginalMatt but keyed on sourcePath; updateSource depends on
     * it returning null when nothing matches, which is what makes it build a new bean instead of
     * merging.
     */
    override fun findBySourcePath(sourcePath: String?): ResourceBean? {
        val _sql: String = "SELECT * FROM SOURCE WHERE sourcePath=? LIMIT 0,1"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        if (sourcePath == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, sourcePath)
        }
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
            val _cursorIndexOfSourcePath: Int = getColumnIndexOrThrow(_cursor, "sourcePath")
            val _cursorIndexOfFaceFusion: Int = getColumnIndexOrThrow(_cursor, "faceFusion")
            val _cursorIndexOfFaceMatting: Int = getColumnIndexOrThrow(_cursor, "faceMatting")
            val _cursorIndexOfFaceEffects: Int = getColumnIndexOrThrow(_cursor, "faceEffects")
            val _cursorIndexOfCompressOriginalMatt: Int =
                getColumnIndexOrThrow(_cursor, "compressOriginalMatt")
            val _cursorIndexOfCropTransparent: Int =
                getColumnIndexOrThrow(_cursor, "cropTransparent")
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _result: ResourceBean?
            if (_cursor.moveToFirst()) {
                _result = ResourceBean()
                val _tmpSourcePath: String?
                if (_cursor.isNull(_cursorIndexOfSourcePath)) {
                    _tmpSourcePath = null
                } else {
                    _tmpSourcePath = _cursor.getString(_cursorIndexOfSourcePath)
                }
                _result.sourcePath = _tmpSourcePath
                val _tmpFaceFusion: String?
                if (_cursor.isNull(_cursorIndexOfFaceFusion)) {
                    _tmpFaceFusion = null
                } else {
                    _tmpFaceFusion = _cursor.getString(_cursorIndexOfFaceFusion)
                }
                _result.faceFusion = _tmpFaceFusion
                val _tmpFaceMatting: String?
                if (_cursor.isNull(_cursorIndexOfFaceMatting)) {
                    _tmpFaceMatting = null
                } else {
                    _tmpFaceMatting = _cursor.getString(_cursorIndexOfFaceMatting)
                }
                _result.faceMatting = _tmpFaceMatting
                val _tmpFaceEffects: String?
                if (_cursor.isNull(_cursorIndexOfFaceEffects)) {
                    _tmpFaceEffects = null
                } else {
                    _tmpFaceEffects = _cursor.getString(_cursorIndexOfFaceEffects)
                }
                _result.faceEffects = _tmpFaceEffects
                val _tmpCompressOriginalMatt: String?
                if (_cursor.isNull(_cursorIndexOfCompressOriginalMatt)) {
                    _tmpCompressOriginalMatt = null
                } else {
                    _tmpCompressOriginalMatt = _cursor.getString(_cursorIndexOfCompressOriginalMatt)
                }
                _result.compressOriginalMatt = _tmpCompressOriginalMatt
                val _tmpCropTransparent: String?
                if (_cursor.isNull(_cursorIndexOfCropTransparent)) {
                    _tmpCropTransparent = null
                } else {
                    _tmpCropTransparent = _cursor.getString(_cursorIndexOfCropTransparent)
                }
                _result.cropTransparent = _tmpCropTransparent ?: ""
                _result.id = _cursor.getInt(_cursorIndexOfId)
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns the first row whose faceFusion equals the argument, or null, mapped the same way as
     * the other finders, including "" for a NULL cropTransparent; a null argument finds nothing,
     * as = NULL never holds.
     */
    override fun findByFaceFusion(faceFusion: String?): ResourceBean? {
        val _sql: String = "SELECT * FROM SOURCE WHERE faceFusion=? LIMIT 0,1"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        if (faceFusion == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, faceFusion)
        }
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
            val _cursorIndexOfSourcePath: Int = getColumnIndexOrThrow(_cursor, "sourcePath")
            val _cursorIndexOfFaceFusion: Int = getColumnIndexOrThrow(_cursor, "faceFusion")
            val _cursorIndexOfFaceMatting: Int = getColumnIndexOrThrow(_cursor, "faceMatting")
            val _cursorIndexOfFaceEffects: Int = getColumnIndexOrThrow(_cursor, "faceEffects")
            val _cursorIndexOfCompressOriginalMatt: Int =
                getColumnIndexOrThrow(_cursor, "compressOriginalMatt")
            val _cursorIndexOfCropTransparent: Int =
                getColumnIndexOrThrow(_cursor, "cropTransparent")
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _result: ResourceBean?
            if (_cursor.moveToFirst()) {
                _result = ResourceBean()
                val _tmpSourcePath: String?
                if (_cursor.isNull(_cursorIndexOfSourcePath)) {
                    _tmpSourcePath = null
                } else {
                    _tmpSourcePath = _cursor.getString(_cursorIndexOfSourcePath)
                }
                _result.sourcePath = _tmpSourcePath
                val _tmpFaceFusion: String?
                if (_cursor.isNull(_cursorIndexOfFaceFusion)) {
                    _tmpFaceFusion = null
                } else {
                    _tmpFaceFusion = _cursor.getString(_cursorIndexOfFaceFusion)
                }
                _result.faceFusion = _tmpFaceFusion
                val _tmpFaceMatting: String?
                if (_cursor.isNull(_cursorIndexOfFaceMatting)) {
                    _tmpFaceMatting = null
                } else {
                    _tmpFaceMatting = _cursor.getString(_cursorIndexOfFaceMatting)
                }
                _result.faceMatting = _tmpFaceMatting
                val _tmpFaceEffects: String?
                if (_cursor.isNull(_cursorIndexOfFaceEffects)) {
                    _tmpFaceEffects = null
                } else {
                    _tmpFaceEffects = _cursor.getString(_cursorIndexOfFaceEffects)
                }
                _result.faceEffects = _tmpFaceEffects
                val _tmpCompressOriginalMatt: String?
                if (_cursor.isNull(_cursorIndexOfCompressOriginalMatt)) {
                    _tmpCompressOriginalMatt = null
                } else {
                    _tmpCompressOriginalMatt = _cursor.getString(_cursorIndexOfCompressOriginalMatt)
                }
                _result.compressOriginalMatt = _tmpCompressOriginalMatt
                val _tmpCropTransparent: String?
                if (_cursor.isNull(_cursorIndexOfCropTransparent)) {
                    _tmpCropTransparent = null
                } else {
                    _tmpCropTransparent = _cursor.getString(_cursorIndexOfCropTransparent)
                }
                _result.cropTransparent = _tmpCropTransparent ?: ""
                _result.id = _cursor.getInt(_cursorIndexOfId)
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Looks up one row by cropTransparent. Since a NULL cropTransparent reads back as "", passing
     * "" matches only rows that actually store an empty string, not rows holding NULL.
     */
    override fun findByCropTransparent(cropTransparent: String?): ResourceBean? {
        val _sql: String = "SELECT * FROM SOURCE WHERE cropTransparent=? LIMIT 0,1"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        if (cropTransparent == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, cropTransparent)
        }
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
            val _cursorIndexOfSourcePath: Int = getColumnIndexOrThrow(_cursor, "sourcePath")
            val _cursorIndexOfFaceFusion: Int = getColumnIndexOrThrow(_cursor, "faceFusion")
            val _cursorIndexOfFaceMatting: Int = getColumnIndexOrThrow(_cursor, "faceMatting")
            val _cursorIndexOfFaceEffects: Int = getColumnIndexOrThrow(_cursor, "faceEffects")
            val _cursorIndexOfCompressOriginalMatt: Int =
                getColumnIndexOrThrow(_cursor, "compressOriginalMatt")
            val _cursorIndexOfCropTransparent: Int =
                getColumnIndexOrThrow(_cursor, "cropTransparent")
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _result: ResourceBean?
            if (_cursor.moveToFirst()) {
                _result = ResourceBean()
                val _tmpSourcePath: String?
                if (_cursor.isNull(_cursorIndexOfSourcePath)) {
                    _tmpSourcePath = null
                } else {
                    _tmpSourcePath = _cursor.getString(_cursorIndexOfSourcePath)
                }
                _result.sourcePath = _tmpSourcePath
                val _tmpFaceFusion: String?
                if (_cursor.isNull(_cursorIndexOfFaceFusion)) {
                    _tmpFaceFusion = null
                } else {
                    _tmpFaceFusion = _cursor.getString(_cursorIndexOfFaceFusion)
                }
                _result.faceFusion = _tmpFaceFusion
                val _tmpFaceMatting: String?
                if (_cursor.isNull(_cursorIndexOfFaceMatting)) {
                    _tmpFaceMatting = null
                } else {
                    _tmpFaceMatting = _cursor.getString(_cursorIndexOfFaceMatting)
                }
                _result.faceMatting = _tmpFaceMatting
                val _tmpFaceEffects: String?
                if (_cursor.isNull(_cursorIndexOfFaceEffects)) {
                    _tmpFaceEffects = null
                } else {
                    _tmpFaceEffects = _cursor.getString(_cursorIndexOfFaceEffects)
                }
                _result.faceEffects = _tmpFaceEffects
                val _tmpCompressOriginalMatt: String?
                if (_cursor.isNull(_cursorIndexOfCompressOriginalMatt)) {
                    _tmpCompressOriginalMatt = null
                } else {
                    _tmpCompressOriginalMatt = _cursor.getString(_cursorIndexOfCompressOriginalMatt)
                }
                _result.compressOriginalMatt = _tmpCompressOriginalMatt
                val _tmpCropTransparent: String?
                if (_cursor.isNull(_cursorIndexOfCropTransparent)) {
                    _tmpCropTransparent = null
                } else {
                    _tmpCropTransparent = _cursor.getString(_cursorIndexOfCropTransparent)
                }
                _result.cropTransparent = _tmpCropTransparent ?: ""
                _result.id = _cursor.getInt(_cursorIndexOfId)
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns every row whose cropTransparent is one of the given values, in the order SQLite
     * yields them, and an empty list when none match. The SQL text is built on each call because
     * the number of placeholders depends on how many values are passed.
     */
    override fun findByCropTransparentIn(vararg cropTransparent: String): List<ResourceBean> {
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("SELECT * FROM SOURCE WHERE cropTransparent IN (")
        val _inputSize: Int = cropTransparent.size
        // appendPlaceholders writes one ? per value, separated by commas; for three values the
        // text ends in IN (?,?,?) and the values bind at indexes 1, 2 and 3.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // The argument count equals the value count, as the query has no other placeholders;
        // acquire uses it to size the pooled query.
        val _argCount: Int = 0 + _inputSize
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex: Int = 1
        // _argIndex starts at 1 and advances once per value, so the binding order follows the
        // vararg order.
        for (_item: String? in cropTransparent) {
            if (_item == null) {
                _statement.bindNull(_argIndex)
            } else {
                _statement.bindString(_argIndex, _item)
            }
            _argIndex++
        }
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
            val _cursorIndexOfSourcePath: Int = getColumnIndexOrThrow(_cursor, "sourcePath")
            val _cursorIndexOfFaceFusion: Int = getColumnIndexOrThrow(_cursor, "faceFusion")
            val _cursorIndexOfFaceMatting: Int = getColumnIndexOrThrow(_cursor, "faceMatting")
            val _cursorIndexOfFaceEffects: Int = getColumnIndexOrThrow(_cursor, "faceEffects")
            val _cursorIndexOfCompressOriginalMatt: Int =
                getColumnIndexOrThrow(_cursor, "compressOriginalMatt")
            val _cursorIndexOfCropTransparent: Int =
                getColumnIndexOrThrow(_cursor, "cropTransparent")
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            // The list is sized to the cursor's row count up front; moveToNext starts before the
            // first row, so the loop visits each row once, the first included.
            val _result: MutableList<ResourceBean> = ArrayList<ResourceBean>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item_1: ResourceBean
                _item_1 = ResourceBean()
                val _tmpSourcePath: String?
                if (_cursor.isNull(_cursorIndexOfSourcePath)) {
                    _tmpSourcePath = null
                } else {
                    _tmpSourcePath = _cursor.getString(_cursorIndexOfSourcePath)
                }
                _item_1.sourcePath = _tmpSourcePath
                val _tmpFaceFusion: String?
                if (_cursor.isNull(_cursorIndexOfFaceFusion)) {
                    _tmpFaceFusion = null
                } else {
                    _tmpFaceFusion = _cursor.getString(_cursorIndexOfFaceFusion)
                }
                _item_1.faceFusion = _tmpFaceFusion
                val _tmpFaceMatting: String?
                if (_cursor.isNull(_cursorIndexOfFaceMatting)) {
                    _tmpFaceMatting = null
                } else {
                    _tmpFaceMatting = _cursor.getString(_cursorIndexOfFaceMatting)
                }
                _item_1.faceMatting = _tmpFaceMatting
                val _tmpFaceEffects: String?
                if (_cursor.isNull(_cursorIndexOfFaceEffects)) {
                    _tmpFaceEffects = null
                } else {
                    _tmpFaceEffects = _cursor.getString(_cursorIndexOfFaceEffects)
                }
                _item_1.faceEffects = _tmpFaceEffects
                val _tmpCompressOriginalMatt: String?
                if (_cursor.isNull(_cursorIndexOfCompressOriginalMatt)) {
                    _tmpCompressOriginalMatt = null
                } else {
                    _tmpCompressOriginalMatt = _cursor.getString(_cursorIndexOfCompressOriginalMatt)
                }
                _item_1.compressOriginalMatt = _tmpCompressOriginalMatt
                val _tmpCropTransparent: String?
                if (_cursor.isNull(_cursorIndexOfCropTransparent)) {
                    _tmpCropTransparent = null
                } else {
                    _tmpCropTransparent = _cursor.getString(_cursorIndexOfCropTransparent)
                }
                // As in the single-row finders, a NULL cell becomes "" on the bean.
                _item_1.cropTransparent = _tmpCropTransparent ?: ""
                _item_1.id = _cursor.getInt(_cursorIndexOfId)
                _result.add(_item_1)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Deletes every row whose cropTransparent is one of the given paths, in one transaction. One
     * placeholder is written per path, so the paths are bound as values, never spliced into SQL.
     */
    override fun deleteByPaths(vararg cropTransparent: String) {
        // The check comes before any SQL is compiled, so a call from inside a suspending
        // transaction fails without touching the database.
        database.assertNotSuspendingTransaction()
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("DELETE FROM SOURCE WHERE cropTransparent IN (")
        appendPlaceholders(_stringBuilder, cropTransparent.size)
        _stringBuilder.append(")")
        // The statement is compiled for this call only, because its placeholder count changes with
        // the number of paths; three paths give IN (?,?,?).
        val _stmt: SupportSQLiteStatement = database.compileStatement(_stringBuilder.toString())
        var _argIndex: Int = 1
        for (_item: String? in cropTransparent) {
            if (_item == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindString(_argIndex, _item)
            }
            _argIndex++
        }
        // Bindings are set before the transaction begins, so only the DELETE itself runs inside
        // it; if it throws, setTransactionSuccessful is skipped and endTransaction rolls it back,
        // leaving every row in place.
        database.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
