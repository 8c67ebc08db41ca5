/*
 * Binds the audio more dialog layout, exposing its cancel text view and its list as typed fields.
 * Callers use either inflate overload, or bind on an existing view. bind checks the cancel view
 * first and then the list, so when both are absent the exception names the cancel view's id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AudioMoreDialogBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundLinearLayout rootView;

  @NonNull
  public final JBUIRoundTextView audioMoreCancelView;

  @NonNull
  public final RecyclerView audioMoreRecyclerView;

  public AudioMoreDialogBinding(@NonNull JBUIRoundLinearLayout rootView,
      @NonNull JBUIRoundTextView audioMoreCancelView,
      @NonNull RecyclerView audioMoreRecyclerView) {
    this.rootView = rootView;
    this.audioMoreCancelView = audioMoreCancelView;
    this.audioMoreRecyclerView = audioMoreRecyclerView;
  }

  @Override
  @NonNull
  public JBUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioMoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to apply to, so whoever hosts
    // the view decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioMoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below so that root is always the inflated layout, not the parent.
    View root = inflater.inflate(R.layout.swrd_dialog_audio_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioMoreDialogBinding bind(@NonNull View rootView) {
    // The last id looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.audio_more_cancel_view;
      JBUIRoundTextView audioMoreCancelView = ViewBindings.findChildViewById(rootView, id);
      if (audioMoreCancelView == null) {
        break missingId;
      }

      id = R.id.audio_more_recycler_view;
      RecyclerView audioMoreRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (audioMoreRecyclerView == null) {
        break missingId;
      }

      // rootView must itself be the layout's round linear layout; any other root type fails this
      // cast.
      return new AudioMoreDialogBinding((JBUIRoundLinearLayout) rootView, audioMoreCancelView,
          audioMoreRecyclerView);
    }
    // getResourceName yields the full package:type/entry name, for example one ending in
    // id/audio_more_cancel_view when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
