package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selbera.recording.home.tablet.SwHomeTabLayout;

import dy.h_2;
import dy.i_2;
import g.dn_2;
import g.dq_2;

/**
 * Holds the views of one inflated layout, each resolved once in bind so callers read fields
 * instead of repeating lookups.
 */
public final class HomeTabletBinding implements h_2 {
  @dn_2
  public final FrameLayout rootView;

  @dn_2
  public final FrameLayout tabPageContentContainer;

  @dn_2
  public final SwHomeTabLayout tabPageTabContainer;

  public HomeTabletBinding(@dn_2 FrameLayout rootView,
      @dn_2 FrameLayout tabPageContentContainer,
      @dn_2 SwHomeTabLayout tabPageTabContainer) {
    this.rootView = rootView;
    this.tabPageContentContainer = tabPageContentContainer;
    this.tabPageTabContainer = tabPageTabContainer;
  }

  @Override
  @dn_2
  public FrameLayout o() {
    return rootView;
  }

  @dn_2
  public static HomeTabletBinding inflate(@dn_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @dn_2
  public static HomeTabletBinding inflate(@dn_2 LayoutInflater inflater,
      @dq_2 ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view afterwards, so bind always receives the
    // inflated root rather than the parent. A null parent with attachToParent true fails on
    // addView.
    View root = inflater.inflate(2131427487, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @dn_2
  public static HomeTabletBinding bind(@dn_2 View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id at the first view that
    // came back null.
    missingId: {
      id = 2131231889;
      FrameLayout tabPageContentContainer = i_2.o(rootView, id);
      if (tabPageContentContainer == null) {
        break missingId;
      }

      id = 2131231890;
      SwHomeTabLayout tabPageTabContainer = i_2.o(rootView, id);
      if (tabPageTabContainer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. Any other root type fails here with
      // ClassCastException, not with the missing-view message.
      return new HomeTabletBinding((FrameLayout) rootView, tabPageContentContainer,
          tabPageTabContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
