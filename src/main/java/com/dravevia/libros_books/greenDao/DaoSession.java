/*
 * Builds the DAOs for one session from the config map that DaoMaster filled. For each DAO class it
 * clones the shared config, gives the clone its own identity scope of the requested type, and
 * builds the DAO on it. It then registers the DAO under its entity class, so session-wide calls on
 * an entity reach the matching DAO. The getters return these same instances for the whole life of
 * the session.
 */
package com.dravevia.libros_books.greenDao;

import com.dravevia.libros_books.bean.DBookBean;
import com.dravevia.libros_books.bean.NoticeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.Database;

import java.util.Map;

/**
 * Session holding the DAOs of this schema.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dBookBeanDaoConfig;
    private final DaoConfig noticeBeanDaoConfig;

    private final DBookBeanDao dBookBeanDao;
    private final NoticeBeanDao noticeBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps this session's identity cache apart from other sessions built from the
        // same map. If the DAO class was never registered, get returns null and clone throws.
        dBookBeanDaoConfig = daoConfigMap.get(DBookBeanDao.class).clone();
        dBookBeanDaoConfig.initIdentityScope(type);

        noticeBeanDaoConfig = daoConfigMap.get(NoticeBeanDao.class).clone();
        noticeBeanDaoConfig.initIdentityScope(type);

        dBookBeanDao = new DBookBeanDao(dBookBeanDaoConfig, this);
        noticeBeanDao = new NoticeBeanDao(noticeBeanDaoConfig, this);

        registerDao(DBookBean.class, dBookBeanDao);
        registerDao(NoticeBean.class, noticeBeanDao);
    }

    public DBookBeanDao getDBookBeanDao() {
        return dBookBeanDao;
    }

    public NoticeBeanDao getNoticeBeanDao() {
        return noticeBeanDao;
    }

}
