/*
 * Binds the loading dialog layout, giving typed access to a description text, a percent text and a
 * circular progress widget. bind looks the three up by id, throws naming the first one it cannot
 * find, and otherwise builds the binding; the inflate methods only create the tree first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnevan.jbui.round.JBUIRoundConstraintLayout;
import com.selbera.recording.R;
import com.selbera.recording.usual.widget.SwRecordCircleProgress;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundConstraintLayout rootView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView percentView;

  @NonNull
  public final SwRecordCircleProgress progressView;

  /**
   * The parameter names carry a dialogLoading prefix that the fields drop: dialogLoadingDescView
   * becomes descView, and likewise for percent and progress.
   */
  public DialogLoadingBinding(@NonNull JBUIRoundConstraintLayout rootView,
      @NonNull TextView dialogLoadingDescView, @NonNull TextView dialogLoadingPercentView,
      @NonNull SwRecordCircleProgress dialogLoadingProgressView) {
    this.rootView = rootView;
    this.descView = dialogLoadingDescView;
    this.percentView = dialogLoadingPercentView;
    this.progressView = dialogLoadingProgressView;
  }

  @Override
  @NonNull
  public JBUIRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps root as the layout's own root view, which bind casts to a round
    // constraint layout.
    View root = inflater.inflate(R.layout.swrd_dialog_loading_view, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // The last id looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.dialog_loading_desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.dialog_loading_percent_view;
      TextView percentView = ViewBindings.findChildViewById(rootView, id);
      if (percentView == null) {
        break missingId;
      }

      id = R.id.dialog_loading_progress_view;
      // The progress widget is assigned to its own custom type, so a different view under this id
      // throws ClassCastException instead of breaking out.
      SwRecordCircleProgress progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      return new DialogLoadingBinding((JBUIRoundConstraintLayout) rootView, descView, percentView,
          progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
