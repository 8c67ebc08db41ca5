/*
 * Holds the recycler view and title text of the home tools section. There is no standalone
 * inflate: inflateInto adds the layout's views straight into a caller's non-null parent and binds
 * against that parent. getRoot therefore returns the parent rather than a view created here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;

import java.util.Objects;
import com.selbera.recording.R;

public final class HomeToolsViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView homeToolsViewRecyclerView;

  @NonNull
  public final TextView homeToolsViewTitle;

  public HomeToolsViewBinding(@NonNull View rootView,
      @NonNull RecyclerView homeToolsViewRecyclerView, @NonNull TextView homeToolsViewTitle) {
    this.rootView = rootView;
    this.homeToolsViewRecyclerView = homeToolsViewRecyclerView;
    this.homeToolsViewTitle = homeToolsViewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeToolsViewBinding bind(@NonNull View rootView) {
    // Tracks the id being searched so the exception below can name it: the recycler view first,
    // then the title.
    int id;
    missingId: {
      id = R.id.home_tools_view_recycler_view;
      RecyclerView homeToolsViewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (homeToolsViewRecyclerView == null) {
        break missingId;
      }

      id = R.id.home_tools_view_title;
      TextView homeToolsViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeToolsViewTitle == null) {
        break missingId;
      }

      return new HomeToolsViewBinding(rootView, homeToolsViewRecyclerView, homeToolsViewTitle);
    }
    // Reached only through a break. getResourceName expands the stored id into its full resource
    // name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static HomeToolsViewBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before inflating, since the layout's views
    // must be attached into an existing container to be bound.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.record_view_home_tools_view, parent);
    return bind(parent);
  }
}
