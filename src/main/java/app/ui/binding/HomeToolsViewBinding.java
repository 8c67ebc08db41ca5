package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dy.h_2;
import dy.i_2;

import g.dn_2;

import java.util.Objects;

/**
 * Binding whose root is supplied by the caller and holds a list and its title.
 */
public final class HomeToolsViewBinding implements h_2 {
  @dn_2
  public final View rootView;

  @dn_2
  public final RecyclerView homeToolsViewRecyclerView;

  @dn_2
  public final TextView homeToolsViewTitle;

  public HomeToolsViewBinding(@dn_2 View rootView,
      @dn_2 RecyclerView homeToolsViewRecyclerView, @dn_2 TextView homeToolsViewTitle) {
    this.rootView = rootView;
    this.homeToolsViewRecyclerView = homeToolsViewRecyclerView;
    this.homeToolsViewTitle = homeToolsViewTitle;
  }

  @Override
  @dn_2
  public View o() {
    return rootView;
  }

  @dn_2
  public static HomeToolsViewBinding bind(@dn_2 View rootView) {
    // Keeps the ID last looked up so the failure message names the first view that is missing.
    int id;
    missingId: {
      id = R.id.homeToolsViewRecyclerView;
      RecyclerView homeToolsViewRecyclerView = i_2.o(rootView, id);
      if (homeToolsViewRecyclerView == null) {
        break missingId;
      }

      id = R.id.homeToolsViewTitle;
      TextView homeToolsViewTitle = i_2.o(rootView, id);
      if (homeToolsViewTitle == null) {
        break missingId;
      }

      return new HomeToolsViewBinding(rootView, homeToolsViewRecyclerView, homeToolsViewTitle);
    }
    // Only a break from a null lookup leads here.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * Inflates directly into parent, which then becomes the root, so parent is required.
   */
  @dn_2
  public static HomeToolsViewBinding inflateInto(@dn_2 LayoutInflater inflater,
      @dn_2 ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(2131427546, parent);
    // Views are searched under parent, together with any children it already had.
    return bind(parent);
  }
}
