/*
 * Binds the compose-mail fragment's widgets by resource id and routes their clicks to it, using
 * Butter Knife's generated-binding pattern. The constructor finds each required view in the given
 * root, stores it in a target field, and for seven views installs a listener that forwards to the
 * fragment's single onClick. Five of those are the format bar's toggle buttons; the other two, the
 * add-contact and add-attachment icons, are bound for clicks only and never become fragment
 * fields. unbind must be called exactly once: it nulls the fragment fields, detaches every
 * listener and marks the binder as spent.
 */
package com.lorrania.foreign.ui.email.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrania.foreign.R;
import com.lorrania.foreign.widget.TitleHeaderBar;
import com.lorrania.foreign.widget.editflowlayout.EditListFlowLayout;

import org.wordpress.android.editor.EditorWebViewAbstract;
import org.wordpress.android.editor.RippleToggleButton;

/**
 * The target is retained so unbind can undo exactly what the constructor set on it.
 */
public class WriteEmailFragment_ViewBinding<T extends WriteEmailFragment> implements Unbinder {
    /**
     * Null after unbind; this null is the sole guard against unbinding twice.
     */
    protected T target;
    /**
     * Kept only for views that receive a click listener, so unbind can remove it later.
     */
    private View formatBarBoldButtonView;
    private View formatBarItalicButtonView;
    private View formatBarQuoteButtonView;
    private View formatBarUlButtonView;
    private View formatBarOlButtonView;
    /**
     * These two have no counterpart field in the fragment, so this class holds the only reference
     * through which their listeners can be removed.
     */
    private View addContactView;
    private View attachAddView;

