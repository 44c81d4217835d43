/*
 * Holds one DAO per entity for a given database and identity scope. Each DAO works on a clone of
 * the master's config, and the identity scope is initialized on that clone, so each session sets
 * up its own scope without changing the master's map. Registering each DAO under its entity class
 * lets the base session route generic calls, such as inserting or deleting an entity, to the right
 * DAO.
 */
package com.cx.base.data;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig imageSaveBeanDaoConfig;
    private final DaoConfig atlasSaveBeanDaoConfig;

    private final ImageSaveBeanDao imageSaveBeanDao;
    private final AtlasSaveBeanDao atlasSaveBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        imageSaveBeanDaoConfig = daoConfigMap.get(ImageSaveBeanDao.class).clone();
        imageSaveBeanDaoConfig.initIdentityScope(type);

        atlasSaveBeanDaoConfig = daoConfigMap.get(AtlasSaveBeanDao.class).clone();
        atlasSaveBeanDaoConfig.initIdentityScope(type);

        imageSaveBeanDao = new ImageSaveBeanDao(imageSaveBeanDaoConfig, this);
        atlasSaveBeanDao = new AtlasSaveBeanDao(atlasSaveBeanDaoConfig, this);

        registerDao(ImageSaveBean.class, imageSaveBeanDao);
        registerDao(AtlasSaveBean.class, atlasSaveBeanDao);
    }
    
    public ImageSaveBeanDao getImageSaveBeanDao() {
        return imageSaveBeanDao;
    }

    public AtlasSaveBeanDao getAtlasSaveBeanDao() {
        return atlasSaveBeanDao;
    }

}
