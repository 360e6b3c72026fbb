// Stand-in for AndPermission 1.x (com.yanzhenjie.permission), which no registry serves: the dialog
// that tells the user why a denied permission is needed; OK asks again, Cancel gives up.
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.lorrania.foreign.R;

public class RationaleDialog {

    private final AlertDialog.Builder builder;

    RationaleDialog(Context context, final g rationale) {
        builder = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.permission_title_rationale)
                .setMessage(R.string.permission_message_rationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.a();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.b();
                    }
                });
    }

    /** Shows the dialog. */
    public void a() {
        builder.show();
    }
}
