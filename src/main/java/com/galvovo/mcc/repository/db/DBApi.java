/*
 * Wraps a FinalDb handle for the "contacts_db" database and forwards saves, updates, queries and
 * transaction calls to it. insert checks before saving: it looks for ContactBean rows matching the
 * where condition and skips the save if any exist. For ContactBean entities it also creates an
 * index on contacts.mobile once, tracked by a "dbVersion" preference. The caller drives
 * transactions through beginTransaction, setTransactionSuccessful and endTransaction.
 */
package com.galvovo.mcc.repository.db;

import android.content.Context;

import com.galvovo.framework.db.FinalDb;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.repository.db.bean.ContactBean;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.utils.LogUtil;

import java.util.List;

public class DBApi implements DBOperator {

    /**
     * Each call builds a new DBApi through FinalDb.create for "contacts_db". The constructor is
     * private, so this is the only way to obtain an instance.
     */
    public static DBApi getContactDb(Context context) {
        return new DBApi(context, "contacts_db");
    }

    private final FinalDb innerDb;

    private DBApi(Context context, String name) {
        innerDb = FinalDb.create(context, name);
    }

    @Override
    public void save(Object entity) {
        innerDb.save(entity);
    }

    @Override
    public void insert(Object entity, String exitCondition) {
        List<?> lst = innerDb.findAllByWhere(ContactBean.class, exitCondition);

        // A "dbVersion" preference below 1 (0 when unset) runs "create index m on
        // contacts(mobile)" and then stores 1, so later inserts skip this step. The preference is
        // read and written through the current activity.
        if (entity.getClass().equals(ContactBean.class)) {//手机联系人表
            int dbVersion = SharePreferenceUtil.getInstance(MyApplication.app.getCurActivity()).getIntData("dbVersion", 0);
            if (dbVersion < 1) {
                innerDb.getDbInstance().execSQL("create index m on contacts(mobile)");
                //save database version
                SharePreferenceUtil.getInstance(MyApplication.app.getCurActivity()).setIntData("dbVersion", 1);
            }
        }

        // An existing match is logged and the entity is not saved again, so no duplicate matching
        // exitCondition is inserted. The lookup always queries the ContactBean table, whatever the
        // entity's type.
        if (lst.size() > 0) {
            LogUtil.Log("exitCondition entity is exist", exitCondition);
            return;
        }

        // Reached only when no ContactBean row matched exitCondition.
        innerDb.save(entity);
    }

    @Override
    public void update(Object entity, String exitCondition) {
        // Passes the where condition straight to FinalDb, with no existence check like the one in
        // insert.
        innerDb.update(entity, exitCondition);
    }

    @Override
    public void beginTransaction() {
        innerDb.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        innerDb.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        innerDb.endTransaction();
    }

    @Override
    public <T> List<T> findAll(Class<T> type) {
        return innerDb.findAll(type);
    }

    @Override
    public <T> List<T> findAllByWhere(Class<T> type, String exitCondition) {
        return innerDb.findAllByWhere(type, exitCondition);
    }
}
