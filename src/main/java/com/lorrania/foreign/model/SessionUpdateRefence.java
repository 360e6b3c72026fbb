/*
 * Pairs a SessionModel with an action code; the three constants name delete, forced update and
 * update.
 */
package com.lorrania.foreign.model;

import com.lorrania.foreign.db.entity.SessionModel;

public class SessionUpdateRefence {
    /**
     * The codes run 0, 1 and 2 for the action field.
     */
    public static final int ACTION_DEL = 0;
    public static final int ACTION_UPDATE_FORCE = 1;
    public static final int ACTION_UPDATE = 2;
    public SessionModel sessionModel;
    public int action;
    public SessionUpdateRefence(int action,SessionModel sessionModel){
        this.action = action;
        this.sessionModel = sessionModel;
    }

}
