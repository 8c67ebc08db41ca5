/*
 * Gives typed access to the views of the record_activity_audio_detail layout, so callers use
 * fields instead of repeated id lookups. Either inflate overload builds the view tree from that
 * layout and passes its root to bind. bind finds each of the nineteen child views by id in a fixed
 * order, and only when every lookup succeeds does it call the constructor. The first id that finds
 * nothing stops bind and raises a NullPointerException naming that id, so a binding returned by
 * bind never has a null field. getRoot hands back the same LinearLayout that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.selbera.recording.R;
import com.selbera.recording.module.audiofuc.detail.widget.SwrdAudioControlView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Every field is final
 * and set once in the constructor, so one binding stays tied to one view tree for its whole life.
 */
public final class AudioDetailBinding2 implements ViewBinding {
  /**
   * This is the very object passed to bind, cast to LinearLayout, not a child found by id.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backwardView;

  @NonNull
  public final EditText contentView;

  @NonNull
  public final ImageView forwardView;

  @NonNull
  public final LinearLayout keyboardHiddenView;

  /**
   * Declared as the app's SwrdAudioControlView, so if the view with this id has another class,
   * bind fails with a ClassCastException rather than the missing-id message.
   */
  @NonNull
  public final SwrdAudioControlView keyboardShowView;

  @NonNull
  public final JBUIRoundTextView nonButtonView;

  @NonNull
  public final LinearLayout nonContainer;

  @NonNull
  public final ImageView nonImageView;

  @NonNull
  public final TextView nonTextView;

  @NonNull
  public final AppCompatSeekBar playSeekbar;

  @NonNull
  public final TextView playTime;

  @NonNull
  public final ImageView playView;

  @NonNull
  public final ImageView speedView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final JBUIAlphaImageView titleBack;

  @NonNull
  public final JBUIAlphaTextView titleSave;

  @NonNull
  public final JBUIAlphaTextView titleView;

  @NonNull
  public final RecyclerView toolsView;

  @NonNull
  public final TextView totalTime;

  public AudioDetailBinding2(@NonNull LinearLayout rootView,
      @NonNull ImageView audioDetailBackwardView, @NonNull EditText audioDetailContentView,
      @NonNull ImageView audioDetailForwardView,
      @NonNull LinearLayout audioDetailKeyboardHiddenView,
      @NonNull SwrdAudioControlView audioDetailKeyboardShowView,
      @NonNull JBUIRoundTextView audioDetailNonButtonView,
      @NonNull LinearLayout audioDetailNonContainer, @NonNull ImageView audioDetailNonImageView,
      @NonNull TextView audioDetailNonTextView, @NonNull AppCompatSeekBar audioDetailPlaySeekbar,
      @NonNull TextView audioDetailPlayTime, @NonNull ImageView audioDetailPlayView,
      @NonNull ImageView audioDetailSpeedView, @NonNull View audioDetailStatusBar,
      @NonNull JBUIAlphaImageView audioDetailTitleBack,
      @NonNull JBUIAlphaTextView audioDetailTitleSave,
      @NonNull JBUIAlphaTextView audioDetailTitleView, @NonNull RecyclerView audioDetailToolsView,
      @NonNull TextView audioDetailTotalTime) {
    this.rootView = rootView;
    this.backwardView = audioDetailBackwardView;
    this.contentView = audioDetailContentView;
    this.forwardView = audioDetailForwardView;
    this.keyboardHiddenView = audioDetailKeyboardHiddenView;
    this.keyboardShowView = audioDetailKeyboardShowView;
    this.nonButtonView = audioDetailNonButtonView;
    this.nonContainer = audioDetailNonContainer;
    this.nonImageView = audioDetailNonImageView;
    this.nonTextView = audioDetailNonTextView;
    this.playSeekbar = audioDetailPlaySeekbar;
    this.playTime = audioDetailPlayTime;
    this.playView = audioDetailPlayView;
    this.speedView = audioDetailSpeedView;
    this.statusBar = audioDetailStatusBar;
    this.titleBack = audioDetailTitleBack;
    this.titleSave = audioDetailTitleSave;
    this.titleView = audioDetailTitleView;
    this.toolsView = audioDetailToolsView;
    this.totalTime = audioDetailTotalTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioDetailBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a parent
    // until someone adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true. The parent is passed only
    // so the inflater can build layout params that suit it, and the add is done by hand just
    // below. When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.record_activity_audio_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run on the inflated tree itself, so the result is the same whether or not the
    // root was attached.
    return bind(root);
  }

