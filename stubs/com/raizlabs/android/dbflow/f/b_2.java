// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// BaseModel under its obfuscated name, the one that does the work: a model that writes itself
// through its table's adapter; a_2 is its change action.
package com.raizlabs.android.dbflow.f;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class b_2 {

    public enum a_2 { SAVE, INSERT, UPDATE, DELETE }

    public boolean save() {
        return adapter().save(this);
    }

    public long insert() {
        return adapter().insert(this);
    }

    public boolean update() {
        return adapter().update(this);
    }

    public boolean delete() {
        return adapter().delete(this);
    }

    public boolean exists() {
        return adapter().exists(this);
    }

    private ModelAdapter<b_2> adapter() {
        return (ModelAdapter<b_2>) FlowManager.h((Class<b_2>) getClass());
    }
}
