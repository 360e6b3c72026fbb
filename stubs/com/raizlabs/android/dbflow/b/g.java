// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// the java.sql.Date converter: a stores a Date as its milliseconds and reads it back.
package com.raizlabs.android.dbflow.b;

import java.sql.Date;

public class g extends h {

    public Long a(Date model) {
        return model == null ? null : model.getTime();
    }

    public Date a(Long data) {
        return data == null ? null : new Date(data);
    }
}
