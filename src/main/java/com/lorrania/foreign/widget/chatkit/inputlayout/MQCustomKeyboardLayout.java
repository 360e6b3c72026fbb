package com.lorrania.foreign.widget.chatkit.inputlayout;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrania.foreign.R;

import java.io.File;

/**
 * The voice panel under the chat: hold the button to record, release to send. A recording under
 * one second is dropped (onAudioRecorderTooShort); no microphone permission, or a recorder that
 * will not start, gives onAudioRecorderNoPermission.
 */
public class MQCustomKeyboardLayout extends FrameLayout {

    public interface Callback {
        void onAudioRecorderFinish(int recordTime, String filePath);

        void onAudioRecorderTooShort();

        void onAudioRecorderNoPermission();

        void scrollContentToBottom();
    }

    private Activity activity;
    private EditText editText;
    private Callback callback;
    private final TextView recordButton;
    private MediaRecorder recorder;
    private File recordFile;
    private long recordStart;

    public MQCustomKeyboardLayout(Context context) {
        this(context, null);
    }

    public MQCustomKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recordButton = new TextView(context);
        recordButton.setGravity(Gravity.CENTER);
        recordButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        recordButton.setText(R.string.mq_hold_to_talk);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        recordButton.setPadding(pad, pad, pad, pad);
        recordButton.setBackgroundColor(getResources().getColor(R.color.bg_grey));
        addView(recordButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        recordButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRecord();
                        break;
                    case MotionEvent.ACTION_UP:
                        stopRecord(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        stopRecord(false);
                        break;
                }
                return true;
            }
        });
    }

    public void init(Activity activity, EditText editText, Callback callback) {
        this.activity = activity;
        this.editText = editText;
        this.callback = callback;
    }

    /**
     * With the voice panel showing, the soft keyboard is hidden; with it gone, the keyboard comes
     * back for the text field, if there is one.
     */
    public void toggleVoiceOriginKeyboard() {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getVisibility() == VISIBLE) {
            View focus = activity.getCurrentFocus();
            imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : getWindowToken(), 0);
        } else if (editText != null) {
            editText.requestFocus();
            imm.showSoftInput(editText, 0);
        }
    }

    private void startRecord() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (callback != null) callback.onAudioRecorderNoPermission();
            return;
        }
        File dir = new File(getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir(), "voice");
        dir.mkdirs();
        recordFile = new File(dir, System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            recordFile.delete();
            if (callback != null) callback.onAudioRecorderNoPermission();
            return;
        }
        recordStart = System.currentTimeMillis();
        recordButton.setText(R.string.mq_release_to_send);
        if (callback != null) callback.scrollContentToBottom();
    }

    private void stopRecord(boolean send) {
        if (recorder == null) return;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        recorder.release();
        recorder = null;
        recordButton.setText(R.string.mq_hold_to_talk);
        int seconds = (int) ((System.currentTimeMillis() - recordStart) / 1000);
        if (!send) {
            recordFile.delete();
        } else if (!stopped || seconds < 1) {
            recordFile.delete();
            if (callback != null) callback.onAudioRecorderTooShort();
        } else if (callback != null) {
            callback.onAudioRecorderFinish(seconds, recordFile.getAbsolutePath());
        }
    }
}
