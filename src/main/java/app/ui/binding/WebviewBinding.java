/*
 * Binds the screen inflated from R.layout.record_activity_webview to its LinearLayout root and 10
 * required descendants. Among them are the title bar controls, a progress bar, empty and loading
 * views, and the WebView itself. inflate builds the tree and delegates to bind. bind looks up each
 * id in a fixed order and constructs the binding only if every lookup succeeds. Otherwise it
 * throws a NullPointerException naming the first id that was missing. The resulting public final
 * fields and getRoot give callers direct, typed access with no further searching.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.selbera.recording.R;
import com.selbera.recording.module.webview.widget.SwrdWebProgressBar;
import com.selbera.recording.usual.widget.SwrdCommonEmptyView;
import com.selbera.recording.usual.widget.SwrdCommonLoadingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class WebviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout webviewCloseContainer;

  @NonNull
  public final JBUIAlphaImageView webviewCloseView;

  @NonNull
  public final SwrdCommonEmptyView webviewDataEmpty;

  @NonNull
  public final SwrdCommonLoadingView webviewDataLoading;

  @NonNull
  public final SwrdWebProgressBar webviewProgressBar;

  /**
   * Declared as plain View, so the lookup accepts any view class with webview_status_bar.
   */
  @NonNull
  public final View webviewStatusBar;

  @NonNull
  public final JBUIAlphaImageView webviewTitleBack;

  @NonNull
  public final JBUIAlphaImageView webviewTitleRefresh;

  @NonNull
  public final TextView webviewTitleView;

  /**
   * The last field bind resolves; it is cast to WebView, so the view under webview_webview must be
   * a WebView or subclass.
   */
  @NonNull
  public final WebView webviewWebview;

  /**
   * Assigns each argument as given, without checking; non-null values come from bind, which checks
   * every lookup before calling this.
   */
  public WebviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout webviewCloseContainer, @NonNull JBUIAlphaImageView webviewCloseView,
      @NonNull SwrdCommonEmptyView webviewDataEmpty,
      @NonNull SwrdCommonLoadingView webviewDataLoading,
      @NonNull SwrdWebProgressBar webviewProgressBar, @NonNull View webviewStatusBar,
      @NonNull JBUIAlphaImageView webviewTitleBack,
      @NonNull JBUIAlphaImageView webviewTitleRefresh, @NonNull TextView webviewTitleView,
      @NonNull WebView webviewWebview) {
    this.rootView = rootView;
    this.webviewCloseContainer = webviewCloseContainer;
    this.webviewCloseView = webviewCloseView;
    this.webviewDataEmpty = webviewDataEmpty;
    this.webviewDataLoading = webviewDataLoading;
    this.webviewProgressBar = webviewProgressBar;
    this.webviewStatusBar = webviewStatusBar;
    this.webviewTitleBack = webviewTitleBack;
    this.webviewTitleRefresh = webviewTitleRefresh;
    this.webviewTitleView = webviewTitleView;
    this.webviewWebview = webviewWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no attachment and no parent-derived layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here supplies only layout params; attachment is done separately so bind receives
    // the inflated root, not the parent.
    View root = inflater.inflate(R.layout.record_activity_webview, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its resource name.
    int id;
    // id records the lookup under way, so a break leaves it pointing at the view that was not
    // found.
    missingId: {
      id = R.id.webview_close_container;
      LinearLayout webviewCloseContainer = ViewBindings.findChildViewById(rootView, id);
      if (webviewCloseContainer == null) {
        break missingId;
      }

      id = R.id.webview_close_view;
      JBUIAlphaImageView webviewCloseView = ViewBindings.findChildViewById(rootView, id);
      if (webviewCloseView == null) {
        break missingId;
      }

      id = R.id.webview_data_empty;
      SwrdCommonEmptyView webviewDataEmpty = ViewBindings.findChildViewById(rootView, id);
      if (webviewDataEmpty == null) {
        break missingId;
      }

      id = R.id.webview_data_loading;
      SwrdCommonLoadingView webviewDataLoading = ViewBindings.findChildViewById(rootView, id);
      if (webviewDataLoading == null) {
        break missingId;
      }

      id = R.id.webview_progress_bar;
      SwrdWebProgressBar webviewProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (webviewProgressBar == null) {
        break missingId;
      }

      id = R.id.webview_status_bar;
      // Any View subclass carrying this id passes, since the local is typed as View.
      View webviewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (webviewStatusBar == null) {
        break missingId;
      }

      id = R.id.webview_title_back;
      JBUIAlphaImageView webviewTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (webviewTitleBack == null) {
        break missingId;
      }

      id = R.id.webview_title_refresh;
      JBUIAlphaImageView webviewTitleRefresh = ViewBindings.findChildViewById(rootView, id);
      if (webviewTitleRefresh == null) {
        break missingId;
      }

      id = R.id.webview_title_view;
      TextView webviewTitleView = ViewBindings.findChildViewById(rootView, id);
      if (webviewTitleView == null) {
        break missingId;
      }

      id = R.id.webview_webview;
      // Reaching the return after this check means all 10 children were found. A view here with
      // the right id but another class throws ClassCastException on assignment.
      WebView webviewWebview = ViewBindings.findChildViewById(rootView, id);
      if (webviewWebview == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every lookup has passed; a root of another type
      // throws ClassCastException here.
      return new WebviewBinding((LinearLayout) rootView, webviewCloseContainer, webviewCloseView,
          webviewDataEmpty, webviewDataLoading, webviewProgressBar, webviewStatusBar,
          webviewTitleBack, webviewTitleRefresh, webviewTitleView, webviewWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if webview_title_refresh is missing, the message is the fixed prefix followed
    // by its package:id/webview_title_refresh name. The title view and WebView lookups after it
    // are never attempted.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
