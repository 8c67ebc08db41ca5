/*
 * Stores statistics events in the events table through Room's helpers. Two adapters bind a whole
 * JBStatisticEvent for insert and delete, and two shared statements delete by id or by time.
 * Column order is fixed: _id from s(), type from getKType, time from getEventTime, event from
 * getEventId and params from getExtra. readEvent reads rows back in that same order. Writes commit
 * only when setTransactionSuccessful is reached, so a throwing statement rolls back. Methods named
 * for an event id match on _id, not on the event column.
 */
package statistic.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalnevan.statistic.event.JBStatisticEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maps JBStatisticEvent rows to the events table, written the way Room 2.3 generates a DAO. Every
 * write runs in its own transaction; reads run without one and release the pooled query together
 * with the cursor.
 */
public final class EventDao_Impl implements EventDao {
    /**
     * The database that all statements compile against and all transactions run on.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<JBStatisticEvent> __insertionAdapterOfJBStatisticEvent;

    private final EntityDeletionOrUpdateAdapter<JBStatisticEvent> __deletionAdapterOfJBStatisticEvent;

    /**
     * Shared statements compile once and are handed out by acquire and taken back by release, so
     * each must be released even on failure.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteEventById;

    private final SharedSQLiteStatement __preparedStmtOfDeleteEventsBefore;

    public EventDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE: an event whose _id is already stored overwrites that row.
        this.__insertionAdapterOfJBStatisticEvent = new EntityInsertionAdapter<JBStatisticEvent>(__db) {
            @Override
            public String createQuery() {
                // Binding order must match this column list; a swap would store values in the
                // wrong columns.
                return "INSERT OR REPLACE INTO `events` (`_id`,`type`,`time`,`event`,`params`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, JBStatisticEvent value) {
                // _id is nullable text, and a null binds SQL NULL rather than throwing.
                if (value.s() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.s());
                }
                // type and time are primitives and are always bound as numbers.
                stmt.bindLong(2, value.getKType());
                stmt.bindLong(3, value.getEventTime());
                if (value.getEventId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getEventId());
                }
                if (value.getExtra() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getExtra());
                }
            }
        };
        this.__deletionAdapterOfJBStatisticEvent = new EntityDeletionOrUpdateAdapter<JBStatisticEvent>(__db) {
            @Override
            public String createQuery() {
                // Deletion matches on _id alone; the other fields of the passed event are ignored.
                return "DELETE FROM `events` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, JBStatisticEvent value) {
                if (value.s() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.s());
                }
            }
        };
        this.__preparedStmtOfDeleteEventById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM events WHERE _id=?";
            }
        };
        this.__preparedStmtOfDeleteEventsBefore = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM events WHERE time < ?";
            }
        };
    }

    @Override
    public long insertEvent(final JBStatisticEvent event) {
        // Room's check that the call is not made from inside a suspending transaction; each method
        // calls it before touching the database.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the SQLite row id of the inserted or replacing row.
            long _result = __insertionAdapterOfJBStatisticEvent.insertAndReturnId(event);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * A null list inserts nothing; the whole list is written in one transaction.
     */
    @Override
    public void insertEvents(final List<JBStatisticEvent> event) {
        if (event == null) {
            return;
        }
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each element runs the same insert statement, and a failure on any element rolls back
            // the whole list.
            __insertionAdapterOfJBStatisticEvent.insert(event);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteEvent(final JBStatisticEvent event) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The count of deleted rows is dropped, and an event with no stored row deletes
            // nothing without error.
            __deletionAdapterOfJBStatisticEvent.handle(event);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteEventById(final String eventId) {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally, after endTransaction, so the
        // statement goes back to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventById.acquire();
        int _argIndex = 1;
        // A null id binds NULL, and _id = NULL is never true in SQL, so nothing is deleted.
        if (eventId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, eventId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteEventById.release(_stmt);
        }
    }

    @Override
    public void deleteEventsBefore(final long beforeTime) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventsBefore.acquire();
        int _argIndex = 1;
        // Strict less-than: with beforeTime 5000, a row at 4999 is deleted and one at 5000 stays,
        // matching the inclusive start of queryEventsBetween.
        _stmt.bindLong(_argIndex, beforeTime);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteEventsBefore.release(_stmt);
        }
    }

    /**
     * Half-open window [startTime, endTime); an empty table gives an empty list, not null.
     */
    @Override
    public List<JBStatisticEvent> queryEventsBetween(final long startTime, final long endTime) {
        // Example: start 1000 and end 2000 return a row at 1000 but not one at 2000, so adjacent
        // windows never share a row.
        final String _sql = "SELECT * FROM events WHERE time >= ? AND time < ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endTime);
        __db.assertNotSuspendingTransaction();
        // Uses no cursor copy and no cancellation signal, so rows are read straight from this
        // cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indices are looked up by name once and throw if a column is missing, so a schema
            // change fails loudly here.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfKType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
            // Capacity is taken from the row count, so the list never grows while filling.
            final List<JBStatisticEvent> _result = new ArrayList<JBStatisticEvent>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(readEvent(_cursor, _cursorIndexOfId, _cursorIndexOfKType, _cursorIndexOfTime, _cursorIndexOfEventId, _cursorIndexOfExtra));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public JBStatisticEvent queryEventById(final String eventId) {
        final String _sql = "SELECT * FROM events WHERE _id=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL and, as in deleteEventById, matches no row, so the result is null.
        if (eventId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, eventId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfKType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
            final JBStatisticEvent _result;
            // No row gives null, and LIMIT 1 means at most one event is read.
            if (_cursor.moveToFirst()) {
                _result = readEvent(_cursor, _cursorIndexOfId, _cursorIndexOfKType, _cursorIndexOfTime, _cursorIndexOfEventId, _cursorIndexOfExtra);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private static JBStatisticEvent readEvent(final Cursor _cursor, final int _cursorIndexOfId,
                                              final int _cursorIndexOfKType, final int _cursorIndexOfTime,
                                              final int _cursorIndexOfEventId, final int _cursorIndexOfExtra) {
        final String _tmpId;
        // Text columns are checked with isNull so that SQL NULL becomes a Java null instead of
        // going through getString.
        if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
        } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final int _tmpKType;
        // type and time are read without a null check, since inserts always bind them as numbers.
        _tmpKType = _cursor.getInt(_cursorIndexOfKType);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
            _tmpEventId = null;
        } else {
            _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
            _tmpExtra = null;
        } else {
            _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        // Argument order mirrors the column order of the insert statement.
        return new JBStatisticEvent(_tmpId, _tmpKType, _tmpTime, _tmpEventId, _tmpExtra);
    }

    /**
     * No type converters are needed, because every field maps directly to a column type.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
