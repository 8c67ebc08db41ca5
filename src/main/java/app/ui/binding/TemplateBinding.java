/*
 * Holds typed references to the eight child views of the record_activity_t_template layout, under
 * a LinearLayout root. These include a TabLayout, a ViewPager2, and separate loading, empty and
 * content views. inflate builds the tree and passes its root to bind, and bind can also take a
 * root that already exists. bind resolves each ID in field order and throws with the resource name
 * of the first one missing, so a returned binding has every reference set. The binding only holds
 * the references; it does not link the tabs to the pager.
 */
package app.ui.binding;

import com.selbera.recording.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.selbera.recording.usual.widget.SwrdCommonEmptyView;
import com.selbera.recording.usual.widget.SwrdCommonLoadingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TemplateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The ttemplate names are kept as they stand; each field matches an ID of the same name in snake
   * case.
   */
  @NonNull
  public final LinearLayout ttemplateContentView;

  @NonNull
  public final SwrdCommonEmptyView ttemplateEmptyView;

  @NonNull
  public final SwrdCommonLoadingView ttemplateLoadingView;

  @NonNull
  public final View ttemplateStatusBar;

  @NonNull
  public final TabLayout ttemplateTabView;

  @NonNull
  public final JBUIAlphaImageView ttemplateTitleBack;

  @NonNull
  public final TextView ttemplateTitleView;

  @NonNull
  public final ViewPager2 ttemplateViewPager;

  /**
   * Takes the views in field order, the same order bind passes them, and stores them without
   * checks.
   */
  public TemplateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ttemplateContentView,
      @NonNull SwrdCommonEmptyView ttemplateEmptyView,
      @NonNull SwrdCommonLoadingView ttemplateLoadingView, @NonNull View ttemplateStatusBar,
      @NonNull TabLayout ttemplateTabView, @NonNull JBUIAlphaImageView ttemplateTitleBack,
      @NonNull TextView ttemplateTitleView, @NonNull ViewPager2 ttemplateViewPager) {
    this.rootView = rootView;
    this.ttemplateContentView = ttemplateContentView;
    this.ttemplateEmptyView = ttemplateEmptyView;
    this.ttemplateLoadingView = ttemplateLoadingView;
    this.ttemplateStatusBar = ttemplateStatusBar;
    this.ttemplateTabView = ttemplateTabView;
    this.ttemplateTitleBack = ttemplateTitleBack;
    this.ttemplateTitleView = ttemplateTitleView;
    this.ttemplateViewPager = ttemplateViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller adds the returned root where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off and done instead by addView below when asked. That path requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.record_activity_t_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block
    // and its resource name is reported.
    int id;
    missingId: {
      // The content view must be a LinearLayout; a view of another class under this ID fails on
      // assignment rather than returning null.
      id = R.id.ttemplate_content_view;
      LinearLayout ttemplateContentView = ViewBindings.findChildViewById(rootView, id);
      if (ttemplateContentView == null) {
        break missingId;
      }

      id = R.id.ttemplate_empty_view;
      SwrdCommonEmptyView ttemplateEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (ttemplateEmptyView == null) {
        break missingId;
      }

      id = R.id.ttemplate_loading_view;
      SwrdCommonLoadingView ttemplateLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (ttemplateLoadingView == null) {
        break missingId;
      }

      id = R.id.ttemplate_status_bar;
      View ttemplateStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (ttemplateStatusBar == null) {
        break missingId;
      }

      id = R.id.ttemplate_tab_view;
      // These lookups only find the TabLayout and ViewPager2; nothing here connects them, so any
      // tab and page syncing must be set up elsewhere.
      TabLayout ttemplateTabView = ViewBindings.findChildViewById(rootView, id);
      if (ttemplateTabView == null) {
        break missingId;
      }

      id = R.id.ttemplate_title_back;
      JBUIAlphaImageView ttemplateTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ttemplateTitleBack == null) {
        break missingId;
      }

      id = R.id.ttemplate_title_view;
      TextView ttemplateTitleView = ViewBindings.findChildViewById(rootView, id);
      if (ttemplateTitleView == null) {
        break missingId;
      }

      id = R.id.ttemplate_view_pager;
      // Example: if the first seven lookups succeed and the view pager is absent, id holds
      // R.id.ttemplate_view_pager when the block is left, and that resource name is reported.
      ViewPager2 ttemplateViewPager = ViewBindings.findChildViewById(rootView, id);
      if (ttemplateViewPager == null) {
        break missingId;
      }

      // Built only after all eight lookups succeed, and the cast requires the layout root to be a
      // LinearLayout.
      return new TemplateBinding((LinearLayout) rootView, ttemplateContentView,
          ttemplateEmptyView, ttemplateLoadingView, ttemplateStatusBar, ttemplateTabView,
          ttemplateTitleBack, ttemplateTitleView, ttemplateViewPager);
    }
    // Reached only through a break, so id is the ID of the missing view, and its full resource
    // name makes up the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
