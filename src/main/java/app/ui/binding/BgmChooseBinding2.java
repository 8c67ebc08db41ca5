/*
 * Turns the record_fragment_bgm_choose layout into one object that holds its empty, loading and
 * recycler views. Both inflate overloads build the view tree and pass its root to bind(). bind()
 * is the only place the child views are looked up. The constructor only stores what bind() found.
 * A missing view makes bind() throw, so a partly filled binding is never returned.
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

/**
 * Holds the empty, loading and recycler views of R.layout.record_fragment_bgm_choose, all non-null after
 * bind().
 */
public final class BgmChooseBinding2 implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SwrdCommonEmptyView emptyView;

  @NonNull
  public final SwrdCommonLoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores the arguments as given, with no checks. bind() is the caller that has already verified
   * each one is non-null and came from its own id.
   */
  public BgmChooseBinding2(@NonNull FrameLayout rootView,
      @NonNull SwrdCommonEmptyView bgmChooseFragEmptyView,
      @NonNull SwrdCommonLoadingView bgmChooseFragLoadingView,
      @NonNull RecyclerView bgmChooseFragRecyclerView) {
    this.rootView = rootView;
    this.emptyView = bgmChooseFragEmptyView;
    this.loadingView = bgmChooseFragLoadingView;
    this.recyclerView = bgmChooseFragRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BgmChooseBinding2 inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false inflates a detached tree; the root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BgmChooseBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply the root's layout params,
    // while inflate still returns the layout root itself rather than parent, which is the view
    // bind() must receive.
    View root = inflater.inflate(R.layout.record_fragment_bgm_choose, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BgmChooseBinding2 bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried.
    // For example, if the empty and loading views are found but the recycler view is not, the
    // exception message ends in ":id/bgm_choose_frag_recycler_view".
    missingId: {
      id = R.id.bgm_choose_frag_empty_view;
      // The assignment casts the found view to the declared type, so a view of another class under
      // this id throws ClassCastException, not the NullPointerException below.
      SwrdCommonEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.bgm_choose_frag_loading_view;
      SwrdCommonLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.bgm_choose_frag_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new BgmChooseBinding2((FrameLayout) rootView, emptyView, loadingView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
