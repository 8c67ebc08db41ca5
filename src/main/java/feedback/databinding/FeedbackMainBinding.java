/*
 * Binds the main feedback screen layout. It exposes a LinearLayout root, a title bar with back
 * button and title text, a second title text, a status-area placeholder view and the RecyclerView
 * holding the list. inflate builds the layout detached, optionally adds it to a parent, and passes
 * the root to bind. bind resolves the five children in a fixed order and either returns a filled
 * binding or throws naming the first id it could not find. Callers reach every view through the
 * fields, so the id lookups happen only once, when the screen is set up.
 */
package feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnevan.feedback.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FeedbackMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView mineTitle;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Plain View with no specific widget type, so a caller can only size, show or hide it through
   * this field.
   */
  @NonNull
  public final View statusHolder;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView titleView;

  public FeedbackMainBinding(@NonNull LinearLayout root, @NonNull TextView mineTitle,
      @NonNull RecyclerView recyclerView, @NonNull View statusHolder, @NonNull ImageView titleBack,
      @NonNull TextView titleView) {
    this.root = root;
    this.mineTitle = mineTitle;
    this.recyclerView = recyclerView;
    this.statusHolder = statusHolder;
    this.titleBack = titleBack;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FeedbackMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the add explicit; attachToParent true needs a non-null parent or
    // addView throws.
    View root = inflater.inflate(R.layout.feedback_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Each failed lookup jumps past the constructor with id still set to that view's id, so the
    // exception below always names the first missing view in this order.
    missingId: {
      id = R.id.feedback_main_mine_view;
      TextView mineTitle = ViewBindings.findChildViewById(rootView, id);
      if (mineTitle == null) {
        break missingId;
      }

      id = R.id.feedback_main_recycler_view;
      // The id lookup is generic, so the RecyclerView type comes only from this declaration; if
      // the view with this id is some other class, the assignment fails with ClassCastException.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.feedback_main_status_holder;
      View statusHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusHolder == null) {
        break missingId;
      }

      id = R.id.feedback_main_title_back;
      ImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.feedback_main_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching the field type; a different root type fails
      // here.
      return new FeedbackMainBinding((LinearLayout) rootView, mineTitle, recyclerView, statusHolder,
          titleBack, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
