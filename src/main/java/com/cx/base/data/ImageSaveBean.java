package com.cx.base.data;

import com.cx.base.dao.DaoManager;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * Entity mapped to table "IMAGE_SAVE_BEAN".
 */
@Entity
public class ImageSaveBean {
    @Id(autoincrement = true)
    private Long id;
    private long userId;
    private String fileAddress;
    private String fileUrlAddress;
    private String fileEndWith;
    private Long fileTypeId;
    private Boolean isShow;
    private String editType;
    private int fileType;
    private int fileListId;
    private String createTime;

    /** Selection mark of the atlas screens; not stored. */
    @Transient
    private boolean checkTag;

    @Generated
    public ImageSaveBean(Long id, long userId, String fileAddress, String fileUrlAddress,
            String fileEndWith, Long fileTypeId, Boolean isShow, String editType, int fileType,
            int fileListId, String createTime) {
        this.id = id;
        this.userId = userId;
        this.fileAddress = fileAddress;
        this.fileUrlAddress = fileUrlAddress;
        this.fileEndWith = fileEndWith;
        this.fileTypeId = fileTypeId;
        this.isShow = isShow;
        this.editType = editType;
        this.fileType = fileType;
        this.fileListId = fileListId;
        this.createTime = createTime;
    }

    @Generated
    public ImageSaveBean() {
    }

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

    public String getFileAddress() {
        return this.fileAddress;
    }

    public void setFileAddress(String fileAddress) {
        this.fileAddress = fileAddress;
    }

    public String getFileUrlAddress() {
        return this.fileUrlAddress;
    }

    public void setFileUrlAddress(String fileUrlAddress) {
        this.fileUrlAddress = fileUrlAddress;
    }

    public String getFileEndWith() {
        return this.fileEndWith;
    }

    public void setFileEndWith(String fileEndWith) {
        this.fileEndWith = fileEndWith;
    }

    public Long getFileTypeId() {
        return this.fileTypeId;
    }

    public void setFileTypeId(Long fileTypeId) {
        this.fileTypeId = fileTypeId;
    }

    public Boolean getIsShow() {
        return this.isShow;
    }

    public void setIsShow(Boolean isShow) {
        this.isShow = isShow;
    }

    public String getEditType() {
        return this.editType;
    }

    public void setEditType(String editType) {
        this.editType = editType;
    }

    public int getFileType() {
        return this.fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getFileListId() {
        return this.fileListId;
    }

    public void setFileListId(int fileListId) {
        this.fileListId = fileListId;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean getCheckTag() {
        return this.checkTag;
    }

    public void setCheckTag(boolean checkTag) {
        this.checkTag = checkTag;
    }

    /** Deletes this row from the table. */
    public void delete() {
        DaoManager.INSTANCE.getDaoSession().getImageSaveBeanDao().delete(this);
    }
}
