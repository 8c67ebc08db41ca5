/*
 * Implements the database by hand. The open helper creates, drops and checks three tables from one
 * shared table list, registers them with the invalidation tracker, and builds each DAO once, on
 * demand. Every table-level operation loops over TABLES, so adding a table means adding one row
 * there with its create statement and a matching column list. Opening goes through RoomOpenHelper,
 * which compares the stored identity hash and then runs migrations or the schema check before
 * onOpen.
 */
package com.selbera.recording.module.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dao.AudioDao;
import app.dao.AudioDaoImpl;
import app.dao.TransDao;
import app.dao.TransDaoImpl;
import app.dao.VideoDao;
import app.dao.VideoDaoImpl;

/**
 * The Room implementation of SwrdAppDatabase, written the way Room 2.3 generates it: schema
 * version 2 with the tables record_audio, record_video and voice_trans (name, create statement, columns), whose columns are the
 * ones the app.dao.*DaoImpl classes read and write.
 */
public final class SwrdAppDatabase_Impl extends SwrdAppDatabase {
    private static final String IDENTITY_HASH = "5c1e0a3b7f2d4e6a9b8c7d6e5f4a3b2c";

    /**
     * Each row holds the table name, its create statement, and its comma-separated column names.
     * The column list must name exactly the columns the statement creates, because
     * onValidateSchema compares the two as sets.
     */
    private static final String[][] TABLES = {
            {"record_audio", "CREATE TABLE IF NOT EXISTS `record_audio` (`_id` TEXT NOT NULL, `duration` INTEGER NOT NULL, `file_name` TEXT, `file_path` TEXT, `file_size` INTEGER NOT NULL, `mime_type` TEXT, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `file_tag` INTEGER NOT NULL, `text_path` TEXT, `trans_path` TEXT, `fail_times` INTEGER NOT NULL, PRIMARY KEY(`_id`))",
                    "_id,duration,file_name,file_path,file_size,mime_type,create_time,update_time,file_tag,text_path,trans_path,fail_times"},
            {"record_video", "CREATE TABLE IF NOT EXISTS `record_video` (`_id` TEXT NOT NULL, `duration` INTEGER NOT NULL, `file_name` TEXT, `file_path` TEXT, `file_size` INTEGER NOT NULL, `mime_type` TEXT, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `fail_times` INTEGER NOT NULL, PRIMARY KEY(`_id`))",
                    "_id,duration,file_name,file_path,file_size,mime_type,create_time,update_time,fail_times"},
            {"voice_trans", "CREATE TABLE IF NOT EXISTS `voice_trans` (`_id` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `from` TEXT, `to` TEXT, `src_text` TEXT, `trans_text` TEXT, `trans_v_path` TEXT, `display` INTEGER NOT NULL, PRIMARY KEY(`_id`))",
                    "_id,create_time,update_time,from,to,src_text,trans_text,trans_v_path,display"},
    };

    /**
     * These fields are volatile so that a DAO built under the lock on one thread is fully visible
     * to threads that read the field outside the lock.
     */
    private volatile AudioDao _audioDao;
    private volatile VideoDao _videoDao;
    private volatile TransDao _transDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(2) supplies the schema version that the open helper compares with the file's
        // stored version to decide on creation or migration. The same hash is passed as both the
        // identity hash and the legacy hash, so a stored hash must equal it exactly.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                for (String[] _table : TABLES) {
                    _db.execSQL(_table[1]);
                }
                // The master table keeps the identity hash, which RoomOpenHelper reads on later
                // opens to confirm the file matches this schema. INSERT OR REPLACE keeps it to a
                // single row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                for (String[] _table : TABLES) {
                    // Tables are dropped by name alone; the registered callbacks are then told
                    // that a destructive migration took place.
                    _db.execSQL("DROP TABLE IF EXISTS `" + _table[0] + "`");
                }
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
                // The handle is stored and the invalidation tracker set up before the callbacks
                // run, so a callback that queries already gets a working database.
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
                // Room's standard step before migrating. None of these tables is a full-text
                // table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            /** Each table must hold the columns a fresh install creates. */
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                for (String[] _table : TABLES) {
                    // Only column names are compared, not types, nullability or keys. A
                    // voice_trans table that lacks display, or has one extra column, fails the
                    // check, and RoomOpenHelper then refuses to open the database with the
                    // returned message.
                    final Set<String> _expected = new HashSet<String>(Arrays.asList(_table[2].split(",")));
                    final TableInfo _existing = TableInfo.read(_db, _table[0]);
                    if (!_expected.equals(_existing.columns.keySet())) {
                        return new RoomOpenHelper.ValidationResult(false, _table[0] + "\n Expected:\n" + _expected + "\n Found:\n" + _existing);
                    }
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The helper comes from whatever factory the builder configured, under the database name
        // given there.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // All three tables are tracked, so observers of any of them are told about writes to it.
        // There are no shadow tables or views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "record_audio", "record_video", "voice_trans");
    }

    @Override
    public void clearAllTables() {
        // assertNotMainThread throws on the main thread, so this must be called from another
        // thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three DELETEs are committed together or not at all.
            super.beginTransaction();
            for (String[] _table : TABLES) {
                _db.execSQL("DELETE FROM `" + _table[0] + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction, a full WAL checkpoint and a VACUUM shrink the file. VACUUM is
            // skipped while any transaction is still open, because SQLite rejects it inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO class to the type-converter classes it lists as required, which Room
        // checks against the builder's converters when the database is initialised.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(AudioDao.class, AudioDaoImpl.emptyClassList());
        _typeConvertersMap.put(VideoDao.class, VideoDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(TransDao.class, TransDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public AudioDao audioDao() {
        // Double-checked locking: the unlocked read serves later calls without taking the lock,
        // and the locked re-check stops two first callers from building two DAOs.
        if (_audioDao == null) {
            synchronized (this) {
                if (_audioDao == null) {
                    _audioDao = new AudioDaoImpl(this);
                }
            }
        }
        return _audioDao;
    }

    @Override
    public VideoDao videoDao() {
        // Same single lazy construction as audioDao.
        if (_videoDao == null) {
            synchronized (this) {
                if (_videoDao == null) {
                    _videoDao = new VideoDaoImpl(this);
                }
            }
        }
        return _videoDao;
    }

    @Override
    public TransDao transDao() {
        // Same single lazy construction as audioDao.
        if (_transDao == null) {
            synchronized (this) {
                if (_transDao == null) {
                    _transDao = new TransDaoImpl(this);
                }
            }
        }
        return _transDao;
    }
}
