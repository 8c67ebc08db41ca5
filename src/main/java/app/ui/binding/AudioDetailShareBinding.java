/*
 * Gives typed access to the dialog_share_to_kind layout, which has a JBUIRoundLinearLayout root
 * and three child views. inflate builds the layout and passes its root to bind, which finds each
 * child by ID and constructs the binding only if all three are present.
 */
package app.ui.binding;

import com.selbera.recording.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AudioDetailShareBinding implements ViewBinding {
  /**
   * bind casts the inflated top view to JBUIRoundLinearLayout, so the layout's top element must be
   * that class or a subclass.
   */
  @NonNull
  public final JBUIRoundLinearLayout root;

  @NonNull
  public final TextView shareAudio;

  @NonNull
  public final JBUIAlphaTextView shareCancel;

  @NonNull
  public final TextView shareText;

  public AudioDetailShareBinding(@NonNull JBUIRoundLinearLayout rootView,
      @NonNull TextView audioDetailShareAudio, @NonNull JBUIAlphaTextView audioDetailShareCancel,
      @NonNull TextView audioDetailShareText) {
    this.root = rootView;
    this.shareAudio = audioDetailShareAudio;
    this.shareCancel = audioDetailShareCancel;
    this.shareText = audioDetailShareText;
  }

  @Override
  @NonNull
  public JBUIRoundLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AudioDetailShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioDetailShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, which keeps root as the inflated layout rather
    // than parent; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_share_to_kind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioDetailShareBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // id holds the ID of the lookup in progress, so a break leaves it naming the first child that
    // was not found.
    missingId: {
      id = R.id.audio_detail_share_audio;
      TextView shareAudio = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shareAudio == null) {
        break missingId;
      }

      id = R.id.audio_detail_share_cancel;
      JBUIAlphaTextView shareCancel = (JBUIAlphaTextView) ViewBindings.findChildViewById(rootView, id);
      if (shareCancel == null) {
        break missingId;
      }

      id = R.id.audio_detail_share_text;
      TextView shareText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      return new AudioDetailShareBinding((JBUIRoundLinearLayout) rootView, shareAudio, shareCancel, shareText);
    }
    // Example: if audio_detail_share_audio is found but audio_detail_share_cancel is not, the
    // message names audio_detail_share_cancel, and audio_detail_share_text is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
