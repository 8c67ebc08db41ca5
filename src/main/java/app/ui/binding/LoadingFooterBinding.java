/*
 * Turns the record_view_loading_footer layout into an object holding typed references to its root,
 * loading view and text view. The inflate overloads build the view tree and pass its root to bind,
 * which resolves each child by id once and throws if one is absent, so callers read the final
 * fields with no further lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalnevan.jbui.widget.JBUILoadingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.selbera.recording.R;

public final class LoadingFooterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final JBUILoadingView loadingView;

  @NonNull
  public final TextView textView;

  public LoadingFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull JBUILoadingView loadingFooterLoadingView, @NonNull TextView loadingFooterTextView) {
    this.root = rootView;
    this.loadingView = loadingFooterLoadingView;
    this.textView = loadingFooterTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoadingFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root instead of parent, which is the view
    // bind needs; parent only supplies layout params, and attaching happens below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.record_view_loading_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.loading_footer_loading_view;
      JBUILoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.loading_footer_text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new LoadingFooterBinding((ConstraintLayout) rootView, loadingView, textView);
    }
    // Control arrives here with id still set to the lookup that failed, for example
    // loading_footer_text_view when only the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
