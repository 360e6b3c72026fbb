/*
 * Lazily created singleton that turns an engine local message into a q_2 through r.a().a(localMsg,
 * null). Every Exception is swallowed and null is returned, so callers must check the result; only
 * an s exception prints a stack trace.
 */
package com.lorrania.foreign.ui.email.manager;

import android.support.annotation.NonNull;

import com.fsck.k9.f.s;
import com.fsck.k9.g.k;
import com.fsck.k9.g.q_2;
import com.fsck.k9.g.r;

public class LocalMessageLoader {

    private static volatile LocalMessageLoader instance = null;

    public static LocalMessageLoader getInstance() {
        if (instance == null) {
            synchronized (LocalMessageLoader.class) {
                if (instance == null) {
                    instance = new LocalMessageLoader();
                }
            }
        }
        return instance;
    }

    public q_2 loadLocalMessage(@NonNull k localMsg) {
        q_2 message = null;
        try {
            message = r.a().a(localMsg, null);
        } catch (s e) {
            e.printStackTrace();
        } catch (Exception e) {

        }

        return message;
    }
}
