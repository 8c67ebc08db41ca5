/*
 * Gives typed access to the record_activity_audio_fuc_format layout, made of a LinearLayout root
 * plus empty, import, loading, list, status bar, back and title views. The fields have the same
 * types as those of AudioCutBinding, but a different layout is inflated and every ID carries the
 * audio_format prefix. bind checks all seven IDs before constructing, so a binding it returns has
 * no null field.
 */
package app.ui.binding;

import com.selbera.recording.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.selbera.recording.usual.widget.SwrdCommonEmptyView;
import com.selbera.recording.usual.widget.SwrdCommonLoadingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AudioFormatBinding implements ViewBinding {
  /**
   * Cast from the inflated top view in bind; a top element of a different class throws
   * ClassCastException there.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final SwrdCommonEmptyView emptyView;

  @NonNull
  public final JBUIAlphaTextView importView;

  @NonNull
  public final SwrdCommonLoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final JBUIAlphaImageView titleBack;

  @NonNull
  public final TextView titleView;

  public AudioFormatBinding(@NonNull LinearLayout rootView,
      @NonNull SwrdCommonEmptyView audioFormatEmptyView,
      @NonNull JBUIAlphaTextView audioFormatImportView,
      @NonNull SwrdCommonLoadingView audioFormatLoadingView,
      @NonNull RecyclerView audioFormatRecyclerView, @NonNull View audioFormatStatusBar,
      @NonNull JBUIAlphaImageView audioFormatTitleBack, @NonNull TextView audioFormatTitleView) {
    // Fields are assigned once here from arguments that bind has already null-checked; a direct
    // call to this public constructor gets no such check.
    this.root = rootView;
    this.emptyView = audioFormatEmptyView;
    this.importView = audioFormatImportView;
    this.loadingView = audioFormatLoadingView;
    this.recyclerView = audioFormatRecyclerView;
    this.statusBar = audioFormatStatusBar;
    this.titleBack = audioFormatTitleBack;
    this.titleView = audioFormatTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AudioFormatBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, no LayoutParams from one, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned binding wraps the inflated layout rather than
    // parent. When attachToParent is true the root is added below, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.record_activity_audio_fuc_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioFormatBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Lookups run in a fixed order and stop at the first null, so only one missing ID is reported
    // even when several are absent.
    missingId: {
      id = R.id.audio_format_empty_view;
      SwrdCommonEmptyView emptyView = (SwrdCommonEmptyView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.audio_format_import_view;
      JBUIAlphaTextView importView = (JBUIAlphaTextView) ViewBindings.findChildViewById(rootView, id);
      if (importView == null) {
        break missingId;
      }

      id = R.id.audio_format_loading_view;
      // A null result passes the cast; only a view of another class under this ID throws, with
      // ClassCastException.
      SwrdCommonLoadingView loadingView = (SwrdCommonLoadingView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.audio_format_recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.audio_format_status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.audio_format_title_back;
      JBUIAlphaImageView titleBack = (JBUIAlphaImageView) ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.audio_format_title_view;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new AudioFormatBinding((LinearLayout) rootView, emptyView, importView, loadingView,
          recyclerView, statusBar, titleBack, titleView);
    }
    // Example: with audio_format_status_bar and audio_format_title_back both absent, the fifth
    // check breaks first, and only audio_format_status_bar appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
