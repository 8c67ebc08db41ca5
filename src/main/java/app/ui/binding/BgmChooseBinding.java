/*
 * Gives typed, final access to the eight child views of the record_activity_bgm_choose layout,
 * together with its LinearLayout root. Both inflate overloads build the view tree and hand its
 * root to bind. bind finds each child by ID in a fixed order and calls the constructor only once
 * every lookup has succeeded, so a built instance holds all eight views. The first ID that cannot
 * be found ends the search and is reported by name. Instances hold no other state, and no field
 * changes after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.selbera.recording.R;
import com.selbera.recording.usual.widget.SwrdCommonLoadingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BgmChooseBinding implements ViewBinding {
  /**
   * This is the very View object passed to bind, cast to LinearLayout, and getRoot returns it as
   * is.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bgmChooseContentView;

  @NonNull
  public final JBUIAlphaTextView bgmChooseDisableView;

  @NonNull
  public final SwrdCommonLoadingView bgmChooseLoadingView;

  @NonNull
  public final View bgmChooseStatusBar;

  @NonNull
  public final TabLayout bgmChooseTabView;

  @NonNull
  public final JBUIAlphaImageView bgmChooseTitleBack;

  @NonNull
  public final TextView bgmChooseTitleView;

  @NonNull
  public final ViewPager2 bgmChooseViewPager;

  /**
   * Stores the views exactly as given and checks nothing itself; bind confirms that each view is
   * present before it calls this.
   */
  public BgmChooseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bgmChooseContentView, @NonNull JBUIAlphaTextView bgmChooseDisableView,
      @NonNull SwrdCommonLoadingView bgmChooseLoadingView, @NonNull View bgmChooseStatusBar,
      @NonNull TabLayout bgmChooseTabView, @NonNull JBUIAlphaImageView bgmChooseTitleBack,
      @NonNull TextView bgmChooseTitleView, @NonNull ViewPager2 bgmChooseViewPager) {
    this.rootView = rootView;
    this.bgmChooseContentView = bgmChooseContentView;
    this.bgmChooseDisableView = bgmChooseDisableView;
    this.bgmChooseLoadingView = bgmChooseLoadingView;
    this.bgmChooseStatusBar = bgmChooseStatusBar;
    this.bgmChooseTabView = bgmChooseTabView;
    this.bgmChooseTitleBack = bgmChooseTitleBack;
    this.bgmChooseTitleView = bgmChooseTitleView;
    this.bgmChooseViewPager = bgmChooseViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BgmChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BgmChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToRoot false even when it will be attached, so that inflate
    // returns the layout root itself and not the parent. When a parent is given it still supplies
    // the root's layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.record_activity_bgm_choose, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BgmChooseBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a null result that breaks out of missingId leaves id
    // naming the view that was not found. For example, if the content and disable views are found
    // but the loading view is not, id is R.id.bgm_choose_loading_view and the five later lookups
    // never run.
    missingId: {
      id = R.id.bgm_choose_content_view;
      LinearLayout bgmChooseContentView = ViewBindings.findChildViewById(rootView, id);
      if (bgmChooseContentView == null) {
        break missingId;
      }

      id = R.id.bgm_choose_disable_view;
      JBUIAlphaTextView bgmChooseDisableView = ViewBindings.findChildViewById(rootView, id);
      if (bgmChooseDisableView == null) {
        break missingId;
      }

      id = R.id.bgm_choose_loading_view;
      SwrdCommonLoadingView bgmChooseLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (bgmChooseLoadingView == null) {
        break missingId;
      }

      id = R.id.bgm_choose_status_bar;
      View bgmChooseStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (bgmChooseStatusBar == null) {
        break missingId;
      }

      id = R.id.bgm_choose_tab_view;
      TabLayout bgmChooseTabView = ViewBindings.findChildViewById(rootView, id);
      if (bgmChooseTabView == null) {
        break missingId;
      }

      id = R.id.bgm_choose_title_back;
      JBUIAlphaImageView bgmChooseTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (bgmChooseTitleBack == null) {
        break missingId;
      }

      id = R.id.bgm_choose_title_view;
      TextView bgmChooseTitleView = ViewBindings.findChildViewById(rootView, id);
      if (bgmChooseTitleView == null) {
        break missingId;
      }

      id = R.id.bgm_choose_view_pager;
      ViewPager2 bgmChooseViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bgmChooseViewPager == null) {
        break missingId;
      }

      // This is reached only after all eight lookups succeed. The cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new BgmChooseBinding((LinearLayout) rootView, bgmChooseContentView,
          bgmChooseDisableView, bgmChooseLoadingView, bgmChooseStatusBar, bgmChooseTabView,
          bgmChooseTitleBack, bgmChooseTitleView, bgmChooseViewPager);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // a readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
