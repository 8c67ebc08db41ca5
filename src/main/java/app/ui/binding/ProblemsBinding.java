/*
 * Holds typed references to the eight child views of the record_activity_problems layout, under a
 * LinearLayout root. inflate builds the tree and passes its root to bind, and bind can also be
 * called on an existing root. bind finds each child by ID in a fixed order and throws with the
 * resource name of the first one missing. A returned binding therefore has every field set, and it
 * does nothing beyond exposing those views.
 */
package app.ui.binding;

import com.selbera.recording.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.selbera.recording.usual.widget.SwrdCommonEmptyView;
import com.selbera.recording.usual.widget.SwrdCommonLoadingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ProblemsBinding implements ViewBinding {
  /**
   * The root LinearLayout, returned by getRoot and produced by the cast in bind.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final NestedScrollView contentView;

  @NonNull
  public final SwrdCommonEmptyView emptyView;

  @NonNull
  public final JBUIAlphaTextView exportLogger;

  @NonNull
  public final SwrdCommonLoadingView loadingView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final JBUIAlphaImageView titleBack;

  @NonNull
  public final TextView titleView;

  /**
   * The parameters carry a problems prefix that the fields drop. Each one is stored in the field
   * of the same name without that prefix, in the same order, as the assignments below show.
   */
  public ProblemsBinding(@NonNull LinearLayout rootView, @NonNull TextView problemsContentText,
      @NonNull NestedScrollView problemsContentView, @NonNull SwrdCommonEmptyView problemsEmptyView,
      @NonNull JBUIAlphaTextView problemsExportLogger, @NonNull SwrdCommonLoadingView problemsLoadingView,
      @NonNull View problemsStatusBar, @NonNull JBUIAlphaImageView problemsTitleBack,
      @NonNull TextView problemsTitleView) {
    this.rootView = rootView;
    this.contentText = problemsContentText;
    this.contentView = problemsContentView;
    this.emptyView = problemsEmptyView;
    this.exportLogger = problemsExportLogger;
    this.loadingView = problemsLoadingView;
    this.statusBar = problemsStatusBar;
    this.titleBack = problemsTitleBack;
    this.titleView = problemsTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProblemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProblemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off so it happens at most once, by the explicit addView below. That step
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.record_activity_problems, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProblemsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block
    // and its resource name is reported.
    int id;
    missingId: {
      // The locals use the short field names, not the prefixed constructor names, but they are
      // passed in the same order.
      id = R.id.problems_content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.problems_content_view;
      NestedScrollView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.problems_empty_view;
      // The empty and loading views must be the app's own SwrdCommon widget classes; a view of
      // another class under these IDs fails on assignment instead of returning null.
      SwrdCommonEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.problems_export_logger;
      JBUIAlphaTextView exportLogger = ViewBindings.findChildViewById(rootView, id);
      if (exportLogger == null) {
        break missingId;
      }

      id = R.id.problems_loading_view;
      SwrdCommonLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.problems_status_bar;
      // Typed View, so any view class under this ID is accepted.
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.problems_title_back;
      JBUIAlphaImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.problems_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Built only after all eight lookups succeed, and the cast needs the layout root to be a
      // LinearLayout.
      return new ProblemsBinding((LinearLayout) rootView, contentText, contentView, emptyView,
          exportLogger, loadingView, statusBar, titleBack, titleView);
    }
    // Example: if the content text and scroll view are found but no view has
    // R.id.problems_empty_view, id still holds that ID here, and its resource name ends up in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
