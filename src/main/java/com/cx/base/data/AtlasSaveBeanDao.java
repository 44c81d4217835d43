/*
 * Maps AtlasSaveBean objects to and from rows of the ATLAS_SAVE_BEAN table for greenDAO. The
 * column order is fixed: 0 id, 1 userId, 2 fileTypeId, 3 videoDuration, 4 createTime. The
 * bindValues methods write these as 1-based statement parameters, and readEntity reads them as
 * cursor offsets from a given start, so Properties, createTable, bindValues and readEntity must
 * all change together. The id is the key. It is unset before an insert and is filled in from the
 * new row id afterwards.
 */
package com.cx.base.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ATLAS_SAVE_BEAN".
*/
public class AtlasSaveBeanDao extends AbstractDao<AtlasSaveBean, Long> {

    public static final String TABLENAME = "ATLAS_SAVE_BEAN";

    /**
     * Properties of entity AtlasSaveBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals must match the column order in createTable and the cursor offsets in
         * readEntity. The id is the primary key and is stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property FileTypeId = new Property(2, Long.class, "fileTypeId", false, "FILE_TYPE_ID");
        public final static Property VideoDuration = new Property(3, String.class, "videoDuration", false, "VIDEO_DURATION");
        public final static Property CreateTime = new Property(4, String.class, "createTime", false, "CREATE_TIME");
    }


    public AtlasSaveBeanDao(DaoConfig config) {
        super(config);
    }
    
    public AtlasSaveBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, creating a table that already exists does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID is the only NOT NULL column because userId is a primitive long. The nullable
        // fields map to columns that allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ATLAS_SAVE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"FILE_TYPE_ID\" INTEGER," + // 2: fileTypeId
                "\"VIDEO_DURATION\" TEXT," + // 3: videoDuration
                "\"CREATE_TIME\" TEXT);"); // 4: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ATLAS_SAVE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AtlasSaveBean entity) {
        // After clearing, any parameter left unbound is NULL. This is how a null field reaches the
        // database, because the null checks below simply skip its bind.
        stmt.clearBindings();
 
        // A null id stays NULL, so SQLite's AUTOINCREMENT assigns the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
 
        Long fileTypeId = entity.getFileTypeId();
        if (fileTypeId != null) {
            stmt.bindLong(3, fileTypeId);
        }
 
        String videoDuration = entity.getVideoDuration();
        if (videoDuration != null) {
            stmt.bindString(4, videoDuration);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(5, createTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AtlasSaveBean entity) {
        // Same binding as the DatabaseStatement overload but for a raw SQLiteStatement. The two
        // overloads must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
 
        Long fileTypeId = entity.getFileTypeId();
        if (fileTypeId != null) {
            stmt.bindLong(3, fileTypeId);
        }
 
        String videoDuration = entity.getVideoDuration();
        if (videoDuration != null) {
            stmt.bindString(4, videoDuration);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(5, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset, so an offset of 3 reads the id from cursor
        // column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AtlasSaveBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the full constructor. Each nullable column is checked with
        // isNull first, so a NULL comes back as null rather than whatever getLong or getString
        // would return for it.
        AtlasSaveBean entity = new AtlasSaveBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // fileTypeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // videoDuration
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // createTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AtlasSaveBean entity, int offset) {
        // Fills an existing entity in place with the same column mapping, so an object already
        // held can be refreshed without building a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setFileTypeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setVideoDuration(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AtlasSaveBean entity, long rowId) {
        // Stores the new row id on the entity. After an insert, hasKey is true and later updates
        // or deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AtlasSaveBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AtlasSaveBean entity) {
        // Unlike getKey, this dereferences the entity, so the entity must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
