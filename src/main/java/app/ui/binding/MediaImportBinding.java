/*
 * Holds typed references to the views of the record_activity_media_import layout, whose root must
 * be a LinearLayout. Both inflate overloads inflate that layout and pass the root to bind. bind
 * looks up thirteen child views by id, one after another, and either builds the binding or throws
 * an exception naming the first id it could not find. After that, callers reach the views through
 * the public final fields and the root through getRoot. The only state kept is these references,
 * all set once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundEditText;
import com.zalnevan.jbui.widget.JBUILoadingView;
import com.selbera.recording.R;
import com.selbera.recording.module.imported.widget.SwCategoryTabWidget;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * MediaImportBinding - View绑定类
 */
public final class MediaImportBinding implements ViewBinding {
  /**
   * The inflated layout root. bind casts the root to LinearLayout, so a layout with any other root
   * type fails at that cast.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwCategoryTabWidget mediaImportCategoryTab;

  /**
   * Most field names drop the media_import prefix of their ids, so closeText comes from
   * media_import_close_text. Only mediaImportCategoryTab and mediaImportStatusBar keep the prefix,
   * so searching for an id name will not find most of these fields.
   */
  @NonNull
  public final JBUIAlphaImageView closeText;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final FrameLayout searchEmptyView;

  @NonNull
  public final RecyclerView searchResultView;

  @NonNull
  public final JBUIRoundEditText searchView;

  /**
   * Typed as a plain View, so bind accepts any view class placed under media_import_status_bar.
   */
  @NonNull
  public final View mediaImportStatusBar;

  @NonNull
  public final JBUIAlphaImageView titleBack;

  @NonNull
  public final JBUILoadingView titleLoading;

  @NonNull
  public final JBUIAlphaImageView titleRefresh;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the views exactly as given, with no null checks. bind is the path that ensures every
   * reference is present, so a direct caller must supply views of its own.
   */
  public MediaImportBinding(@NonNull LinearLayout rootView,
      @NonNull SwCategoryTabWidget mediaImportCategoryTab,
      @NonNull JBUIAlphaImageView mediaImportCloseText,
      @NonNull LinearLayout mediaImportContentContainer,
      @NonNull ConstraintLayout mediaImportSearchContainer,
      @NonNull FrameLayout mediaImportSearchEmptyView,
      @NonNull RecyclerView mediaImportSearchResultView,
      @NonNull JBUIRoundEditText mediaImportSearchView, @NonNull View mediaImportStatusBar,
      @NonNull JBUIAlphaImageView mediaImportTitleBack,
      @NonNull JBUILoadingView mediaImportTitleLoading,
      @NonNull JBUIAlphaImageView mediaImportTitleRefresh, @NonNull TextView mediaImportTitleView,
      @NonNull ViewPager2 mediaImportViewPager) {
    this.rootView = rootView;
    this.mediaImportCategoryTab = mediaImportCategoryTab;
    this.closeText = mediaImportCloseText;
    this.contentContainer = mediaImportContentContainer;
    this.searchContainer = mediaImportSearchContainer;
    this.searchEmptyView = mediaImportSearchEmptyView;
    this.searchResultView = mediaImportSearchResultView;
    this.searchView = mediaImportSearchView;
    this.mediaImportStatusBar = mediaImportStatusBar;
    this.titleBack = mediaImportTitleBack;
    this.titleLoading = mediaImportTitleLoading;
    this.titleRefresh = mediaImportTitleRefresh;
    this.titleView = mediaImportTitleView;
    this.viewPager = mediaImportViewPager;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaImportBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand below, so bind always receives the
    // layout root itself. A non-null parent is still used to build the root's layout parameters.
    View root = inflater.inflate(R.layout.record_activity_media_import, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaImportBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still in "id".
    int id;
    // The lookups run in the listed order, and the first null ends the block. Only one missing id
    // is reported even when several are absent.
    missingId: {
      id = R.id.media_import_category_tab;
      SwCategoryTabWidget mediaImportCategoryTab = ViewBindings.findChildViewById(rootView, id);
      if (mediaImportCategoryTab == null) {
        break missingId;
      }

      id = R.id.media_import_close_text;
      JBUIAlphaImageView mediaImportCloseText = ViewBindings.findChildViewById(rootView, id);
      if (mediaImportCloseText == null) {
        break missingId;
      }

      id = R.id.media_import_content_container;
      LinearLayout mediaImportContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaImportContentContainer == null) {
        break missingId;
      }

      id = R.id.media_import_search_container;
      ConstraintLayout mediaImportSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaImportSearchContainer == null) {
        break missingId;
      }

      id = R.id.media_import_search_empty_view;
      FrameLayout mediaImportSearchEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (mediaImportSearchEmptyView == null) {
        break missingId;
      }

      id = R.id.media_import_search_result_view;
      RecyclerView mediaImportSearchResultView = ViewBindings.findChildViewById(rootView, id);
      if (mediaImportSearchResultView == null) {
        break missingId;
      }

      id = R.id.media_import_search_view;
      JBUIRoundEditText mediaImportSearchView = ViewBindings.findChildViewById(rootView, id);
      if (mediaImportSearchView == null) {
        break missingId;
      }

      id = R.id.media_import_status_bar;
      View mediaImportStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (mediaImportStatusBar == null) {
        break missingId;
      }

      id = R.id.media_import_title_back;
      JBUIAlphaImageView mediaImportTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (mediaImportTitleBack == null) {
        break missingId;
      }

      id = R.id.media_import_title_loading;
      JBUILoadingView mediaImportTitleLoading = ViewBindings.findChildViewById(rootView, id);
      if (mediaImportTitleLoading == null) {
        break missingId;
      }

      id = R.id.media_import_title_refresh;
      JBUIAlphaImageView mediaImportTitleRefresh = ViewBindings.findChildViewById(rootView, id);
      if (mediaImportTitleRefresh == null) {
        break missingId;
      }

      id = R.id.media_import_title_view;
      TextView mediaImportTitleView = ViewBindings.findChildViewById(rootView, id);
      if (mediaImportTitleView == null) {
        break missingId;
      }

      id = R.id.media_import_view_pager;
      ViewPager2 mediaImportViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mediaImportViewPager == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed.
      return new MediaImportBinding((LinearLayout) rootView, mediaImportCategoryTab,
          mediaImportCloseText, mediaImportContentContainer, mediaImportSearchContainer,
          mediaImportSearchEmptyView, mediaImportSearchResultView, mediaImportSearchView,
          mediaImportStatusBar, mediaImportTitleBack, mediaImportTitleLoading,
          mediaImportTitleRefresh, mediaImportTitleView, mediaImportViewPager);
    }
    // Turns the numeric id left by the break into its resource name. For example, if
    // media_import_search_view is absent, six lookups succeed, the seventh breaks, and the message
    // ends with a name of the form package:id/media_import_search_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
