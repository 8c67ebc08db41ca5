/*
 * Keeps the rows of the `voice_trans` table and maps them to and from SwrdTransEntity. The
 * constructor builds four reusable statements over one RoomDatabase: insert-or-replace, delete by
 * `_id`, full-row update by `_id`, and delete of every row. Each write method checks that it is
 * not inside a suspending transaction, opens a transaction, runs one of these statements, and
 * marks the transaction successful before ending it, so an exception rolls the write back. Each
 * read method takes a pooled RoomSQLiteQuery, binds its arguments, copies cursor columns into
 * SwrdTransEntity constructor arguments, and closes the cursor and releases the query in finally.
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

import com.selbera.recording.module.database.objects.SwrdTransEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no state of its own beyond the database and the prepared statements, which Room compiles
 * on first use and reuses across calls.
 */
public final class TransDaoImpl implements TransDao {

    /**
     * Every transaction, query and adapter in this class runs against this one database.
     */
    public final RoomDatabase database;

    /**
     * Used by insert, insertMany and insertAll; its statement writes all nine columns of an
     * entity.
     */
    public final EntityInsertionAdapter<SwrdTransEntity> insertAdapter;

    /**
     * Uses only the entity's id, so the other fields of the object passed to delete do not matter.
     */
    public final EntityDeletionOrUpdateAdapter<SwrdTransEntity> deleteAdapter;

    /**
     * Rewrites every column of the row whose `_id` equals the entity's id.
     */
    public final EntityDeletionOrUpdateAdapter<SwrdTransEntity> updateAdapter;

    /**
     * Empties the whole table; used only by clear.
     */
    public final SharedSQLiteStatement clearStatement;

