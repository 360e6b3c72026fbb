package com.lorrania.foreign.widget.searchview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrania.foreign.R;
import com.lorrania.foreign.ui.attachments.fragment.AttachmentSearchFragment;
import com.lorrania.foreign.ui.contacts.fragment.ContactSearchFragment;
import com.lorrania.foreign.ui.email.fragment.EmailSearchFragment;
import com.lorrania.foreign.widget.searchview.anim.CircularAnim;
import com.lorrania.foreign.widget.searchview.callback.OnSearchClickListener;

/**
 * Full-screen search: a search box over the result page of its mode (1001 mail, 1002 contacts,
 * 1003 attachments). Every keyword typed or submitted goes to that page and to the listener set
 * here.
 */
public class SearchDialogFragment extends DialogFragment {

    private int mode;
    private OnSearchClickListener onSearchClickListener;
    private EditText editText;
    private View searchBtn;
    private View root;
    private final CircularAnim circularAnim = new CircularAnim();

    public static SearchDialogFragment newInstance(int mode) {
        SearchDialogFragment fragment = new SearchDialogFragment();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnSearchClickListener(OnSearchClickListener onSearchClickListener) {
        this.onSearchClickListener = onSearchClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.AppTheme);
        mode = getArguments() != null ? getArguments().getInt("mode") : 1001;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.dialog_search, container, false);
        editText = (EditText) root.findViewById(R.id.search_edit);
        searchBtn = root.findViewById(R.id.search_btn);
        root.findViewById(R.id.search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAndDismiss();
            }
        });
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search();
            }
        });
        if (getChildFragmentManager().findFragmentById(R.id.search_container) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.search_container, createResultFragment()).commit();
        }
        root.post(new Runnable() {
            @Override
            public void run() {
                if (root.isAttachedToWindow()) circularAnim.show(searchBtn, root);
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        editText.requestFocus();
    }

    private Fragment createResultFragment() {
        switch (mode) {
            case 1002:
                return new ContactSearchFragment();
            case 1003:
                return AttachmentSearchFragment.newInstance();
            default:
                return new EmailSearchFragment();
        }
    }

    private OnSearchClickListener resultListener() {
        Fragment f = getChildFragmentManager().findFragmentById(R.id.search_container);
        if (f instanceof EmailSearchFragment) return ((EmailSearchFragment) f).getSearchClickListener();
        if (f instanceof ContactSearchFragment) return ((ContactSearchFragment) f).getSearchClickListener();
        if (f instanceof AttachmentSearchFragment) return ((AttachmentSearchFragment) f).getSearchClickListener();
        return null;
    }

    private void search() {
        String keyword = editText.getText().toString();
        OnSearchClickListener listener = resultListener();
        if (listener != null) listener.OnSearchClick(keyword);
        if (onSearchClickListener != null) onSearchClickListener.OnSearchClick(keyword);
    }

    private void hideAndDismiss() {
        circularAnim.setAnimListener(new CircularAnim.AnimListener() {
            @Override
            public void onHideAnimationEnd() {
                dismissAllowingStateLoss();
            }

            @Override
            public void onShowAnimationEnd() {
            }
        });
        if (root.isAttachedToWindow()) {
            circularAnim.hide(searchBtn, root);
        } else {
            dismissAllowingStateLoss();
        }
    }
}