    @UiThread
    public WriteEmailFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the description text, if the id is missing from
        // the layout or the view has the wrong class.
        target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", TitleHeaderBar.class);
        target.toEditListFlow = Utils.findRequiredViewAsType(source, R.id.toEditListFlow, "field 'toEditListFlow'", EditListFlowLayout.class);
        target.ccEditListFlow = Utils.findRequiredViewAsType(source, R.id.ccEditListFlow, "field 'ccEditListFlow'", EditListFlowLayout.class);
        target.bcEditListFlow = Utils.findRequiredViewAsType(source, R.id.bcEditListFlow, "field 'bcEditListFlow'", EditListFlowLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.nested_web, "field 'mWebView'", EditorWebViewAbstract.class);
        // barView, ccLine and bcLine are bound as plain View, so no class check is made for them.
        target.barView = Utils.findRequiredView(source, R.id.format_bar, "field 'barView'");
        // Toggle buttons take two steps, lookup then castView, because the view is needed both as
        // a typed field and as a plain View carrying the listener.
        View formatBarBoldButtonSource = Utils.findRequiredView(source, R.id.format_bar_button_bold, "field 'formatBarButtonBold' and method 'onClick'");
        target.formatBarButtonBold = Utils.castView(formatBarBoldButtonSource, R.id.format_bar_button_bold, "field 'formatBarButtonBold'", RippleToggleButton.class);
        formatBarBoldButtonView = formatBarBoldButtonSource;
        // All clickable views share target.onClick, which must distinguish them by view id; the
        // debouncing listener ignores a repeat click arriving before the previous one is handled.
        formatBarBoldButtonSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Capturing target here means the view keeps the fragment reachable until unbind
                // detaches this listener.
                target.onClick(view);
            }
        });
        View formatBarItalicButtonSource = Utils.findRequiredView(source, R.id.format_bar_button_italic, "field 'formatBarButtonItalic' and method 'onClick'");
        target.formatBarButtonItalic = Utils.castView(formatBarItalicButtonSource, R.id.format_bar_button_italic, "field 'formatBarButtonItalic'", RippleToggleButton.class);
        formatBarItalicButtonView = formatBarItalicButtonSource;
        formatBarItalicButtonSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View formatBarQuoteButtonSource = Utils.findRequiredView(source, R.id.format_bar_button_quote, "field 'formatBarButtonQuote' and method 'onClick'");
        target.formatBarButtonQuote = Utils.castView(formatBarQuoteButtonSource, R.id.format_bar_button_quote, "field 'formatBarButtonQuote'", RippleToggleButton.class);
        formatBarQuoteButtonView = formatBarQuoteButtonSource;
        formatBarQuoteButtonSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View formatBarUlButtonSource = Utils.findRequiredView(source, R.id.format_bar_button_ul, "field 'formatBarButtonUl' and method 'onClick'");
        target.formatBarButtonUl = Utils.castView(formatBarUlButtonSource, R.id.format_bar_button_ul, "field 'formatBarButtonUl'", RippleToggleButton.class);
        formatBarUlButtonView = formatBarUlButtonSource;
        formatBarUlButtonSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View formatBarOlButtonSource = Utils.findRequiredView(source, R.id.format_bar_button_ol, "field 'formatBarButtonOl' and method 'onClick'");
        target.formatBarButtonOl = Utils.castView(formatBarOlButtonSource, R.id.format_bar_button_ol, "field 'formatBarButtonOl'", RippleToggleButton.class);
        formatBarOlButtonView = formatBarOlButtonSource;
        formatBarOlButtonSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Subject, cc and bcc rows and the selection list are plain fields with no listener.
        target.themeEt = Utils.findRequiredViewAsType(source, R.id.theme_et, "field 'themeEt'", EditText.class);
        target.ccRl = Utils.findRequiredViewAsType(source, R.id.cc_rl, "field 'ccRl'", RelativeLayout.class);
        target.ccLine = Utils.findRequiredView(source, R.id.cc_line, "field 'ccLine'");
        target.bcRl = Utils.findRequiredViewAsType(source, R.id.bc_rl, "field 'bcRl'", RelativeLayout.class);
        target.bcLine = Utils.findRequiredView(source, R.id.bc_line, "field 'bcLine'");
        target.selRecyleView = Utils.findRequiredViewAsType(source, R.id.selRecyleView, "field 'selRecyleView'", RecyclerView.class);
        // The description mentions only the method because this view is looked up solely for its
        // click and is not assigned to the fragment.
        View addContactSource = Utils.findRequiredView(source, R.id.imv_to_add_contact, "method 'onClick'");
        addContactView = addContactSource;
        addContactSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Same click-only binding as the add-contact icon, again dispatched to the shared onClick.
        View attachAddSource = Utils.findRequiredView(source, R.id.imv_attach_add, "method 'onClick'");
        attachAddView = attachAddSource;
        attachAddSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Rejects a second call with a clear message before any of the already-nulled view fields
        // below would throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing each field leaves the fragment with no references into the discarded view tree.
        target.headerBar = null;
        target.toEditListFlow = null;
        target.ccEditListFlow = null;
        target.bcEditListFlow = null;
        target.mWebView = null;
        target.barView = null;
        target.formatBarButtonBold = null;
        target.formatBarButtonItalic = null;
        target.formatBarButtonQuote = null;
        target.formatBarButtonUl = null;
        target.formatBarButtonOl = null;
        target.themeEt = null;
        target.ccRl = null;
        target.ccLine = null;
        target.bcRl = null;
        target.bcLine = null;
        target.selRecyleView = null;

        // Listeners are removed before their views are dropped; otherwise each view would still
        // point back at the fragment through the captured target.
        formatBarBoldButtonView.setOnClickListener(null);
        formatBarBoldButtonView = null;
        formatBarItalicButtonView.setOnClickListener(null);
        formatBarItalicButtonView = null;
        formatBarQuoteButtonView.setOnClickListener(null);
        formatBarQuoteButtonView = null;
        formatBarUlButtonView.setOnClickListener(null);
        formatBarUlButtonView = null;
        formatBarOlButtonView.setOnClickListener(null);
        formatBarOlButtonView = null;
        // The click-only views are released here as well, since only this binder ever referenced
        // them.
        addContactView.setOnClickListener(null);
        addContactView = null;
        attachAddView.setOnClickListener(null);
        attachAddView = null;

        // Clearing target last arms the null check at the top against any further call.
        this.target = null;
    }
}
