/*
 * Keeps the rows of the `record_video` table and maps them to and from SwrdVideoEntity. The
 * constructor prepares an insert-or-replace, a delete by `_id`, a full-row update by `_id` and a
 * delete-all statement, all tied to one RoomDatabase. Write methods wrap each statement in a
 * transaction that is committed only when the statement finishes without throwing. Read methods
 * borrow a pooled query, walk the cursor into entities, and in finally close the cursor and
 * release the query; findById looks columns up by name, while findAllRecent reads them by fixed
 * position.
 */
package app.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.selbera.recording.module.database.objects.SwrdVideoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every method that touches the database first checks that it is not being called inside a
 * suspending transaction.
 */
public final class VideoDaoImpl implements VideoDao {

    public final RoomDatabase database;

    /**
     * Shared by insert, insertMany and insertAll.
     */
    public final EntityInsertionAdapter<SwrdVideoEntity> insertAdapter;

    public final EntityDeletionOrUpdateAdapter<SwrdVideoEntity> deleteAdapter;

    /**
     * Rows are matched by the entity's `_id`; the other fields are all overwritten.
     */
    public final EntityDeletionOrUpdateAdapter<SwrdVideoEntity> updateAdapter;

    public final SharedSQLiteStatement clearStatement;

    public VideoDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new EntityInsertionAdapter<SwrdVideoEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // A conflict on a unique constraint replaces the stored row instead of failing, so
                // saving a video again with the same key overwrites its duration, size, times and
                // fail count.
                return "INSERT OR REPLACE INTO `record_video` (`_id`,`duration`,`file_name`,`file_path`,`file_size`,`mime_type`,`create_time`,`update_time`,`fail_times`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SwrdVideoEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                stmt.bindLong(2, value.getDuration());
                if (value.getFileName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFileName());
                }
                if (value.getFilePath() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getFilePath());
                }
                stmt.bindLong(5, value.getFileSize());
                if (value.getMimeType() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getMimeType());
                }
                stmt.bindLong(7, value.getCreateTime());
                stmt.bindLong(8, value.getUpdateTime());
                stmt.bindLong(9, value.getFailTimes());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<SwrdVideoEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // A null id compares as `_id = NULL`, which never matches, so nothing is deleted.
                return "DELETE FROM `record_video` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SwrdVideoEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<SwrdVideoEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // On a constraint violation, OR ABORT throws and the surrounding transaction rolls
                // back.
                return "UPDATE OR ABORT `record_video` SET `_id` = ?,`duration` = ?,`file_name` = ?,`file_path` = ?,`file_size` = ?,`mime_type` = ?,`create_time` = ?,`update_time` = ?,`fail_times` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SwrdVideoEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                stmt.bindLong(2, value.getDuration());
                if (value.getFileName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFileName());
                }
                if (value.getFilePath() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getFilePath());
                }
                stmt.bindLong(5, value.getFileSize());
                if (value.getMimeType() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getMimeType());
                }
                stmt.bindLong(7, value.getCreateTime());
                stmt.bindLong(8, value.getUpdateTime());
                stmt.bindLong(9, value.getFailTimes());
                // The tenth placeholder is the WHERE value and repeats the id bound first, so the
                // key keeps its value and an id with no stored row updates nothing.
                if (value.getId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getId());
                }
            }
        };
        this.clearStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Removes every row of the table in one statement.
                return "DELETE FROM record_video";
            }
        };
    }

    @Override
    public void insertMany(final SwrdVideoEntity... obj) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // One transaction covers the whole array, so a failure on any element leaves the table
            // as it was before the call.
            this.insertAdapter.insert(obj);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long insert(final SwrdVideoEntity obj) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the SQLite rowid of the inserted row, which is separate from the String
            // `_id`.
            long rowId = this.insertAdapter.insertAndReturnId(obj);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<? extends SwrdVideoEntity> obj) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Same as insertMany for a List: all of it is written or none of it.
            this.insertAdapter.insert(obj);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(final SwrdVideoEntity obj) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(obj);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateAll(final List<? extends SwrdVideoEntity> obj) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // A failure on any element rolls back the updates already made to earlier ones.
            this.updateAdapter.handleMultiple(obj);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(final SwrdVideoEntity obj) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteAdapter.handle(obj);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void clear() {
        this.database.assertNotSuspendingTransaction();
        // Acquired outside the try so that release in finally always has a statement to return,
        // even if the transaction fails.
        final SupportSQLiteStatement stmt = this.clearStatement.acquire();
        this.database.beginTransaction();
        try {
            stmt.execute();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearStatement.release(stmt);
        }
    }

    @Override
    public SwrdVideoEntity findById(final String id) {
        final String sql = "SELECT * FROM record_video WHERE _id=?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        // findById(null) binds NULL, matches nothing and returns null.
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        this.database.assertNotSuspendingTransaction();
        SwrdVideoEntity _result = null;
        final Cursor _cursor = DBUtil.query(this.database, statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            final int _cursorIndexOfFailTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "fail_times");
            // Only the first matching row becomes an entity; no match leaves the result null.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final long _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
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
                final long _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                final long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final long _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                final int _tmpFailTimes = _cursor.getInt(_cursorIndexOfFailTimes);
                // Arguments follow the SwrdVideoEntity constructor order, which here is the same
                // as the column order.
                _result = new SwrdVideoEntity(_tmpId, _tmpDuration, _tmpFileName, _tmpFilePath, _tmpFileSize, _tmpMimeType, _tmpCreateTime, _tmpUpdateTime, _tmpFailTimes);
            }
            return _result;
        } finally {
            _cursor.close();
            statement.release();
        }
    }

    @Override
    public int count() {
        // Always yields exactly one row, so the 0 default only covers an empty cursor.
        final String sql = "SELECT COUNT(*) FROM record_video";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, statement, false, null);
        try {
            int _result = 0;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }
            return _result;
        } finally {
            _cursor.close();
            statement.release();
        }
    }

    @Override
    public List<SwrdVideoEntity> findAllRecent() {
        // Each column is selected explicitly under its own name, which fixes positions 0 to 8 in
        // the cursor, so the reads below use those numbers directly; reordering this list means
        // renumbering every read.
        final String sql = "SELECT `record_video`.`_id` AS `_id`, `record_video`.`duration` AS `duration`, `record_video`.`file_name` AS `file_name`, `record_video`.`file_path` AS `file_path`, `record_video`.`file_size` AS `file_size`, `record_video`.`mime_type` AS `mime_type`, `record_video`.`create_time` AS `create_time`, `record_video`.`update_time` AS `update_time`, `record_video`.`fail_times` AS `fail_times` FROM record_video ORDER BY update_time DESC";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, statement, false, null);
        try {
            final List<SwrdVideoEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SwrdVideoEntity _item;
                final String _tmpId;
                // Position 0 is `_id`, the first column in the SELECT list.
                if (_cursor.isNull(0)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(0);
                }
                final long _tmpDuration = _cursor.getLong(1);
                final String _tmpFileName;
                if (_cursor.isNull(2)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(2);
                }
                final String _tmpFilePath;
                if (_cursor.isNull(3)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = _cursor.getString(3);
                }
                final long _tmpFileSize = _cursor.getLong(4);
                final String _tmpMimeType;
                if (_cursor.isNull(5)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(5);
                }
                final long _tmpCreateTime = _cursor.getLong(6);
                final long _tmpUpdateTime = _cursor.getLong(7);
                final int _tmpFailTimes = _cursor.getInt(8);
                // Positions 1 to 8 have been read in SELECT order: duration, file name, file path,
                // file size, MIME type, create time, update time and fail count.
                _item = new SwrdVideoEntity(_tmpId, _tmpDuration, _tmpFileName, _tmpFilePath, _tmpFileSize, _tmpMimeType, _tmpCreateTime, _tmpUpdateTime, _tmpFailTimes);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            statement.release();
        }
    }

    /**
     * Reports no type converters, since each column maps directly to a String, long or int.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