    public TransDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new EntityInsertionAdapter<SwrdTransEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that breaks a unique constraint of an existing row
                // replaces that row instead of failing; if `_id` is unique, inserting an entity
                // whose id is already stored overwrites the old row.
                return "INSERT OR REPLACE INTO `voice_trans` (`_id`,`create_time`,`update_time`,`from`,`to`,`src_text`,`trans_text`,`trans_v_path`,`display`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SwrdTransEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                stmt.bindLong(2, value.getCreateTime());
                stmt.bindLong(3, value.getUpdateTime());
                if (value.getFrom() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getFrom());
                }
                if (value.getTo() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTo());
                }
                if (value.getSrcText() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSrcText());
                }
                if (value.getTransText() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTransText());
                }
                if (value.getTransVPath() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getTransVPath());
                }
                stmt.bindLong(9, value.getDisplay());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<SwrdTransEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // If the entity's id is null the condition becomes `_id = NULL`, which is never
                // true in SQL, so nothing is deleted and no error is raised.
                return "DELETE FROM `voice_trans` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SwrdTransEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<SwrdTransEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation stop the statement and throw, so the
                // transaction in update or updateAll is never marked successful and is rolled
                // back.
                return "UPDATE OR ABORT `voice_trans` SET `_id` = ?,`create_time` = ?,`update_time` = ?,`from` = ?,`to` = ?,`src_text` = ?,`trans_text` = ?,`trans_v_path` = ?,`display` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SwrdTransEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                stmt.bindLong(2, value.getCreateTime());
                stmt.bindLong(3, value.getUpdateTime());
                if (value.getFrom() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getFrom());
                }
                if (value.getTo() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTo());
                }
                if (value.getSrcText() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSrcText());
                }
                if (value.getTransText() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTransText());
                }
                if (value.getTransVPath() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getTransVPath());
                }
                stmt.bindLong(9, value.getDisplay());
                // Placeholder 10 feeds the WHERE clause with the same id as placeholder 1, so the
                // key is written back unchanged and the row is found by the entity's own id.
                // Example: an entity with id "a" changes only row "a"; if no such row exists,
                // nothing changes and no error is raised.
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
                // Has no WHERE clause, so every row is removed in one statement.
                return "DELETE FROM voice_trans";
            }
        };
    }

    @Override
    public void insertMany(final SwrdTransEntity... obj) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(obj);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long insert(final SwrdTransEntity obj) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The returned number is the SQLite rowid of the written row, not the String `_id` of
            // the entity.
            long rowId = this.insertAdapter.insertAndReturnId(obj);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<? extends SwrdTransEntity> obj) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(obj);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(final SwrdTransEntity obj) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The count of changed rows that handle returns is dropped, so a caller cannot tell
            // whether any row matched the id.
            this.updateAdapter.handle(obj);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateAll(final List<? extends SwrdTransEntity> obj) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Each entity is updated in turn inside one transaction; an abort on any of them rolls
            // back every earlier update in the list.
            this.updateAdapter.handleMultiple(obj);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(final SwrdTransEntity obj) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // As with update, the deleted-row count is dropped; deleting an entity that is not
            // stored is silently a no-op.
            this.deleteAdapter.handle(obj);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void clear() {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is taken before the transaction begins and handed back in finally
        // after endTransaction, so it is returned even when execute throws.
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
    public SwrdTransEntity findById(final String id) {
        final String sql = "SELECT * FROM voice_trans WHERE _id=?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        // A null id binds NULL, which matches no row, so findById(null) returns null.
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        this.database.assertNotSuspendingTransaction();
        SwrdTransEntity _result = null;
        // The false flag returns the live cursor without copying it, which is why it must be
        // closed in finally before the query goes back to its pool.
        final Cursor _cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // Column positions are looked up by name because SELECT * takes its order from the
            // table definition; a missing column throws instead of reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
            final int _cursorIndexOfSrcText = CursorUtil.getColumnIndexOrThrow(_cursor, "src_text");
            final int _cursorIndexOfTransText = CursorUtil.getColumnIndexOrThrow(_cursor, "trans_text");
            final int _cursorIndexOfTransVPath = CursorUtil.getColumnIndexOrThrow(_cursor, "trans_v_path");
            final int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "display");
            // Only the first row is read; when no row matches, the method returns null.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final long _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                final String _tmpFrom;
                if (_cursor.isNull(_cursorIndexOfFrom)) {
                    _tmpFrom = null;
                } else {
                    _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                }
                final String _tmpTo;
                if (_cursor.isNull(_cursorIndexOfTo)) {
                    _tmpTo = null;
                } else {
                    _tmpTo = _cursor.getString(_cursorIndexOfTo);
                }
                final String _tmpSrcText;
                if (_cursor.isNull(_cursorIndexOfSrcText)) {
                    _tmpSrcText = null;
                } else {
                    _tmpSrcText = _cursor.getString(_cursorIndexOfSrcText);
                }
                final String _tmpTransText;
                if (_cursor.isNull(_cursorIndexOfTransText)) {
                    _tmpTransText = null;
                } else {
                    _tmpTransText = _cursor.getString(_cursorIndexOfTransText);
                }
                final String _tmpTransVPath;
                if (_cursor.isNull(_cursorIndexOfTransVPath)) {
                    _tmpTransVPath = null;
                } else {
                    _tmpTransVPath = _cursor.getString(_cursorIndexOfTransVPath);
                }
                final int _tmpDisplay = _cursor.getInt(_cursorIndexOfDisplay);
                // Argument order must match the SwrdTransEntity constructor, not the column order
                // of the table.
                _result = new SwrdTransEntity(_tmpId, _tmpCreateTime, _tmpUpdateTime, _tmpFrom, _tmpTo, _tmpSrcText, _tmpTransText, _tmpTransVPath, _tmpDisplay);
            }
            return _result;
        } finally {
            _cursor.close();
            statement.release();
        }
    }

    @Override
    public List<SwrdTransEntity> findUpdatedBefore(final long beforeTimeMillis) {
        // The comparison is strict and newest rows come first. Example: stored update_time values
        // 100, 200 and 300 with beforeTimeMillis 300 return the rows at 200 and 100, in that
        // order; the row at 300 is left out. With 80 older rows only the 50 newest of them come
        // back.
        final String sql = "SELECT * FROM voice_trans WHERE update_time < ? ORDER BY update_time DESC LIMIT 50 ";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        statement.bindLong(1, beforeTimeMillis);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
            final int _cursorIndexOfSrcText = CursorUtil.getColumnIndexOrThrow(_cursor, "src_text");
            final int _cursorIndexOfTransText = CursorUtil.getColumnIndexOrThrow(_cursor, "trans_text");
            final int _cursorIndexOfTransVPath = CursorUtil.getColumnIndexOrThrow(_cursor, "trans_v_path");
            final int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "display");
            // Sized from the cursor's row count, which the LIMIT holds to at most 50.
            final List<SwrdTransEntity> _result = new ArrayList<>(_cursor.getCount());
            // An empty result still returns an empty list, never null.
            while (_cursor.moveToNext()) {
                final SwrdTransEntity _item;
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final long _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                final String _tmpFrom;
                if (_cursor.isNull(_cursorIndexOfFrom)) {
                    _tmpFrom = null;
                } else {
                    _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                }
                final String _tmpTo;
                if (_cursor.isNull(_cursorIndexOfTo)) {
                    _tmpTo = null;
                } else {
                    _tmpTo = _cursor.getString(_cursorIndexOfTo);
                }
                final String _tmpSrcText;
                if (_cursor.isNull(_cursorIndexOfSrcText)) {
                    _tmpSrcText = null;
                } else {
                    _tmpSrcText = _cursor.getString(_cursorIndexOfSrcText);
                }
                final String _tmpTransText;
                if (_cursor.isNull(_cursorIndexOfTransText)) {
                    _tmpTransText = null;
                } else {
                    _tmpTransText = _cursor.getString(_cursorIndexOfTransText);
                }
                final String _tmpTransVPath;
                if (_cursor.isNull(_cursorIndexOfTransVPath)) {
                    _tmpTransVPath = null;
                } else {
                    _tmpTransVPath = _cursor.getString(_cursorIndexOfTransVPath);
                }
                final int _tmpDisplay = _cursor.getInt(_cursorIndexOfDisplay);
                _item = new SwrdTransEntity(_tmpId, _tmpCreateTime, _tmpUpdateTime, _tmpFrom, _tmpTo, _tmpSrcText, _tmpTransText, _tmpTransVPath, _tmpDisplay);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            statement.release();
        }
    }

    @Override
    public int count() {
        final String sql = "SELECT COUNT(*) FROM voice_trans";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, statement, false, null);
        try {
            int _result = 0;
            // COUNT(*) always yields one row, so the 0 default is only a fallback if the cursor is
            // empty.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }
            return _result;
        } finally {
            _cursor.close();
            statement.release();
        }
    }

    /**
     * Reports no type converters, since every column maps directly to a String, long or int field.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
