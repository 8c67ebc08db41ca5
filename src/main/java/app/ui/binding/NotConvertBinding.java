/*
 * Binds the tree inflated from R.layout.record_fragment_file_not_convert to its FrameLayout root
 * and three required children: an empty view, a loading view and a RecyclerView. inflate creates
 * the tree and hands it to bind. bind fetches the children in a fixed order. It either returns an
 * instance whose fields are all non-null or throws, naming the first id it could not find. getRoot
 * returns the same root object bind was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selbera.recording.R;
import com.selbera.recording.usual.widget.SwrdCommonEmptyView;
import com.selbera.recording.usual.widget.SwrdCommonLoadingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class NotConvertBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SwrdCommonEmptyView notConvertEmptyView;

  @NonNull
  public final SwrdCommonLoadingView notConvertLoadingView;

  @NonNull
  public final RecyclerView notConvertRecyclerView;

  public NotConvertBinding(@NonNull FrameLayout rootView,
      @NonNull SwrdCommonEmptyView notConvertEmptyView,
      @NonNull SwrdCommonLoadingView notConvertLoadingView,
      @NonNull RecyclerView notConvertRecyclerView) {
    this.rootView = rootView;
    this.notConvertEmptyView = notConvertEmptyView;
    this.notConvertLoadingView = notConvertLoadingView;
    this.notConvertRecyclerView = notConvertRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotConvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached by hand below, so the
    // returned view is the inflated FrameLayout and not the parent.
    View root = inflater.inflate(R.layout.record_fragment_file_not_convert, parent, false);
    if (attachToParent) {
      // This line needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotConvertBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its resource name.
    int id;
    // id keeps the lookup in progress, so after a break it names the failing view. For example, if
    // the empty view is found but the loading view is not, the message ends with the resource name
    // of not_convert_loading_view, and the recycler view is never looked up.
    missingId: {
      id = R.id.not_convert_empty_view;
      // A view that carries this id but has another class fails with ClassCastException on this
      // assignment, not with the missing-view message.
      SwrdCommonEmptyView notConvertEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (notConvertEmptyView == null) {
        break missingId;
      }

      id = R.id.not_convert_loading_view;
      SwrdCommonLoadingView notConvertLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (notConvertLoadingView == null) {
        break missingId;
      }

      id = R.id.not_convert_recycler_view;
      RecyclerView notConvertRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (notConvertRecyclerView == null) {
        break missingId;
      }

      return new NotConvertBinding((FrameLayout) rootView, notConvertEmptyView,
          notConvertLoadingView, notConvertRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
