/*
 * Inflates or wraps the record_fragment_ttemplate layout and exposes its FrameLayout root, a
 * SwrdCommonEmptyView and a RecyclerView. inflate creates the tree, and bind confirms that both
 * children exist before the constructor stores them. When either is absent, bind throws a
 * NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selbera.recording.R;
import com.selbera.recording.usual.widget.SwrdCommonEmptyView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TtemplateFragBinding implements ViewBinding {
  /**
   * Same object getRoot returns; bind casts the given root to FrameLayout, so any other root type
   * throws ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SwrdCommonEmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  public TtemplateFragBinding(@NonNull FrameLayout rootView,
      @NonNull SwrdCommonEmptyView emptyView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtemplateFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtemplateFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root itself and uses the parent
    // only for layout params. The optional addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.record_fragment_ttemplate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtemplateFragBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported.
    int id;
    // The empty view is looked up first, then the recycler view; a failed lookup breaks out here
    // with id still holding the failed id.
    missingId: {
      id = R.id.ttemplate_frag_empty_view;
      SwrdCommonEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.ttemplate_frag_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new TtemplateFragBinding((FrameLayout) rootView, emptyView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
