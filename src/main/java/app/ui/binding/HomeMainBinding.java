/*
 * Wraps the record_fragment_home_main layout, whose root is a FrameLayout, in one holder of eight
 * typed child views. These are three ImageViews, a recent view, a tools view, a banner view, a
 * NestedScrollView and a plain View. inflate() creates the hierarchy and hands its root to bind();
 * bind() can also be called on a hierarchy inflated elsewhere. bind() looks up the eight ids in a
 * fixed order. It either returns a fully filled binding or throws, naming the first id it could
 * not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import com.zalnevan.jbui.banner.JBUIBannerView;
import com.selbera.recording.R;
import com.selbera.recording.home.module.main.widget.SwrdHomeMainRecentView;
import com.selbera.recording.home.module.tool.widget.SwrdHomeToolsView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds the views of R.layout.record_fragment_home_main, found once by bind() so callers avoid repeated
 * lookups. Every field is set only by the constructor, and bind() never passes null to it.
 */
public final class HomeMainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView audioToTextView;

  @NonNull
  public final SwrdHomeMainRecentView recentView;

  @NonNull
  public final ImageView rtRecordingView;

  @NonNull
  public final NestedScrollView scrollerView;

  /**
   * Holds the view with id home_main_text_to_audio_view. The field name and the id differ, so
   * search by the id when editing the layout.
   */
  @NonNull
  public final ImageView telroLixView;

  @NonNull
  public final SwrdHomeToolsView toolsView;

  @NonNull
  public final JBUIBannerView topBannerView;

  /**
   * Bound to main_status_view_holder, the only id in this layout without the home_main_ prefix. It
   * is typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View statusViewHolder;

  /**
   * Parameter order must match the argument order in bind(). Three parameters share type
   * ImageView, so swapping two of them would still compile but put the wrong view in a field.
   */
  public HomeMainBinding(@NonNull FrameLayout rootView, @NonNull ImageView homeMainAudioToTextView,
      @NonNull SwrdHomeMainRecentView homeMainRecentView, @NonNull ImageView homeMainRtRecordingView,
      @NonNull NestedScrollView homeMainScrollerView, @NonNull ImageView homeMainTelroLixView,
      @NonNull SwrdHomeToolsView homeMainToolsView, @NonNull JBUIBannerView homeMainTopBannerView,
      @NonNull View mainStatusViewHolder) {
    this.rootView = rootView;
    this.audioToTextView = homeMainAudioToTextView;
    this.recentView = homeMainRecentView;
    this.rtRecordingView = homeMainRtRecordingView;
    this.scrollerView = homeMainScrollerView;
    this.telroLixView = homeMainTelroLixView;
    this.toolsView = homeMainToolsView;
    this.topBannerView = homeMainTopBannerView;
    this.statusViewHolder = mainStatusViewHolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Overrides ViewBinding.getRoot with the narrower FrameLayout type, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static HomeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets the parent's layout params and
    // the returned view is the layout root that bind() expects.
    View root = inflater.inflate(R.layout.record_fragment_home_main, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A lookup that returns null breaks here and skips the remaining lookups. For example, if the
    // scroller view is absent, id holds R.id.home_main_scroller_view, and the four later ids are
    // never searched even if they are also missing.
    missingId: {
      id = R.id.home_main_audio_to_text_view;
      // The typed assignment casts the found view, so a view of another class under this id throws
      // ClassCastException instead of reaching the missing-view exception.
      ImageView audioToTextView = ViewBindings.findChildViewById(rootView, id);
      if (audioToTextView == null) {
        break missingId;
      }

      id = R.id.home_main_recent_view;
      SwrdHomeMainRecentView recentView = ViewBindings.findChildViewById(rootView, id);
      if (recentView == null) {
        break missingId;
      }

      id = R.id.home_main_rt_recording_view;
      ImageView rtRecordingView = ViewBindings.findChildViewById(rootView, id);
      if (rtRecordingView == null) {
        break missingId;
      }

      id = R.id.home_main_scroller_view;
      NestedScrollView scrollerView = ViewBindings.findChildViewById(rootView, id);
      if (scrollerView == null) {
        break missingId;
      }

      id = R.id.home_main_text_to_audio_view;
      ImageView telroLixView = ViewBindings.findChildViewById(rootView, id);
      if (telroLixView == null) {
        break missingId;
      }

      id = R.id.home_main_tools_view;
      SwrdHomeToolsView toolsView = ViewBindings.findChildViewById(rootView, id);
      if (toolsView == null) {
        break missingId;
      }

      id = R.id.home_main_top_banner_view;
      JBUIBannerView topBannerView = ViewBindings.findChildViewById(rootView, id);
      if (topBannerView == null) {
        break missingId;
      }

      id = R.id.main_status_view_holder;
      View statusViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusViewHolder == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a FrameLayout.
      return new HomeMainBinding((FrameLayout) rootView, audioToTextView, recentView,
          rtRecordingView, scrollerView, telroLixView, toolsView, topBannerView,
          statusViewHolder);
    }
    // getResourceName returns the full "package:type/entry" form, so the message ends in, for
    // example, ":id/home_main_scroller_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
