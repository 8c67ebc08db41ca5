/*
 * Binds the two text views, title and content, of the swrd_dialog_common_tips layout, whose root
 * must be a JBUIRoundConstraintLayout. Callers either inflate the layout, optionally adding it to
 * a parent, or bind an existing root. Both paths end in bind, which finds the children by id and
 * throws with the missing id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnevan.jbui.round.JBUIRoundConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.selbera.recording.R;

public final class DialogCommonBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundConstraintLayout rootView;

  @NonNull
  public final TextView dialogCommonContentView;

  @NonNull
  public final TextView dialogCommonTitleView;

  public DialogCommonBinding(@NonNull JBUIRoundConstraintLayout rootView,
      @NonNull TextView dialogCommonContentView, @NonNull TextView dialogCommonTitleView) {
    this.rootView = rootView;
    this.dialogCommonContentView = dialogCommonContentView;
    this.dialogCommonTitleView = dialogCommonTitleView;
  }

  @Override
  @NonNull
  public JBUIRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so the layout's own root comes back for bind. The parent, when
    // given, only supplies layout params until addView attaches it below.
    View root = inflater.inflate(R.layout.swrd_dialog_common_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonBinding bind(@NonNull View rootView) {
    int id;
    // Content is looked up before title, so if both are absent only the content id appears in the
    // exception.
    missingId: {
      id = R.id.dialog_common_content_view;
      TextView dialogCommonContentView = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonContentView == null) {
        break missingId;
      }

      id = R.id.dialog_common_title_view;
      TextView dialogCommonTitleView = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonTitleView == null) {
        break missingId;
      }

      // Both lookups succeeded. The cast ties this holder to a JBUIRoundConstraintLayout root and
      // throws ClassCastException for any other root.
      return new DialogCommonBinding((JBUIRoundConstraintLayout) rootView, dialogCommonContentView,
          dialogCommonTitleView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
