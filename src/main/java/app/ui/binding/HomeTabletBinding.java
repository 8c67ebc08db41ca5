/*
 * Binds the record_activity_tabpage layout, whose root is a FrameLayout, to its two required
 * children: a content container and a SwHomeTabLayout, each looked up once by id. Callers inflate
 * through inflate or wrap an existing root with bind. Either way, a missing child stops
 * construction with an exception naming its resource.
 */
package app.ui.binding;

import com.selbera.recording.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selbera.recording.home.tablet.SwHomeTabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class HomeTabletBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout tabPageContentContainer;

  @NonNull
  public final SwHomeTabLayout tabPageTabContainer;

  public HomeTabletBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout tabPageContentContainer,
      @NonNull SwHomeTabLayout tabPageTabContainer) {
    this.rootView = rootView;
    this.tabPageContentContainer = tabPageContentContainer;
    this.tabPageTabContainer = tabPageTabContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTabletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns this layout's root rather than
    // parent, and bind receives the FrameLayout it casts.
    View root = inflater.inflate(R.layout.record_activity_tabpage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTabletBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The content container is checked first, so if both ids are absent the exception names only
      // tab_page_content_container.
      id = R.id.tab_page_content_container;
      FrameLayout tabPageContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabPageContentContainer == null) {
        break missingId;
      }

      id = R.id.tab_page_tab_container;
      SwHomeTabLayout tabPageTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabPageTabContainer == null) {
        break missingId;
      }

      // A root that is not a FrameLayout passes both lookups and then fails here with
      // ClassCastException.
      return new HomeTabletBinding((FrameLayout) rootView, tabPageContentContainer,
          tabPageTabContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
