/*
 * Gives typed access to the seven child views of the record_activity_audio_fuc_cut layout and to
 * its LinearLayout root. inflate builds the layout and hands the root to bind, and bind can also
 * be called on a tree inflated elsewhere. bind looks up every child before it constructs the
 * binding, so a binding it returns never carries a null reference, and the final fields never
 * change after the constructor.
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

public final class AudioCutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the top view to LinearLayout and throws ClassCastException if
   * the layout's top element has another type.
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

  public AudioCutBinding(@NonNull LinearLayout rootView,
      @NonNull SwrdCommonEmptyView audioCutEmptyView,
      @NonNull JBUIAlphaTextView audioCutImportView,
      @NonNull SwrdCommonLoadingView audioCutLoadingView,
      @NonNull RecyclerView audioCutRecyclerView, @NonNull View audioCutStatusBar,
      @NonNull JBUIAlphaImageView audioCutTitleBack, @NonNull TextView audioCutTitleView) {
    this.root = rootView;
    this.emptyView = audioCutEmptyView;
    this.importView = audioCutImportView;
    this.loadingView = audioCutLoadingView;
    this.recyclerView = audioCutRecyclerView;
    this.statusBar = audioCutStatusBar;
    this.titleBack = audioCutTitleBack;
    this.titleView = audioCutTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AudioCutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left detached and has no LayoutParams derived from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout itself. When attachToParent
    // is true the root is added to parent just below, and parent must then not be null.
    View root = inflater.inflate(R.layout.record_activity_audio_fuc_cut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioCutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // A missing child breaks out here with id holding the failed ID; reaching the return means all
    // seven children were found.
    missingId: {
      id = R.id.audio_cut_empty_view;
      // A view of the wrong class under this ID fails in the cast with ClassCastException before
      // the null check is reached.
      SwrdCommonEmptyView emptyView = (SwrdCommonEmptyView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.audio_cut_import_view;
      JBUIAlphaTextView importView = (JBUIAlphaTextView) ViewBindings.findChildViewById(rootView, id);
      if (importView == null) {
        break missingId;
      }

      id = R.id.audio_cut_loading_view;
      SwrdCommonLoadingView loadingView = (SwrdCommonLoadingView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.audio_cut_recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.audio_cut_status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.audio_cut_title_back;
      JBUIAlphaImageView titleBack = (JBUIAlphaImageView) ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.audio_cut_title_view;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new AudioCutBinding((LinearLayout) rootView, emptyView, importView, loadingView,
          recyclerView, statusBar, titleBack, titleView);
    }
    // Example: if the empty, import and loading views exist but audio_cut_recycler_view does not,
    // the fourth check breaks, and the message names audio_cut_recycler_view by its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
