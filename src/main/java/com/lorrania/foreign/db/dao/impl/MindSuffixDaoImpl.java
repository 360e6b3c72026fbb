/*
 * Keeps MindSuffix rows keyed by email: saveAsync checks for an existing row before queuing a
 * save, and getList returns the stored rows without any condition.
 */
package com.lorrania.foreign.db.dao.impl;

import com.lorrania.foreign.db.LorraniaDatabase;
import com.lorrania.foreign.db.dao.base.MindSuffixDao;
import com.lorrania.foreign.db.entity.MindSuffix;
import com.lorrania.foreign.db.entity.MindSuffix_Table;
import com.lorrania.foreign.db.util.DBFlowUtil;
import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.e.a.r;
import com.raizlabs.android.dbflow.f.b.a.d;
import com.raizlabs.android.dbflow.f.b.i;

import java.util.List;

public class MindSuffixDaoImpl implements MindSuffixDao {
    @Override
    public void saveAsync(String email) {
        // This lookup runs on the calling thread with a condition built from
        // MindSuffix_Table.email and the given email. Only when it yields null is a new entity
        // created and its save() handed to DBFlowUtil's transaction helper, so a second call for a
        // stored email queues nothing.
        MindSuffix suffix = r.a(new a_2[0]).a(MindSuffix.class).a(MindSuffix_Table.email.a(email)).e();
        if(suffix == null){
            final MindSuffix mindSuffix = new MindSuffix();
            mindSuffix.email = email;
            DBFlowUtil.execTransactionAsync(LorraniaDatabase.class, new d() {
                @Override
                public void execute(i databaseWrapper) {
                    mindSuffix.save();
                }
            });
        }
    }

    @Override
    public List<MindSuffix> getList() {
        return r.a(new a_2[0]).a(MindSuffix.class).d();
    }
}