  @NonNull
  public static AudioDetailBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report its resource name.
    int id;
    // Leaving this block by break skips the return, so only a run through all nineteen checks
    // builds a binding.
    missingId: {
      id = R.id.audio_detail_backward_view;
      ImageView backwardView = ViewBindings.findChildViewById(rootView, id);
      if (backwardView == null) {
        break missingId;
      }

      id = R.id.audio_detail_content_view;
      EditText contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.audio_detail_forward_view;
      ImageView forwardView = ViewBindings.findChildViewById(rootView, id);
      if (forwardView == null) {
        break missingId;
      }

      id = R.id.audio_detail_keyboard_hidden_view;
      LinearLayout keyboardHiddenView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardHiddenView == null) {
        break missingId;
      }

      id = R.id.audio_detail_keyboard_show_view;
      SwrdAudioControlView keyboardShowView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardShowView == null) {
        break missingId;
      }

      id = R.id.audio_detail_non_button_view;
      JBUIRoundTextView nonButtonView = ViewBindings.findChildViewById(rootView, id);
      if (nonButtonView == null) {
        break missingId;
      }

      id = R.id.audio_detail_non_container;
      LinearLayout nonContainer = ViewBindings.findChildViewById(rootView, id);
      if (nonContainer == null) {
        break missingId;
      }

      id = R.id.audio_detail_non_image_view;
      ImageView nonImageView = ViewBindings.findChildViewById(rootView, id);
      if (nonImageView == null) {
        break missingId;
      }

      id = R.id.audio_detail_non_text_view;
      TextView nonTextView = ViewBindings.findChildViewById(rootView, id);
      if (nonTextView == null) {
        break missingId;
      }

      // Checks run in this fixed order, so when several views are absent the error names the first
      // one. For example, if both audio_detail_play_seekbar and audio_detail_total_time are
      // missing, the message carries the play_seekbar name.
      id = R.id.audio_detail_play_seekbar;
      AppCompatSeekBar playSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (playSeekbar == null) {
        break missingId;
      }

      id = R.id.audio_detail_play_time;
      TextView playTime = ViewBindings.findChildViewById(rootView, id);
      if (playTime == null) {
        break missingId;
      }

      id = R.id.audio_detail_play_view;
      ImageView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.audio_detail_speed_view;
      ImageView speedView = ViewBindings.findChildViewById(rootView, id);
      if (speedView == null) {
        break missingId;
      }

      id = R.id.audio_detail_status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.audio_detail_title_back;
      JBUIAlphaImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.audio_detail_title_save;
      JBUIAlphaTextView titleSave = ViewBindings.findChildViewById(rootView, id);
      if (titleSave == null) {
        break missingId;
      }

      id = R.id.audio_detail_title_view;
      JBUIAlphaTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.audio_detail_tools_view;
      RecyclerView toolsView = ViewBindings.findChildViewById(rootView, id);
      if (toolsView == null) {
        break missingId;
      }

      id = R.id.audio_detail_total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root class throws
      // ClassCastException here, after all the child lookups have already succeeded.
      return new AudioDetailBinding2((LinearLayout) rootView, backwardView, contentView,
          forwardView, keyboardHiddenView, keyboardShowView, nonButtonView, nonContainer,
          nonImageView, nonTextView, playSeekbar, playTime, playView, speedView, statusBar,
          titleBack, titleSave, titleView, toolsView, totalTime);
    }
    // Reached only through a break, when id still holds the id of the failed lookup.
    // getResourceName turns it into the package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning a partly filled binding, is what keeps every field of a
    // bound instance non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
