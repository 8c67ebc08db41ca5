/*
 * Binds the load-more layout, whose only required view is its text view. Unlike the other bindings
 * here, inflate adds the layout's views straight into the given parent. It then binds that parent,
 * so the parent itself becomes the root.
 */
package feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnevan.feedback.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;

public final class FeedbackLoadMoreBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent inflate received, not a view from this
   * layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView loadMoreText;

  public FeedbackLoadMoreBinding(@NonNull View rootView, @NonNull TextView loadMoreText) {
    this.rootView = rootView;
    this.loadMoreText = loadMoreText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is checked up front because the inflated views must land in it; without it there
    // would be no root to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so they become parent's
    // children.
    inflater.inflate(R.layout.feedback_load_more_view_layout, parent);
    // Binding parent instead of the inflated result means getRoot returns the caller's container
    // and the lookup searches everything under it.
    return bind(parent);
  }

  @NonNull
  public static FeedbackLoadMoreBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.feedback_load_more_text_view;
      TextView loadMoreText = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreText == null) {
        break missingId;
      }

      return new FeedbackLoadMoreBinding(rootView, loadMoreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
