/*
 * Binds the "mine" feedback screen: title bar, status placeholder, a RecyclerView, and three state
 * layouts for empty data, no network and loading. Each state layout is included under its own id.
 * bind finds each included root and passes it to that layout's own binding class, so the result
 * nests FeedbackEmptyDataBinding, FeedbackNoNetworkBinding and FeedbackLoadingBinding inside this
 * one. Lookups run in a fixed order and stop at the first missing view, which is named in the
 * thrown exception. A failure inside a nested bind surfaces as that class's own exception instead.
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

public final class FeedbackMineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Nested binding for the included empty-data layout, whose root is the view with the empty-data
   * id in this layout.
   */
  @NonNull
  public final FeedbackEmptyDataBinding emptyDataBinding;

  @NonNull
  public final FeedbackNoNetworkBinding noNetworkBinding;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View statusHolder;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView titleView;

  /**
   * Nested binding for the included loading layout; it holds only that layout's root.
   */
  @NonNull
  public final FeedbackLoadingBinding loadingBinding;

  public FeedbackMineBinding(@NonNull LinearLayout root,
      @NonNull FeedbackEmptyDataBinding emptyDataBinding,
      @NonNull FeedbackNoNetworkBinding noNetworkBinding, @NonNull RecyclerView recyclerView,
      @NonNull View statusHolder, @NonNull ImageView titleBack, @NonNull TextView titleView,
      @NonNull FeedbackLoadingBinding loadingBinding) {
    this.root = root;
    this.emptyDataBinding = emptyDataBinding;
    this.noNetworkBinding = noNetworkBinding;
    this.recyclerView = recyclerView;
    this.statusHolder = statusHolder;
    this.titleBack = titleBack;
    this.titleView = titleView;
    this.loadingBinding = loadingBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FeedbackMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView; false leaves adding to the caller.
    View root = inflater.inflate(R.layout.feedback_mine_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackMineBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.feedback_mine_data_empty;
      View emptyDataBinding = ViewBindings.findChildViewById(rootView, id);
      if (emptyDataBinding == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups here, so a missing view inside the
      // empty-data layout throws from that class first, naming its own id, even if later ids here
      // are also missing.
      FeedbackEmptyDataBinding binding_emptyDataBinding = FeedbackEmptyDataBinding.bind(emptyDataBinding);

      id = R.id.feedback_mine_no_network;
      // The empty-data and no-network layouts use the same image and text ids. Each nested bind
      // searches only below its own included root, so the two never pick up each other's views.
      View noNetworkBinding = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkBinding == null) {
        break missingId;
      }
      FeedbackNoNetworkBinding binding_noNetworkBinding = FeedbackNoNetworkBinding.bind(noNetworkBinding);

      id = R.id.feedback_mine_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.feedback_mine_status_holder;
      View statusHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusHolder == null) {
        break missingId;
      }

      id = R.id.feedback_mine_title_back;
      ImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.feedback_mine_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.feedback_mine_view_loading;
      View loadingBinding = ViewBindings.findChildViewById(rootView, id);
      if (loadingBinding == null) {
        break missingId;
      }
      // FeedbackLoadingBinding.bind does no id lookups, so this step fails only if the included
      // root is not a RelativeLayout.
      FeedbackLoadingBinding binding_loadingBinding = FeedbackLoadingBinding.bind(loadingBinding);

      return new FeedbackMineBinding((LinearLayout) rootView, binding_emptyDataBinding,
          binding_noNetworkBinding, recyclerView, statusHolder, titleBack, titleView,
          binding_loadingBinding);
    }
    // Reached only from this method's own lookups; nested binds throw their own exceptions
    // directly instead of coming here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
