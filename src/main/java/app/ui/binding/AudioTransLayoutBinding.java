/*
 * Holds typed references to the 25 child views of the record_activity_audio_translate layout,
 * whose root is a LinearLayout. inflate builds the view tree and hands its root to bind, and bind
 * can also be called on a root that already exists. bind searches for each child ID in the same
 * order as the fields and the constructor parameters. It stops at the first ID that has no view,
 * turns that ID into its resource name and throws, so a binding is never partly filled. Once
 * built, the object only exposes the views; it keeps no other state and changes nothing.
 */
package app.ui.binding;

import com.selbera.recording.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.zalnevan.jbui.alpha.JBUIAlphaFrameLayout;
import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundConstraintLayout;
import com.zalnevan.jbui.round.JBUIRoundLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AudioTransLayoutBinding implements ViewBinding {
  /**
   * The top LinearLayout of the inflated layout. getRoot returns it, and bind casts the view it
   * receives to this type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView audioTransCrownView;

  @NonNull
  public final LinearLayout audioTransEmptyView;

  @NonNull
  public final TextView audioTransFromComplete;

  /**
   * Three fields share this JBUI round type; bind accepts any view of that class found under each
   * ID.
   */
  @NonNull
  public final JBUIRoundConstraintLayout audioTransFromRecordButton;

  @NonNull
  public final TextView audioTransFromRecordText;

  @NonNull
  public final JBUIAlphaImageView audioTransLanguageExchange;

  @NonNull
  public final TextView audioTransLanguageFrom;

  @NonNull
  public final JBUIAlphaFrameLayout audioTransLanguageFromContainer;

  @NonNull
  public final TextView audioTransLanguageTo;

  @NonNull
  public final JBUIAlphaFrameLayout audioTransLanguageToContainer;

  @NonNull
  public final TextView audioTransNoVipDesc1View;

  @NonNull
  public final TextView audioTransNoVipDesc2View;

  @NonNull
  public final TextView audioTransNoVipLeftTime;

  @NonNull
  public final JBUIRoundConstraintLayout audioTransNovipTipsContainer;

  @NonNull
  public final JBUIAlphaImageView audioTransOpenvipView;

  @NonNull
  public final JBUIRoundLinearLayout audioTransRecordingContainer;

  @NonNull
  public final LottieAnimationView audioTransRecordingLottieView;

  @NonNull
  public final TextView audioTransRecordingTextView;

  @NonNull
  public final RecyclerView audioTransRecyclerView;

  /**
   * Declared as a plain View, so whatever view class sits under this ID passes the lookup. Typed
   * fields are stricter: a view of another class under their ID throws ClassCastException when it
   * is assigned, before the null check runs.
   */
  @NonNull
  public final View audioTransStatusBar;

  @NonNull
  public final JBUIAlphaImageView audioTransTitleBack;

  @NonNull
  public final TextView audioTransTitleView;

  @NonNull
  public final TextView audioTransToComplete;

  @NonNull
  public final JBUIRoundConstraintLayout audioTransToRecordButton;

  @NonNull
  public final TextView audioTransToRecordText;

  public AudioTransLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView audioTransCrownView, @NonNull LinearLayout audioTransEmptyView,
      @NonNull TextView audioTransFromComplete,
      @NonNull JBUIRoundConstraintLayout audioTransFromRecordButton,
      @NonNull TextView audioTransFromRecordText,
      @NonNull JBUIAlphaImageView audioTransLanguageExchange,
      @NonNull TextView audioTransLanguageFrom,
      @NonNull JBUIAlphaFrameLayout audioTransLanguageFromContainer,
      @NonNull TextView audioTransLanguageTo,
      @NonNull JBUIAlphaFrameLayout audioTransLanguageToContainer,
      @NonNull TextView audioTransNoVipDesc1View, @NonNull TextView audioTransNoVipDesc2View,
      @NonNull TextView audioTransNoVipLeftTime,
      @NonNull JBUIRoundConstraintLayout audioTransNovipTipsContainer,
      @NonNull JBUIAlphaImageView audioTransOpenvipView,
      @NonNull JBUIRoundLinearLayout audioTransRecordingContainer,
      @NonNull LottieAnimationView audioTransRecordingLottieView,
      @NonNull TextView audioTransRecordingTextView,
      @NonNull RecyclerView audioTransRecyclerView, @NonNull View audioTransStatusBar,
      @NonNull JBUIAlphaImageView audioTransTitleBack, @NonNull TextView audioTransTitleView,
      @NonNull TextView audioTransToComplete,
      @NonNull JBUIRoundConstraintLayout audioTransToRecordButton,
      @NonNull TextView audioTransToRecordText) {
    this.rootView = rootView;
    this.audioTransCrownView = audioTransCrownView;
    this.audioTransEmptyView = audioTransEmptyView;
    this.audioTransFromComplete = audioTransFromComplete;
    this.audioTransFromRecordButton = audioTransFromRecordButton;
    this.audioTransFromRecordText = audioTransFromRecordText;
    this.audioTransLanguageExchange = audioTransLanguageExchange;
    this.audioTransLanguageFrom = audioTransLanguageFrom;
    this.audioTransLanguageFromContainer = audioTransLanguageFromContainer;
    this.audioTransLanguageTo = audioTransLanguageTo;
    this.audioTransLanguageToContainer = audioTransLanguageToContainer;
    this.audioTransNoVipDesc1View = audioTransNoVipDesc1View;
    this.audioTransNoVipDesc2View = audioTransNoVipDesc2View;
    this.audioTransNoVipLeftTime = audioTransNoVipLeftTime;
    this.audioTransNovipTipsContainer = audioTransNovipTipsContainer;
    this.audioTransOpenvipView = audioTransOpenvipView;
    this.audioTransRecordingContainer = audioTransRecordingContainer;
    this.audioTransRecordingLottieView = audioTransRecordingLottieView;
    this.audioTransRecordingTextView = audioTransRecordingTextView;
    this.audioTransRecyclerView = audioTransRecyclerView;
    this.audioTransStatusBar = audioTransStatusBar;
    this.audioTransTitleBack = audioTransTitleBack;
    this.audioTransTitleView = audioTransTitleView;
    this.audioTransToComplete = audioTransToComplete;
    this.audioTransToRecordButton = audioTransToRecordButton;
    this.audioTransToRecordText = audioTransToRecordText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root LinearLayout given at construction, the view to place in a parent or pass
    // to setContentView.
    return rootView;
  }

  @NonNull
  public static AudioTransLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller adds the returned root wherever it
    // is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioTransLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only and attaching is forced off here. Attaching
    // happens on the next step when asked, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.record_activity_audio_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The new tree goes through the same checks as a root bound directly, so an edited layout
    // missing a child fails here as well.
    return bind(root);
  }

  @NonNull
  public static AudioTransLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block
    // and its resource name is reported.
    int id;
    missingId: {
      // id is set before each lookup so that, when control leaves the block, it still holds the ID
      // that was not found.
      id = R.id.audio_trans_crown_view;
      ImageView audioTransCrownView = ViewBindings.findChildViewById(rootView, id);
      // Each failed check jumps past every later lookup, so only the first missing view is
      // reported even if several are absent.
      if (audioTransCrownView == null) {
        break missingId;
      }

      id = R.id.audio_trans_empty_view;
      LinearLayout audioTransEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (audioTransEmptyView == null) {
        break missingId;
      }

      id = R.id.audio_trans_from_complete;
      TextView audioTransFromComplete = ViewBindings.findChildViewById(rootView, id);
      if (audioTransFromComplete == null) {
        break missingId;
      }

      id = R.id.audio_trans_from_record_button;
      JBUIRoundConstraintLayout audioTransFromRecordButton = ViewBindings.findChildViewById(rootView, id);
      if (audioTransFromRecordButton == null) {
        break missingId;
      }

      id = R.id.audio_trans_from_record_text;
      TextView audioTransFromRecordText = ViewBindings.findChildViewById(rootView, id);
      if (audioTransFromRecordText == null) {
        break missingId;
      }

      // Example: if the first five lookups succeed and the language exchange view is absent, id
      // still holds R.id.audio_trans_language_exchange when the block is left, and the message
      // names that resource.
      id = R.id.audio_trans_language_exchange;
      JBUIAlphaImageView audioTransLanguageExchange = ViewBindings.findChildViewById(rootView, id);
      if (audioTransLanguageExchange == null) {
        break missingId;
      }

      id = R.id.audio_trans_language_from;
      TextView audioTransLanguageFrom = ViewBindings.findChildViewById(rootView, id);
      if (audioTransLanguageFrom == null) {
        break missingId;
      }

      id = R.id.audio_trans_language_from_container;
      JBUIAlphaFrameLayout audioTransLanguageFromContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioTransLanguageFromContainer == null) {
        break missingId;
      }

      id = R.id.audio_trans_language_to;
      TextView audioTransLanguageTo = ViewBindings.findChildViewById(rootView, id);
      if (audioTransLanguageTo == null) {
        break missingId;
      }

      id = R.id.audio_trans_language_to_container;
      JBUIAlphaFrameLayout audioTransLanguageToContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioTransLanguageToContainer == null) {
        break missingId;
      }

      // The two description text views have separate IDs and separate checks; either one missing
      // stops the binding.
      id = R.id.audio_trans_no_vip_desc1_view;
      TextView audioTransNoVipDesc1View = ViewBindings.findChildViewById(rootView, id);
      if (audioTransNoVipDesc1View == null) {
        break missingId;
      }

      id = R.id.audio_trans_no_vip_desc2_view;
      TextView audioTransNoVipDesc2View = ViewBindings.findChildViewById(rootView, id);
      if (audioTransNoVipDesc2View == null) {
        break missingId;
      }

      id = R.id.audio_trans_no_vip_left_time;
      TextView audioTransNoVipLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (audioTransNoVipLeftTime == null) {
        break missingId;
      }

      id = R.id.audio_trans_novip_tips_container;
      JBUIRoundConstraintLayout audioTransNovipTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioTransNovipTipsContainer == null) {
        break missingId;
      }

      id = R.id.audio_trans_openvip_view;
      JBUIAlphaImageView audioTransOpenvipView = ViewBindings.findChildViewById(rootView, id);
      if (audioTransOpenvipView == null) {
        break missingId;
      }

      id = R.id.audio_trans_recording_container;
      JBUIRoundLinearLayout audioTransRecordingContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioTransRecordingContainer == null) {
        break missingId;
      }

      // A LottieAnimationView is needed under this ID; a plain ImageView here would fail the typed
      // assignment rather than return null.
      id = R.id.audio_trans_recording_lottie_view;
      LottieAnimationView audioTransRecordingLottieView = ViewBindings.findChildViewById(rootView, id);
      if (audioTransRecordingLottieView == null) {
        break missingId;
      }

      id = R.id.audio_trans_recording_text_view;
      TextView audioTransRecordingTextView = ViewBindings.findChildViewById(rootView, id);
      if (audioTransRecordingTextView == null) {
        break missingId;
      }

      id = R.id.audio_trans_recycler_view;
      RecyclerView audioTransRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (audioTransRecyclerView == null) {
        break missingId;
      }

      // Being typed View, this check fails only when no view at all carries the ID.
      id = R.id.audio_trans_status_bar;
      View audioTransStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (audioTransStatusBar == null) {
        break missingId;
      }

      id = R.id.audio_trans_title_back;
      JBUIAlphaImageView audioTransTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (audioTransTitleBack == null) {
        break missingId;
      }

      id = R.id.audio_trans_title_view;
      TextView audioTransTitleView = ViewBindings.findChildViewById(rootView, id);
      if (audioTransTitleView == null) {
        break missingId;
      }

      id = R.id.audio_trans_to_complete;
      TextView audioTransToComplete = ViewBindings.findChildViewById(rootView, id);
      if (audioTransToComplete == null) {
        break missingId;
      }

      id = R.id.audio_trans_to_record_button;
      JBUIRoundConstraintLayout audioTransToRecordButton = ViewBindings.findChildViewById(rootView, id);
      if (audioTransToRecordButton == null) {
        break missingId;
      }

      id = R.id.audio_trans_to_record_text;
      TextView audioTransToRecordText = ViewBindings.findChildViewById(rootView, id);
      if (audioTransToRecordText == null) {
        break missingId;
      }

      // Reached only when all 25 lookups returned views. The arguments follow the constructor's
      // parameter order, and a swap between two arguments of the same type would still compile but
      // wire the wrong views.
      return new AudioTransLayoutBinding((LinearLayout) rootView, audioTransCrownView,
          audioTransEmptyView, audioTransFromComplete, audioTransFromRecordButton,
          audioTransFromRecordText, audioTransLanguageExchange, audioTransLanguageFrom,
          audioTransLanguageFromContainer, audioTransLanguageTo, audioTransLanguageToContainer,
          audioTransNoVipDesc1View, audioTransNoVipDesc2View, audioTransNoVipLeftTime,
          audioTransNovipTipsContainer, audioTransOpenvipView, audioTransRecordingContainer,
          audioTransRecordingLottieView, audioTransRecordingTextView, audioTransRecyclerView,
          audioTransStatusBar, audioTransTitleBack, audioTransTitleView, audioTransToComplete,
          audioTransToRecordButton, audioTransToRecordText);
    }
    // Reached only through a break, so id names the lookup that failed. getResourceName gives the
    // package:type/name form that appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, not as a
    // null field on the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
