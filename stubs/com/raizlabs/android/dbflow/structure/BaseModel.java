// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// BaseModel (the work is in its obfuscated name f.b_2), with the change action its notifier reports.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.f.b_2;

public class BaseModel extends b_2 {

    public enum Action { SAVE, INSERT, UPDATE, DELETE }
}
