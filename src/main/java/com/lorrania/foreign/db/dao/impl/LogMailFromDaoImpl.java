/*
 * Keeps LogMailFrom rows in LorraniaDatabase: single saves go through DBFlowUtil's transaction
 * helper, while getLogMailFile and deleteAllMsg call r directly with no condition and return or
 * act on the calling thread.
 */
package com.lorrania.foreign.db.dao.impl;

import com.lorrania.foreign.db.LorraniaDatabase;
import com.lorrania.foreign.db.dao.base.BaseDao;
import com.lorrania.foreign.db.dao.base.LogMailFromDao;
import com.lorrania.foreign.db.entity.LogMailFrom;
import com.lorrania.foreign.db.util.DBFlowUtil;
import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.e.a.r;
import com.raizlabs.android.dbflow.f.b.a.d;
import com.raizlabs.android.dbflow.f.b.i;

import java.util.List;

public class LogMailFromDaoImpl extends BaseDao<LogMailFrom> implements LogMailFromDao{

    @Override
    public void saveLogMailFromAsync(final LogMailFrom logMailFrom) {
        // A null entity is ignored; otherwise its save() runs inside the transaction body that is
        // passed to DBFlowUtil together with LorraniaDatabase.
        if (logMailFrom != null) {
            DBFlowUtil.execTransactionAsync(LorraniaDatabase.class, new d() {
                @Override
                public void execute(i databaseWrapper) {
                    logMailFrom.save();
                }
            });
        }
    }

    @Override
    public List<LogMailFrom> getLogMailFile() {
        return r.a(new a_2[0])
                .a(LogMailFrom.class)
                .d();
    }

    @Override
    public void deleteAllMsg() {
        r.b(LogMailFrom.class).j();
    }

}
