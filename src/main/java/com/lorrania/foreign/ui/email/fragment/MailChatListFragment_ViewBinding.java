/*
 * Wires the mail chat screen's views into fields of MailChatListFragment and sends clicks on eight
 * controls to its one onClick method. The constructor looks up each view by id in the inflated
 * source and casts it to the field's type. For each clickable view it also keeps the raw View in a
 * private field, so unbind can detach the listener later. unbind nulls the fragment's fields,
 * removes the eight listeners and drops the target; it must follow construction and can run only
 * once.
 */
package com.lorrania.foreign.ui.email.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrania.foreign.R;
import com.lorrania.foreign.widget.TitleHeaderBar;
import com.lorrania.foreign.widget.chatkit.inputlayout.MQCustomKeyboardLayout;
import com.stfalcon.chatkit.messages.MessagesList;

public class MailChatListFragment_ViewBinding<T extends MailChatListFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the send button view apart from target.sendTextBtn because unbind nulls the fragment's
   * fields before it clears listeners, and it still needs these references then.
   */
  private View sendTextBtnView;

  private View photoSelectBtnView;

  private View micSelectBtnView;

  private View fileSelectBtnView;

  private View replayBtnView;

  private View replayAllBtnView;

  private View forwardBtnView;

  /**
   * The delete button has no matching fragment field, so this is the only reference to it and the
   * only way unbind can reach its listener.
   */
  private View deleteBtnView;

  /**
   * Must run on the UI thread with a source view that already holds every id looked up here; a
   * missing id makes the lookup throw, and the quoted string names the field or method that needed
   * it.
   */
  @UiThread
  public MailChatListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mHeaderBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'mHeaderBar'", TitleHeaderBar.class);
    target.messagesList = Utils.findRequiredViewAsType(source, R.id.messagesList, "field 'messagesList'", MessagesList.class);
    // Uses findRequiredView and then castView instead of one typed lookup, because the untyped
    // view is also kept and given a click listener.
    view = Utils.findRequiredView(source, R.id.send_text_btn, "field 'sendTextBtn' and method 'onClick'");
    target.sendTextBtn = Utils.castView(view, R.id.send_text_btn, "field 'sendTextBtn'", TextView.class);
    sendTextBtnView = view;
    // Every listener calls the same target.onClick, and the clicked view v is the only input that
    // tells the buttons apart; the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.photoSelectIv = Utils.findRequiredViewAsType(source, R.id.photo_select_iv, "field 'photoSelectIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.photo_select_btn, "field 'mPhotoSelectBtn' and method 'onClick'");
    target.mPhotoSelectBtn = Utils.castView(view, R.id.photo_select_btn, "field 'mPhotoSelectBtn'", RelativeLayout.class);
    photoSelectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mVoiceSelectImg = Utils.findRequiredViewAsType(source, R.id.conversation_voice_img, "field 'mVoiceSelectImg'", ImageView.class);
    // Kept as a plain View because no type is requested, so no cast check happens.
    target.mVoiceSelectIndicator = Utils.findRequiredView(source, R.id.conversation_voice_indicator, "field 'mVoiceSelectIndicator'");
    view = Utils.findRequiredView(source, R.id.mic_select_btn, "field 'mVoiceBtn' and method 'onClick'");
    target.mVoiceBtn = Utils.castView(view, R.id.mic_select_btn, "field 'mVoiceBtn'", RelativeLayout.class);
    micSelectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.fileSelectImage = Utils.findRequiredViewAsType(source, R.id.file_select_image, "field 'fileSelectImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.file_select_btn, "field 'mFileSelectBtn' and method 'onClick'");
    target.mFileSelectBtn = Utils.castView(view, R.id.file_select_btn, "field 'mFileSelectBtn'", RelativeLayout.class);
    fileSelectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCustomKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.customKeyboardLayout, "field 'mCustomKeyboardLayout'", MQCustomKeyboardLayout.class);
    target.chatBottomToolbar = Utils.findRequiredViewAsType(source, R.id.chat_bottom_toolbar, "field 'chatBottomToolbar'", LinearLayout.class);
    target.chatBottomEditBar = Utils.findRequiredViewAsType(source, R.id.chat_bottom_edit_bar, "field 'chatBottomEditBar'", LinearLayout.class);
    target.bubbleBottomBar = Utils.findRequiredView(source, R.id.view_chat_bottom_bubble_bar, "field 'bubbleBottomBar'");
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_replay, "field 'btnReplay' and method 'onClick'");
    target.btnReplay = Utils.castView(view, R.id.btn_replay, "field 'btnReplay'", Button.class);
    replayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_replay_all, "field 'btnReplayAll' and method 'onClick'");
    target.btnReplayAll = Utils.castView(view, R.id.btn_replay_all, "field 'btnReplayAll'", Button.class);
    replayAllBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forward, "field 'btnForward' and method 'onClick'");
    target.btnForward = Utils.castView(view, R.id.btn_forward, "field 'btnForward'", Button.class);
    forwardBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the listener is bound here: there is no fragment field, so the view is not cast and
    // reaches onClick only through v.
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    deleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so a second unbind fails here instead of touching views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields lets the fragment outlive its view hierarchy without holding on to the
    // views.
    target.mHeaderBar = null;
    target.messagesList = null;
    target.sendTextBtn = null;
    target.photoSelectIv = null;
    target.mPhotoSelectBtn = null;
    target.mVoiceSelectImg = null;
    target.mVoiceSelectIndicator = null;
    target.mVoiceBtn = null;
    target.fileSelectImage = null;
    target.mFileSelectBtn = null;
    target.mCustomKeyboardLayout = null;
    target.chatBottomToolbar = null;
    target.chatBottomEditBar = null;
    target.bubbleBottomBar = null;
    target.progressbar = null;
    target.btnReplay = null;
    target.btnReplayAll = null;
    target.btnForward = null;

    // Listeners are removed through the stored views, not the target fields, because those were
    // just nulled; each anonymous listener holds the target, so a listener left in place would
    // keep the fragment reachable from the view.
    sendTextBtnView.setOnClickListener(null);
    sendTextBtnView = null;
    photoSelectBtnView.setOnClickListener(null);
    photoSelectBtnView = null;
    micSelectBtnView.setOnClickListener(null);
    micSelectBtnView = null;
    fileSelectBtnView.setOnClickListener(null);
    fileSelectBtnView = null;
    replayBtnView.setOnClickListener(null);
    replayBtnView = null;
    replayAllBtnView.setOnClickListener(null);
    replayAllBtnView = null;
    forwardBtnView.setOnClickListener(null);
    forwardBtnView = null;
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;

    this.target = null;
  }
}
