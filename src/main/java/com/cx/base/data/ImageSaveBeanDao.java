/*
 * Maps ImageSaveBean objects to rows of the IMAGE_SAVE_BEAN SQLite table for greenDAO. Each
 * Properties ordinal fixes a column's position, and that same order is used by the column list in
 * createTable, by the 1-based bind indexes in both bindValues overloads, and by the cursor offsets
 * in readKey and readEntity, so all of them must change together. On insert, greenDAO binds the
 * entity's values, then passes the new row id to updateKeyAfterInsert, which writes it back into
 * the entity. getKey and hasKey report whether an entity already has a row id.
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
 * DAO for table "IMAGE_SAVE_BEAN".
*/
public class ImageSaveBeanDao extends AbstractDao<ImageSaveBean, Long> {

    public static final String TABLENAME = "IMAGE_SAVE_BEAN";

    /**
     * Properties of entity ImageSaveBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key and maps to column "_id"; ordinal 0 is
         * cursor offset 0 and bind index 1, and every other ordinal follows the same shift by one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * USER_ID is declared NOT NULL in createTable, and the code binds and reads it without any
         * null check, unlike the other Long columns.
         */
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property FileAddress = new Property(2, String.class, "fileAddress", false, "FILE_ADDRESS");
        public final static Property FileUrlAddress = new Property(3, String.class, "fileUrlAddress", false, "FILE_URL_ADDRESS");
        public final static Property FileEndWith = new Property(4, String.class, "fileEndWith", false, "FILE_END_WITH");
        public final static Property FileTypeId = new Property(5, Long.class, "fileTypeId", false, "FILE_TYPE_ID");
        public final static Property IsShow = new Property(6, Boolean.class, "isShow", false, "IS_SHOW");
        public final static Property EditType = new Property(7, String.class, "editType", false, "EDIT_TYPE");
        public final static Property FileType = new Property(8, int.class, "fileType", false, "FILE_TYPE");
        public final static Property FileListId = new Property(9, int.class, "fileListId", false, "FILE_LIST_ID");
        public final static Property CreateTime = new Property(10, String.class, "createTime", false, "CREATE_TIME");
    }


    public ImageSaveBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ImageSaveBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads "CREATE TABLE IF NOT EXISTS ...", so calling
        // it on a database that already has the table does nothing instead of raising an SQLite
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals. Because _id is INTEGER PRIMARY
        // KEY AUTOINCREMENT, SQLite assigns a new id whenever the bound id is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"IMAGE_SAVE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"FILE_ADDRESS\" TEXT," + // 2: fileAddress
                "\"FILE_URL_ADDRESS\" TEXT," + // 3: fileUrlAddress
                "\"FILE_END_WITH\" TEXT," + // 4: fileEndWith
                "\"FILE_TYPE_ID\" INTEGER," + // 5: fileTypeId
                "\"IS_SHOW\" INTEGER," + // 6: isShow
                "\"EDIT_TYPE\" TEXT," + // 7: editType
                "\"FILE_TYPE\" INTEGER NOT NULL ," + // 8: fileType
                "\"FILE_LIST_ID\" INTEGER NOT NULL ," + // 9: fileListId
                "\"CREATE_TIME\" TEXT);"); // 10: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true yields DROP TABLE IF EXISTS "IMAGE_SAVE_BEAN", which succeeds even when
        // the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGE_SAVE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImageSaveBean entity) {
        // Clearing first stops a reused statement from keeping values from the previous entity. A
        // column whose getter returns null is then left unbound, and SQLite stores it as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite picks the next row id and greenDAO hands it back
        // through updateKeyAfterInsert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
 
        String fileAddress = entity.getFileAddress();
        if (fileAddress != null) {
            stmt.bindString(3, fileAddress);
        }
 
        String fileUrlAddress = entity.getFileUrlAddress();
        if (fileUrlAddress != null) {
            stmt.bindString(4, fileUrlAddress);
        }
 
        String fileEndWith = entity.getFileEndWith();
        if (fileEndWith != null) {
            stmt.bindString(5, fileEndWith);
        }
 
        Long fileTypeId = entity.getFileTypeId();
        if (fileTypeId != null) {
            stmt.bindLong(6, fileTypeId);
        }
 
        Boolean isShow = entity.getIsShow();
        if (isShow != null) {
            // The Boolean is stored as INTEGER 1 or 0, and null stays NULL, so three states
            // survive. readEntity reverses this with getShort != 0.
            stmt.bindLong(7, isShow ? 1L: 0L);
        }
 
        String editType = entity.getEditType();
        if (editType != null) {
            stmt.bindString(8, editType);
        }
        // fileType and fileListId are primitives, so they are always bound, matching their NOT
        // NULL columns.
        stmt.bindLong(9, entity.getFileType());
        stmt.bindLong(10, entity.getFileListId());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(11, createTime);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; the two must
     * stay identical or rows will differ depending on which statement type is in use.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ImageSaveBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
 
        String fileAddress = entity.getFileAddress();
        if (fileAddress != null) {
            stmt.bindString(3, fileAddress);
        }
 
        String fileUrlAddress = entity.getFileUrlAddress();
        if (fileUrlAddress != null) {
            stmt.bindString(4, fileUrlAddress);
        }
 
        String fileEndWith = entity.getFileEndWith();
        if (fileEndWith != null) {
            stmt.bindString(5, fileEndWith);
        }
 
        Long fileTypeId = entity.getFileTypeId();
        if (fileTypeId != null) {
            stmt.bindLong(6, fileTypeId);
        }
 
        Boolean isShow = entity.getIsShow();
        if (isShow != null) {
            stmt.bindLong(7, isShow ? 1L: 0L);
        }
 
        String editType = entity.getEditType();
        if (editType != null) {
            stmt.bindString(8, editType);
        }
        stmt.bindLong(9, entity.getFileType());
        stmt.bindLong(10, entity.getFileListId());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(11, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, which lets greenDAO read
        // it from joined queries; the key sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ImageSaveBean readEntity(Cursor cursor, int offset) {
        // Arguments are read in column order. Each nullable column is tested with isNull first, so
        // SQL NULL becomes Java null rather than whatever the cursor returns for a missing number
        // or string.
        ImageSaveBean entity = new ImageSaveBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileAddress
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fileUrlAddress
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fileEndWith
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // fileTypeId
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isShow
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // editType
            cursor.getInt(offset + 8), // fileType
            cursor.getInt(offset + 9), // fileListId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // createTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ImageSaveBean entity, int offset) {
        // Refreshes an existing object in place, using the same column-to-field mapping as the
        // constructor-based variant above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setFileAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileUrlAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileEndWith(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileTypeId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setIsShow(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setEditType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFileType(cursor.getInt(offset + 8));
        entity.setFileListId(cursor.getInt(offset + 9));
        entity.setCreateTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ImageSaveBean entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, SQLite makes it an alias of the row id, so rowId is
        // exactly the stored _id value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ImageSaveBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ImageSaveBean entity) {
        // Unlike getKey, this assumes a non-null entity; a null argument throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update operations on this entity type.
        return true;
    }
    
}
