/*
 * Stores and reads audio records in the record_audio table through Room. The constructor prepares
 * four reusable statement holders, all bound to the same database: an insert, a delete by _id, an
 * update by _id and a delete of every row. The write methods pass entities to one of these
 * holders. The read methods take a pooled RoomSQLiteQuery, run it with DBUtil.query, copy each
 * cursor row into a new SwrdAudioEntity and then close the cursor and release the query in
 * finally. Nothing is cached between calls; every read goes to the table again.
 */
package app.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.selbera.recording.module.database.objects.SwrdAudioEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maps SwrdAudioEntity rows to the record_audio table. Every write runs inside its own transaction
 * opened with beginTransaction(), marked done with setTransactionSuccessful() and ended with
 * endTransaction(). setTransactionSuccessful() is reached only when no exception occurs, so a failed
 * write is not marked successful. endTransaction() sits in finally so the transaction is
 * always closed.
 */
public final class AudioDaoImpl implements AudioDao {
    /**
     * The single database behind every adapter and query here. The constructor passes it to each
     * adapter, so all prepared statements and all transactions use the same connection pool.
     */
    public final RoomDatabase database;

    /**
     * INSERT OR REPLACE does not fail when a new row breaks a uniqueness constraint. SQLite
     * deletes the row it conflicts with and inserts the new one, so inserting an entity whose key
     * already exists overwrites that stored row.
     */
    public final EntityInsertionAdapter<SwrdAudioEntity> insertionAdapter;

    /**
     * Matches on _id alone. Every other field of the entity passed in is ignored, so a stale copy
     * of an entity still deletes the current row.
     */
    public final EntityDeletionOrUpdateAdapter<SwrdAudioEntity> deleteAdapter;

    /**
     * Rewrites all twelve columns of the row whose _id equals the entity's id. Column values come
     * from the entity as it is, not merged with what is stored.
     */
    public final EntityDeletionOrUpdateAdapter<SwrdAudioEntity> updateAdapter;

    /**
     * Takes no bind arguments. The same compiled statement is handed out by acquire() and must
     * come back through release().
     */
    public final SharedSQLiteStatement clearAdapter;

