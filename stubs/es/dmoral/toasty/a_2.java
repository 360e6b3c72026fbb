// Stand-in for Toasty (es.dmoral.toasty), which no registry serves: a_2.a(context, text,
// duration) = Toasty.normal, a Toast whose view is a TextView with id toast_text.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrania.foreign.R;

public class a_2 {

    public static Toast a(Context context, CharSequence message, int duration) {
        TextView text = new TextView(context);
        text.setId(R.id.toast_text);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC353A3E);
        bg.setCornerRadius(pad * 2);
        text.setBackground(bg);
        Toast toast = new Toast(context);
        toast.setView(text);
        toast.setDuration(duration);
        return toast;
    }
}
