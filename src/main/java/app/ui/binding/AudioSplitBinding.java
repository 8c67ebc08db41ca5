/*
 * Gives typed access to the seven child views of the record_activity_audio_fuc_split layout, whose
 * root is a LinearLayout. An inflate overload builds the tree, adds it to a parent by hand when
 * asked, and passes the root to bind. bind looks up each child by id in a fixed order and calls
 * the constructor only when every lookup returns a view. If a lookup returns nothing, bind throws
 * a NullPointerException that names the first missing id. getRoot returns the same root view that
 * bind was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.selbera.recording.R;
import com.selbera.recording.usual.widget.SwrdCommonEmptyView;
import com.selbera.recording.usual.widget.SwrdCommonLoadingView;

/**
 * Each field is final and assigned once in the constructor, so one instance always refers to one
 * inflated tree.
 */
public final class AudioSplitBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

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

  public AudioSplitBinding(@NonNull LinearLayout rootView,
      @NonNull SwrdCommonEmptyView audioSplitEmptyView,
      @NonNull JBUIAlphaTextView audioSplitImportView,
      @NonNull SwrdCommonLoadingView audioSplitLoadingView,
      @NonNull RecyclerView audioSplitRecyclerView, @NonNull View audioSplitStatusBar,
      @NonNull JBUIAlphaImageView audioSplitTitleBack, @NonNull TextView audioSplitTitleView) {
    this.rootView = rootView;
    this.emptyView = audioSplitEmptyView;
    this.importView = audioSplitImportView;
    this.loadingView = audioSplitLoadingView;
    this.recyclerView = audioSplitRecyclerView;
    this.statusBar = audioSplitStatusBar;
    this.titleBack = audioSplitTitleBack;
    this.titleView = audioSplitTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // No lookup happens here, so repeated calls return the same stored LinearLayout.
    return rootView;
  }

  @NonNull
  public static AudioSplitBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root has no parent layout params, so whoever adds it later
    // sets how it is laid out.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater fit layout params to it without
    // adding the view. The manual addView below adds it instead, and needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.record_activity_audio_fuc_split, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSplitBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report its resource name.
    int id;
    // A break from any check below jumps past the return to the throw, so the constructor runs
    // only when all seven lookups succeed.
    missingId: {
      id = R.id.audio_split_empty_view;
      // The lookup searches only the children of rootView, and its result is cast to the declared
      // type. A view with this id but a different class therefore throws ClassCastException rather
      // than reaching the missing-id path.
      SwrdCommonEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.audio_split_import_view;
      JBUIAlphaTextView importView = ViewBindings.findChildViewById(rootView, id);
      if (importView == null) {
        break missingId;
      }

      id = R.id.audio_split_loading_view;
      SwrdCommonLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.audio_split_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.audio_split_status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.audio_split_title_back;
      JBUIAlphaImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      // This is the last check, so a missing title view is reported only when all six earlier
      // views were found.
      id = R.id.audio_split_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or ClassCastException is thrown
      // even though every child was found.
      return new AudioSplitBinding((LinearLayout) rootView, emptyView, importView, loadingView,
          recyclerView, statusBar, titleBack, titleView);
    }
    // id still holds the value from the lookup that broke out, and getResourceName expands it into
    // the full package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here rather than returning a partial binding keeps callers from ever getting a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
