package com.cx.base.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.cx.base.dao.DaoManager;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * Entity mapped to table "ATLAS_SAVE_BEAN": one album of restorations.
 */
@Entity
public class AtlasSaveBean implements Parcelable {
    @Id(autoincrement = true)
    private Long id;
    private long userId;
    private Long fileTypeId;
    private String videoDuration;
    private String createTime;

    @Generated
    public AtlasSaveBean(Long id, long userId, Long fileTypeId, String videoDuration,
            String createTime) {
        this.id = id;
        this.userId = userId;
        this.fileTypeId = fileTypeId;
        this.videoDuration = videoDuration;
        this.createTime = createTime;
    }

    @Generated
    public AtlasSaveBean() {
    }

    protected AtlasSaveBean(Parcel in) {
        id = in.readByte() == 0 ? null : in.readLong();
        userId = in.readLong();
        fileTypeId = in.readByte() == 0 ? null : in.readLong();
        videoDuration = in.readString();
        createTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (id == null ? 0 : 1));
        if (id != null) dest.writeLong(id);
        dest.writeLong(userId);
        dest.writeByte((byte) (fileTypeId == null ? 0 : 1));
        if (fileTypeId != null) dest.writeLong(fileTypeId);
        dest.writeString(videoDuration);
        dest.writeString(createTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AtlasSaveBean> CREATOR = new Creator<AtlasSaveBean>() {
        @Override
        public AtlasSaveBean createFromParcel(Parcel in) {
            return new AtlasSaveBean(in);
        }

        @Override
        public AtlasSaveBean[] newArray(int size) {
            return new AtlasSaveBean[size];
        }
    };

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public Long getFileTypeId() {
        return this.fileTypeId;
    }

    public void setFileTypeId(Long fileTypeId) {
        this.fileTypeId = fileTypeId;
    }

    public String getVideoDuration() {
        return this.videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /** Deletes this row from the table. */
    public void delete() {
        DaoManager.INSTANCE.getDaoSession().getAtlasSaveBeanDao().delete(this);
    }
}
