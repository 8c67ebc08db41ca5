/*
 * Binds the five children of the swrd_dialog_polyphone_custom layout, whose root is a
 * JBUIRoundLinearLayout: cancel and confirm round text views, a round edit text, a replace-all
 * label and a title. inflate creates the layout detached, optionally adds it to a parent by hand,
 * and hands the root to bind. bind looks the children up by id in field order and stops at the
 * first one missing, throwing with that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnevan.jbui.round.JBUIRoundEditText;
import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.selbera.recording.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PolyphoneCustomBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundLinearLayout rootView;

  @NonNull
  public final JBUIRoundTextView polyphoneCustomCancelView;

  @NonNull
  public final JBUIRoundTextView polyphoneCustomConfirmView;

  @NonNull
  public final JBUIRoundEditText polyphoneCustomEditText;

  @NonNull
  public final TextView polyphoneCustomReplaceAllView;

  @NonNull
  public final TextView polyphoneCustomTitleView;

  public PolyphoneCustomBinding(@NonNull JBUIRoundLinearLayout rootView,
      @NonNull JBUIRoundTextView polyphoneCustomCancelView,
      @NonNull JBUIRoundTextView polyphoneCustomConfirmView,
      @NonNull JBUIRoundEditText polyphoneCustomEditText,
      @NonNull TextView polyphoneCustomReplaceAllView, @NonNull TextView polyphoneCustomTitleView) {
    this.rootView = rootView;
    this.polyphoneCustomCancelView = polyphoneCustomCancelView;
    this.polyphoneCustomConfirmView = polyphoneCustomConfirmView;
    this.polyphoneCustomEditText = polyphoneCustomEditText;
    this.polyphoneCustomReplaceAllView = polyphoneCustomReplaceAllView;
    this.polyphoneCustomTitleView = polyphoneCustomTitleView;
  }

  @Override
  @NonNull
  public JBUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolyphoneCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root with no parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PolyphoneCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the dialog's own root is returned for bind. Inflating with true would
    // hand back parent, and the cast in bind would then see the wrong view.
    View root = inflater.inflate(R.layout.swrd_dialog_polyphone_custom, parent, false);
    // Attaching by hand requires a non-null parent whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PolyphoneCustomBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the throw.
    // Because id is set right before each lookup, it names the view that failed; for example, a
    // missing edit text with both buttons present reports polyphone_custom_edit_text.
    missingId: {
      id = R.id.polyphone_custom_cancel_view;
      JBUIRoundTextView polyphoneCustomCancelView = ViewBindings.findChildViewById(rootView, id);
      if (polyphoneCustomCancelView == null) {
        break missingId;
      }

      id = R.id.polyphone_custom_confirm_view;
      JBUIRoundTextView polyphoneCustomConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (polyphoneCustomConfirmView == null) {
        break missingId;
      }

      id = R.id.polyphone_custom_edit_text;
      JBUIRoundEditText polyphoneCustomEditText = ViewBindings.findChildViewById(rootView, id);
      if (polyphoneCustomEditText == null) {
        break missingId;
      }

      id = R.id.polyphone_custom_replace_all_view;
      TextView polyphoneCustomReplaceAllView = ViewBindings.findChildViewById(rootView, id);
      if (polyphoneCustomReplaceAllView == null) {
        break missingId;
      }

      id = R.id.polyphone_custom_title_view;
      TextView polyphoneCustomTitleView = ViewBindings.findChildViewById(rootView, id);
      if (polyphoneCustomTitleView == null) {
        break missingId;
      }

      // All five children were found. The root must be a JBUIRoundLinearLayout, otherwise the cast
      // throws ClassCastException.
      return new PolyphoneCustomBinding((JBUIRoundLinearLayout) rootView,
          polyphoneCustomCancelView, polyphoneCustomConfirmView, polyphoneCustomEditText,
          polyphoneCustomReplaceAllView, polyphoneCustomTitleView);
    }
    // getResourceName turns the stored int id into its full resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
