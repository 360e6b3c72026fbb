/*
 * Gives out the data access objects for each stored entity type through one shared DaoFactory.
 * getInstance creates that factory lazily with double-checked locking. Each getter then builds a
 * new implementation object on every call, so callers never share a DAO instance. Callers depend
 * only on the interfaces in the base package, and the impl classes stay behind this factory.
 */
package com.lorrania.foreign.db.dao;

import com.lorrania.foreign.db.dao.base.AttachmentDao;
import com.lorrania.foreign.db.dao.base.ContactsDao;
import com.lorrania.foreign.db.dao.base.EmailMsgDao;
import com.lorrania.foreign.db.dao.base.GroupDao;
import com.lorrania.foreign.db.dao.base.K9Dao;
import com.lorrania.foreign.db.dao.base.LogMailFromDao;
import com.lorrania.foreign.db.dao.base.MindSuffixDao;
import com.lorrania.foreign.db.dao.base.SessionModelDao;
import com.lorrania.foreign.db.dao.base.UserDao;
import com.lorrania.foreign.db.dao.impl.AttachmentDaoImpl;
import com.lorrania.foreign.db.dao.impl.ContactsDaoImpl;
import com.lorrania.foreign.db.dao.impl.EmailMsgDaoImpl;
import com.lorrania.foreign.db.dao.impl.GroupDaoImpl;
import com.lorrania.foreign.db.dao.impl.K9DaoImpl;
import com.lorrania.foreign.db.dao.impl.LogMailFromDaoImpl;
import com.lorrania.foreign.db.dao.impl.MindSuffixDaoImpl;
import com.lorrania.foreign.db.dao.impl.SessionModelDaoImpl;
import com.lorrania.foreign.db.dao.impl.UserDaoImpl;

public class DaoFactory {

    /**
     * volatile保证了DaoFactory的值直接从主存读和写会保证下一次读取一定是最新数据
     */
    private static volatile DaoFactory mInstance = null;

    /**
     * The first null check skips the lock once the instance exists. After that point, every call
     * returns the same factory.
     */
    public static DaoFactory getInstance() {
        if (mInstance == null) {
            // 防止不同线程访问此代码块时，创建多个实例
            synchronized (DaoFactory.class) {
                // A thread that waited on the lock while another thread created the instance sees
                // it set here, and so does not replace it.
                if (mInstance == null) {
                    mInstance = new DaoFactory();
                }
            }
        }
        return mInstance;
    }


    /**
     * A fresh UserDaoImpl is built per call. The same holds for each getter below, so keep a
     * returned DAO only if you need the same object again.
     */
    public UserDao getUserDao() {
        return new UserDaoImpl();
    }

    public EmailMsgDao getEmailMsgDao() {
        return new EmailMsgDaoImpl();
    }

    public SessionModelDao getSessionModelDao() {
        return new SessionModelDaoImpl();
    }

    public AttachmentDao getAttachmentDao() {
        return new AttachmentDaoImpl();
    }

    public K9Dao getK9Dao() {
        return new K9DaoImpl();
    }

    public ContactsDao getContactsDao(){
        return new ContactsDaoImpl();
    }

    public MindSuffixDao getMindSuffixDao(){
        return  new MindSuffixDaoImpl();
    }

    public LogMailFromDao getLogMailFromDao(){
        return  new LogMailFromDaoImpl();
    }

    public GroupDao getGroupDao(){
        return new GroupDaoImpl();
    }


}
