/*
 * Binds the rename dialog layout: cancel and confirm round text views, an editable text field and
 * a title. inflate creates the tree and passes it to bind, which resolves the four children in the
 * order cancel, confirm, edit, title. It returns a binding only when every lookup succeeded;
 * otherwise it throws, naming the id of the first absent view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnevan.jbui.round.JBUIRoundConstraintLayout;
import com.zalnevan.jbui.round.JBUIRoundEditText;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AudioRenameDialogBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundConstraintLayout rootView;

  @NonNull
  public final JBUIRoundTextView audioRenameCancelView;

  @NonNull
  public final JBUIRoundTextView audioRenameConfirmView;

  @NonNull
  public final JBUIRoundEditText audioRenameEditView;

  @NonNull
  public final TextView audioRenameTitleView;

  /**
   * Does no null checks; bind passes only views it actually found.
   */
  public AudioRenameDialogBinding(@NonNull JBUIRoundConstraintLayout rootView,
      @NonNull JBUIRoundTextView audioRenameCancelView,
      @NonNull JBUIRoundTextView audioRenameConfirmView,
      @NonNull JBUIRoundEditText audioRenameEditView, @NonNull TextView audioRenameTitleView) {
    this.rootView = rootView;
    this.audioRenameCancelView = audioRenameCancelView;
    this.audioRenameConfirmView = audioRenameConfirmView;
    this.audioRenameEditView = audioRenameEditView;
    this.audioRenameTitleView = audioRenameTitleView;
  }

  @Override
  @NonNull
  public JBUIRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioRenameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root has no parent yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioRenameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.swrd_dialog_audio_rename, parent, false);
    if (attachToParent) {
      // Adding the view here rather than through the inflater keeps root as the inflated layout.
      // Asking the inflater to attach as well would give root a parent before this addView, which
      // then throws IllegalStateException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioRenameDialogBinding bind(@NonNull View rootView) {
    // The last id looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.audio_rename_cancel_view;
      JBUIRoundTextView audioRenameCancelView = ViewBindings.findChildViewById(rootView, id);
      if (audioRenameCancelView == null) {
        break missingId;
      }

      id = R.id.audio_rename_confirm_view;
      JBUIRoundTextView audioRenameConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (audioRenameConfirmView == null) {
        break missingId;
      }

      id = R.id.audio_rename_edit_view;
      // The edit view is assigned to the round edit text type, so a plain EditText under this id
      // would fail with ClassCastException rather than break out.
      JBUIRoundEditText audioRenameEditView = ViewBindings.findChildViewById(rootView, id);
      if (audioRenameEditView == null) {
        break missingId;
      }

      id = R.id.audio_rename_title_view;
      TextView audioRenameTitleView = ViewBindings.findChildViewById(rootView, id);
      if (audioRenameTitleView == null) {
        break missingId;
      }

      // Every child was found, so the root is cast and all four references are stored together.
      return new AudioRenameDialogBinding((JBUIRoundConstraintLayout) rootView,
          audioRenameCancelView, audioRenameConfirmView, audioRenameEditView, audioRenameTitleView);
    }
    // Reached only through a break; id still holds the lookup that returned null, and
    // getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
