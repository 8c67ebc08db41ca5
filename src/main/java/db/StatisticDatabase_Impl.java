/*
 * Supplies Room's open helper for the single events table. On first open it creates the table and
 * stores the identity hash. On later opens Room compares that hash and, after any migration,
 * checks the real table against the expected columns. It also builds the invalidation tracker for
 * events and a lazily created EventDao_Impl, and implements clearAllTables. Callbacks added on the
 * builder (mCallbacks) are forwarded on create, open and destructive migration.
 */
package db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import statistic.db.EventDao;
import statistic.db.EventDao_Impl;

/**
 * The Room implementation of StatisticDatabase, written the way Room 2.3 generates it: schema
 * version 2 with the single events table. Version 1 lacked the params column; DatabaseMigrations
 * adds it, and the schema check below then finds the same table as a fresh install creates.
 */
public final class StatisticDatabase_Impl extends StatisticDatabase {
    /**
     * volatile, so a DAO built by one thread is seen fully built by another thread that reads it
     * without the lock in eventDao.
     */
    private volatile EventDao _eventDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The Delegate's version 2 must match the @Database version, and the hash passed after the
        // delegate must equal the one written in createAllTables, or Room will not accept the
        // file.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The columns and their nullability must agree with onValidateSchema: _id is the
                // text primary key, type and time are required integers, and event and params may
                // be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`_id` TEXT NOT NULL, `type` INTEGER NOT NULL, `time` INTEGER NOT NULL, `event` TEXT, `params` TEXT, PRIMARY KEY(`_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the same identity string that is given to RoomOpenHelper, so later opens
                // can tell that the file matches this schema; INSERT OR REPLACE keeps a single
                // row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7d791522f49362a77e469ece7e688bf6')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs when Room discards the data instead of migrating it; the events table is
                // dropped and the builder's callbacks are told about it.
                _db.execSQL("DROP TABLE IF EXISTS `events`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before the tracker is initialised and before the builder's
                // callbacks run, so both of them see the open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Describes the expected table: five columns, only _id in primary-key position 1,
                // and no foreign keys or indices.
                final HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(5);
                _columnsEvents.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("event", new TableInfo.Column("event", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("params", new TableInfo.Column("params", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEvents = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEvents = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEvents = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
                final TableInfo _existingEvents = TableInfo.read(_db, "events");
                // After the migration adds params, a version-1 file reads back these same five
                // columns; any other difference, such as changed nullability, gives an invalid
                // result, and Room stops the open with the expected and found tables in its
                // message.
                if (!_infoEvents.equals(_existingEvents)) {
                    return new RoomOpenHelper.ValidationResult(false, "events(com.zalnevan.statistic.event.JBStatisticEvent).\n"
                            + " Expected:\n" + _infoEvents + "\n"
                            + " Found:\n" + _existingEvents);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "7d791522f49362a77e469ece7e688bf6");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only the events table is tracked, with no shadow tables or views, so observers are
        // notified whenever events changes.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "events");
    }

    @Override
    public void clearAllTables() {
        // This check passes on the main thread only when the builder allowed main-thread queries,
        // as StatisticDatabase does.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `events`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs whether the transaction committed or not. A full WAL checkpoint writes the
            // deletion into the main file, then VACUUM shrinks the file; SQLite rejects VACUUM
            // inside a transaction, hence the inTransaction check.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(EventDao.class, EventDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public EventDao eventDao() {
        // Double-checked lazy creation: the lock is taken only while the DAO is still null, and
        // the second check stops two threads from each building one.
        if (_eventDao != null) {
            return _eventDao;
        } else {
            synchronized (this) {
                if (_eventDao == null) {
                    _eventDao = new EventDao_Impl(this);
                }
                return _eventDao;
            }
        }
    }
}