    public AudioDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<SwrdAudioEntity>(database) {
            @Override
            public String createQuery() {
                // The twelve placeholders follow this column list in order. bind() fills slots 1
                // to 12 in the same order, so adding, removing or reordering a column means
                // changing both places together.
                return "INSERT OR REPLACE INTO `record_audio` (`_id`,`duration`,`file_name`,`file_path`,`file_size`,`mime_type`,`create_time`,`update_time`,`file_tag`,`text_path`,`trans_path`,`fail_times`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                             final SwrdAudioEntity entity) {
                // A null String is passed to bindNull and never to bindString, so the column
                // stores SQL NULL. The numeric fields below have no null branch and are always
                // bound with bindLong.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                statement.bindLong(2, entity.getDuration());
                if (entity.getFileName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getFileName());
                }
                if (entity.getFilePath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getFilePath());
                }
                statement.bindLong(5, entity.getFileSize());
                if (entity.getMimeType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getMimeType());
                }
                statement.bindLong(7, entity.getCreateTime());
                statement.bindLong(8, entity.getUpdateTime());
                // fileTag and failTimes are bound as long here, but the queries read them back
                // with getInt.
                statement.bindLong(9, entity.getFileTag());
                if (entity.getTextPath() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getTextPath());
                }
                if (entity.getTransPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getTransPath());
                }
                statement.bindLong(12, entity.getFailTimes());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<SwrdAudioEntity>(database) {
            @Override
            public String createQuery() {
                // A null id is bound as NULL. In SQL `_id = NULL` is never true, so deleting an
                // entity whose id is null removes no row and raises no error.
                return "DELETE FROM `record_audio` WHERE `_id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                             final SwrdAudioEntity entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<SwrdAudioEntity>(database) {
            @Override
            public String createQuery() {
                // With OR ABORT a constraint violation undoes this statement's changes and throws.
                // The exception skips setTransactionSuccessful() in update() and updateAll(), so
                // the enclosing transaction is rolled back.
                return "UPDATE OR ABORT `record_audio` SET `_id` = ?,`duration` = ?,`file_name` = ?,`file_path` = ?,`file_size` = ?,`mime_type` = ?,`create_time` = ?,`update_time` = ?,`file_tag` = ?,`text_path` = ?,`trans_path` = ?,`fail_times` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                             final SwrdAudioEntity entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                statement.bindLong(2, entity.getDuration());
                if (entity.getFileName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getFileName());
                }
                if (entity.getFilePath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getFilePath());
                }
                statement.bindLong(5, entity.getFileSize());
                if (entity.getMimeType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getMimeType());
                }
                statement.bindLong(7, entity.getCreateTime());
                statement.bindLong(8, entity.getUpdateTime());
                statement.bindLong(9, entity.getFileTag());
                if (entity.getTextPath() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getTextPath());
                }
                if (entity.getTransPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getTransPath());
                }
                statement.bindLong(12, entity.getFailTimes());
                // Slot 13 repeats the id for the WHERE clause, and slot 1 writes the same id back.
                // An entity whose id was changed in memory therefore looks for the new id.
                // Example: stored "a", entity now "b", so WHERE _id = 'b' matches nothing unless a
                // row "b" already exists, and row "a" stays as it was.
                if (entity.getId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getId());
                }
            }
        };
        this.clearAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so every row of record_audio is removed.
                return "DELETE FROM record_audio";
            }
        };
    }

    @Override
    public void insertMany(final SwrdAudioEntity... audios) {
        // assertNotSuspendingTransaction() is called before every operation, including the reads below.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // All elements are written inside one transaction. If any element throws, the rows
            // already inserted by this same call are rolled back with it.
            insertionAdapter.insert(audios);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long insert(final SwrdAudioEntity audios) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The id is captured before setTransactionSuccessful() and returned only if the commit path
            // completes.
            final long _result = insertionAdapter.insertAndReturnId(audios);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<? extends SwrdAudioEntity> audios) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Behaves like insertMany but takes a List. The whole list commits or rolls back
            // together.
            insertionAdapter.insert(audios);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(final SwrdAudioEntity audio) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The affected-row count that handle() returns is dropped. Deleting a row that does
            // not exist therefore looks the same to the caller as a real delete.
            deleteAdapter.handle(audio);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(final SwrdAudioEntity audio) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If no row has the entity's id, nothing changes and no error is raised. Callers
            // cannot tell a missed update from a successful one.
            updateAdapter.handle(audio);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateAll(final List<? extends SwrdAudioEntity> audios) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Each element is updated inside the one transaction. An OR ABORT failure on a later
            // element also rolls back the earlier updates from this call.
            updateAdapter.handleMultiple(audios);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The pooled statement is acquired before the transaction opens and is released only after
     * endTransaction(), so it is never handed back while the transaction is still open.
     */
    @Override
    public void clear() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = clearAdapter.acquire();
        database.beginTransaction();
        try {
            // Nothing is bound before execute() because the statement has no placeholders.
            _stmt.execute();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            clearAdapter.release(_stmt);
        }
    }

    @Override
    public int count() {
        final String _sql = "SELECT COUNT(*) FROM record_audio";
        // The second argument is the number of bind arguments, 0 here. The query object comes from
        // a shared pool and must be released after use.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // The null argument passes no cancellation signal, so the query cannot be cancelled from
        // outside.
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) returns exactly one row even on an empty table, giving 0 there. The else
            // branch only covers a cursor that has no rows at all.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed before the query object goes back to the pool, and neither may
            // be used after this finally block.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SwrdAudioEntity> findRecentLimited() {
        // Returns at most 10 rows, newest update_time first. Rows with equal update_time come back
        // in no guaranteed order. The explicit column list fixes the cursor indexes 0 to 11 used
        // below, so those indexes depend on this order.
        final String _sql = "SELECT `record_audio`.`_id` AS `_id`, `record_audio`.`duration` AS `duration`, `record_audio`.`file_name` AS `file_name`, `record_audio`.`file_path` AS `file_path`, `record_audio`.`file_size` AS `file_size`, `record_audio`.`mime_type` AS `mime_type`, `record_audio`.`create_time` AS `create_time`, `record_audio`.`update_time` AS `update_time`, `record_audio`.`file_tag` AS `file_tag`, `record_audio`.`text_path` AS `text_path`, `record_audio`.`trans_path` AS `trans_path`, `record_audio`.`fail_times` AS `fail_times` FROM record_audio ORDER BY update_time DESC LIMIT 10";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
            // getCount() is only used to size the list up front. An empty table gives an empty
            // list, never null.
            final List<SwrdAudioEntity> _result = new ArrayList<SwrdAudioEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SwrdAudioEntity _item;
                final String _item_id;
                // Index 0 is _id because of the SELECT order. The String columns check isNull
                // first so SQL NULL becomes a Java null instead of whatever getString would
                // return.
                if (_cursor.isNull(0)) {
                    _item_id = null;
                } else {
                    _item_id = _cursor.getString(0);
                }
                final long _item_duration;
                _item_duration = _cursor.getLong(1);
                final String _item_fileName;
                if (_cursor.isNull(2)) {
                    _item_fileName = null;
                } else {
                    _item_fileName = _cursor.getString(2);
                }
                final String _item_filePath;
                if (_cursor.isNull(3)) {
                    _item_filePath = null;
                } else {
                    _item_filePath = _cursor.getString(3);
                }
                final long _item_fileSize;
                _item_fileSize = _cursor.getLong(4);
                final String _item_mimeType;
                if (_cursor.isNull(5)) {
                    _item_mimeType = null;
                } else {
                    _item_mimeType = _cursor.getString(5);
                }
                final long _item_createTime;
                _item_createTime = _cursor.getLong(6);
                final long _item_updateTime;
                _item_updateTime = _cursor.getLong(7);
                final int _item_fileTag;
                _item_fileTag = _cursor.getInt(8);
                final String _item_textPath;
                if (_cursor.isNull(9)) {
                    _item_textPath = null;
                } else {
                    _item_textPath = _cursor.getString(9);
                }
                final String _item_transPath;
                if (_cursor.isNull(10)) {
                    _item_transPath = null;
                } else {
                    _item_transPath = _cursor.getString(10);
                }
                final int _item_failTimes;
                _item_failTimes = _cursor.getInt(11);
                // Constructor arguments follow the same twelve-column order as the SELECT and the
                // insert statement.
                _item = new SwrdAudioEntity(_item_id,_item_duration,_item_fileName,_item_filePath,_item_fileSize,_item_mimeType,_item_createTime,_item_updateTime,_item_fileTag,_item_textPath,_item_transPath,_item_failTimes);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SwrdAudioEntity> findAllRecent() {
        // Same mapping as findRecentLimited but without LIMIT. Every row of the table is loaded
        // into memory in one list.
        final String _sql = "SELECT `record_audio`.`_id` AS `_id`, `record_audio`.`duration` AS `duration`, `record_audio`.`file_name` AS `file_name`, `record_audio`.`file_path` AS `file_path`, `record_audio`.`file_size` AS `file_size`, `record_audio`.`mime_type` AS `mime_type`, `record_audio`.`create_time` AS `create_time`, `record_audio`.`update_time` AS `update_time`, `record_audio`.`file_tag` AS `file_tag`, `record_audio`.`text_path` AS `text_path`, `record_audio`.`trans_path` AS `trans_path`, `record_audio`.`fail_times` AS `fail_times` FROM record_audio ORDER BY update_time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
            final List<SwrdAudioEntity> _result = new ArrayList<SwrdAudioEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SwrdAudioEntity _item;
                final String _item_id;
                if (_cursor.isNull(0)) {
                    _item_id = null;
                } else {
                    _item_id = _cursor.getString(0);
                }
                final long _item_duration;
                _item_duration = _cursor.getLong(1);
                final String _item_fileName;
                if (_cursor.isNull(2)) {
                    _item_fileName = null;
                } else {
                    _item_fileName = _cursor.getString(2);
                }
                final String _item_filePath;
                if (_cursor.isNull(3)) {
                    _item_filePath = null;
                } else {
                    _item_filePath = _cursor.getString(3);
                }
                final long _item_fileSize;
                _item_fileSize = _cursor.getLong(4);
                final String _item_mimeType;
                if (_cursor.isNull(5)) {
                    _item_mimeType = null;
                } else {
                    _item_mimeType = _cursor.getString(5);
                }
                final long _item_createTime;
                _item_createTime = _cursor.getLong(6);
                final long _item_updateTime;
                _item_updateTime = _cursor.getLong(7);
                final int _item_fileTag;
                _item_fileTag = _cursor.getInt(8);
                final String _item_textPath;
                if (_cursor.isNull(9)) {
                    _item_textPath = null;
                } else {
                    _item_textPath = _cursor.getString(9);
                }
                final String _item_transPath;
                if (_cursor.isNull(10)) {
                    _item_transPath = null;
                } else {
                    _item_transPath = _cursor.getString(10);
                }
                final int _item_failTimes;
                _item_failTimes = _cursor.getInt(11);
                _item = new SwrdAudioEntity(_item_id,_item_duration,_item_fileName,_item_filePath,_item_fileSize,_item_mimeType,_item_createTime,_item_updateTime,_item_fileTag,_item_textPath,_item_transPath,_item_failTimes);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public SwrdAudioEntity findById(final String audio) {
        // SELECT * gives no fixed column order, so the indexes below are looked up by name rather
        // than assumed.
        final String _sql = "SELECT * FROM record_audio WHERE _id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds NULL, and `_id=NULL` matches no row, so findById(null) returns
        // null.
        if (audio == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, audio);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from
            // the table. A schema change that drops or renames a column fails here before any row
            // is read.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfFileName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfFilePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
            final int _cursorIndexOfFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfMimeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfCreateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfUpdateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            final int _cursorIndexOfFileTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_tag");
            final int _cursorIndexOfTextPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "text_path");
            final int _cursorIndexOfTransPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "trans_path");
            final int _cursorIndexOfFailTimes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fail_times");
            final SwrdAudioEntity _result;
            // Only the first row is mapped. If more than one row somehow shares the id, the others
            // are ignored.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                final String _tmpFilePath;
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                final long _tmpFileSize;
                _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                final int _tmpFileTag;
                _tmpFileTag = _cursor.getInt(_cursorIndexOfFileTag);
                final String _tmpTextPath;
                if (_cursor.isNull(_cursorIndexOfTextPath)) {
                    _tmpTextPath = null;
                } else {
                    _tmpTextPath = _cursor.getString(_cursorIndexOfTextPath);
                }
                final String _tmpTransPath;
                if (_cursor.isNull(_cursorIndexOfTransPath)) {
                    _tmpTransPath = null;
                } else {
                    _tmpTransPath = _cursor.getString(_cursorIndexOfTransPath);
                }
                final int _tmpFailTimes;
                _tmpFailTimes = _cursor.getInt(_cursorIndexOfFailTimes);
                _result = new SwrdAudioEntity(_tmpId,_tmpDuration,_tmpFileName,_tmpFilePath,_tmpFileSize,_tmpMimeType,_tmpCreateTime,_tmpUpdateTime,_tmpFileTag,_tmpTextPath,_tmpTransPath,_tmpFailTimes);
            } else {
                // No matching row gives null, so callers must null-check the result.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the library's immutable empty list. Adding to it throws
     * UnsupportedOperationException.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }
}
