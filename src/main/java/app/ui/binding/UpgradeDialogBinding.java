/*
 * Gives typed access to the eight child views of the swrd_dialog_upgrade_check_tips layout, whose
 * root is a plain LinearLayout. The children are a JBUIProgressView, cancel and confirm
 * JBUIRoundTextViews, content and description TextViews, two LinearLayouts named controlLayout and
 * progressLayout, and a progress TextView. inflate builds the root detached, optionally adds it to
 * a parent, and passes it to bind. bind finds each child by id in a fixed order and either builds
 * the binding or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.zalnevan.jbui.widget.JBUIProgressView;
import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class UpgradeDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is found under update_dialog_progress_bar, while every other child uses the
   * upgrade_dialog prefix, so the id must be spelled that way in the layout.
   */
  @NonNull
  public final JBUIProgressView progressBar;

  @NonNull
  public final JBUIRoundTextView cancelView;

  @NonNull
  public final JBUIRoundTextView confirmView;

  @NonNull
  public final TextView contentView;

  /**
   * controlLayout and progressLayout are held as LinearLayouts, so the views under those ids must
   * be LinearLayouts or a subclass of it.
   */
  @NonNull
  public final LinearLayout controlLayout;

  @NonNull
  public final TextView descView;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView progressView;

  /**
   * The views are stored as passed, with no null checks; bind supplies them only after each lookup
   * succeeded.
   */
  public UpgradeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull JBUIProgressView progressBar, @NonNull JBUIRoundTextView cancelView,
      @NonNull JBUIRoundTextView confirmView, @NonNull TextView contentView,
      @NonNull LinearLayout controlLayout, @NonNull TextView descView,
      @NonNull LinearLayout progressLayout, @NonNull TextView progressView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.cancelView = cancelView;
    this.confirmView = confirmView;
    this.contentView = contentView;
    this.controlLayout = controlLayout;
    this.descView = descView;
    this.progressLayout = progressLayout;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpgradeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root unattached, with no container to derive layout params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpgradeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only shapes layout params. Attachment follows separately
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.swrd_dialog_upgrade_check_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpgradeDialogBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The progress bar is looked up first, so a layout missing it reports
      // update_dialog_progress_bar even if later views are also absent.
      id = R.id.update_dialog_progress_bar;
      JBUIProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.upgrade_dialog_cancel_view;
      JBUIRoundTextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.upgrade_dialog_confirm_view;
      JBUIRoundTextView confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }

      id = R.id.upgrade_dialog_content_view;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.upgrade_dialog_control_layout;
      LinearLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.upgrade_dialog_desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.upgrade_dialog_progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.upgrade_dialog_progress_view;
      TextView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout or a subclass; any other root throws
      // ClassCastException after all eight children were found.
      return new UpgradeDialogBinding((LinearLayout) rootView, progressBar, cancelView,
          confirmView, contentView, controlLayout, descView, progressLayout, progressView);
    }
    // Reached only when a lookup broke the block. For example, a missing upgrade_dialog_desc_view
    // leaves id at that value after five successful lookups, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
