/*
 * Gives typed access to the record_activity_audio_fuc_merge layout, which has a LinearLayout root
 * and fifteen child views. Seven of them are the empty, import, loading, list, status bar, back
 * and title views that the cut and format bindings also hold; the other eight are resort views and
 * a start button. inflate builds the layout and passes its root to bind, which resolves all
 * fifteen IDs in a fixed order before calling the constructor. A binding returned by bind
 * therefore has no null field, and its fields never change once set.
 */
package app.ui.binding;

import com.selbera.recording.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.selbera.recording.usual.widget.SwrdCommonEmptyView;
import com.selbera.recording.usual.widget.SwrdCommonLoadingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AudioMergeBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; bind casts the top view to LinearLayout, so a top element of
   * another class throws ClassCastException there.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final SwrdCommonEmptyView emptyView;

  @NonNull
  public final JBUIAlphaTextView importView;

  @NonNull
  public final SwrdCommonLoadingView loadingView;

  /**
   * Distinct from resortRecyclerView: the two are separate RecyclerView instances found under
   * audio_merge_recycler_view and audio_merge_resort_recycler_view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView resortArrow;

  @NonNull
  public final ConstraintLayout resortContainer;

  @NonNull
  public final View resortDividerView;

  @NonNull
  public final RecyclerView resortRecyclerView;

  @NonNull
  public final View resortSpaceView;

  @NonNull
  public final JBUIRoundTextView resortTitleView;

  @NonNull
  public final TextView resortView;

  @NonNull
  public final JBUIRoundTextView startButton;

  @NonNull
  public final View statusBar;

  @NonNull
  public final JBUIAlphaImageView titleBack;

  @NonNull
  public final TextView titleView;

  /**
   * Takes the views by position, and several parameters share a type: three plain Views, two
   * RecyclerViews, two JBUIRoundTextViews and two TextViews. Swapping two of the same type still
   * compiles but binds each field to the wrong view, so argument order must follow the field
   * order.
   */
  public AudioMergeBinding(@NonNull LinearLayout rootView,
      @NonNull SwrdCommonEmptyView audioMergeEmptyView,
      @NonNull JBUIAlphaTextView audioMergeImportView,
      @NonNull SwrdCommonLoadingView audioMergeLoadingView,
      @NonNull RecyclerView audioMergeRecyclerView, @NonNull ImageView audioMergeResortArrow,
      @NonNull ConstraintLayout audioMergeResortContainer, @NonNull View audioMergeResortDividerView,
      @NonNull RecyclerView audioMergeResortRecyclerView, @NonNull View audioMergeResortSpaceView,
      @NonNull JBUIRoundTextView audioMergeResortTitleView, @NonNull TextView audioMergeResortView,
      @NonNull JBUIRoundTextView audioMergeStartButton, @NonNull View audioMergeStatusBar,
      @NonNull JBUIAlphaImageView audioMergeTitleBack, @NonNull TextView audioMergeTitleView) {
    this.root = rootView;
    this.emptyView = audioMergeEmptyView;
    this.importView = audioMergeImportView;
    this.loadingView = audioMergeLoadingView;
    this.recyclerView = audioMergeRecyclerView;
    this.resortArrow = audioMergeResortArrow;
    this.resortContainer = audioMergeResortContainer;
    this.resortDividerView = audioMergeResortDividerView;
    this.resortRecyclerView = audioMergeResortRecyclerView;
    this.resortSpaceView = audioMergeResortSpaceView;
    this.resortTitleView = audioMergeResortTitleView;
    this.resortView = audioMergeResortView;
    this.startButton = audioMergeStartButton;
    this.statusBar = audioMergeStatusBar;
    this.titleBack = audioMergeTitleBack;
    this.titleView = audioMergeTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AudioMergeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached and without LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout itself rather than parent;
    // attaching, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.record_activity_audio_fuc_merge, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioMergeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Each of the fifteen checks breaks out of this labeled block on null, leaving id at the
    // failed ID; the code after the block is reached only on failure.
    missingId: {
      id = R.id.audio_merge_empty_view;
      SwrdCommonEmptyView emptyView = (SwrdCommonEmptyView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.audio_merge_import_view;
      JBUIAlphaTextView importView = (JBUIAlphaTextView) ViewBindings.findChildViewById(rootView, id);
      if (importView == null) {
        break missingId;
      }

      id = R.id.audio_merge_loading_view;
      SwrdCommonLoadingView loadingView = (SwrdCommonLoadingView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.audio_merge_recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.audio_merge_resort_arrow;
      // The cast runs before the null check, so a view of another class under this ID throws
      // ClassCastException rather than the missing-view error.
      ImageView resortArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (resortArrow == null) {
        break missingId;
      }

      id = R.id.audio_merge_resort_container;
      // findChildViewById searches at any depth below rootView, so a view nested inside another
      // child is found as well as a direct child.
      ConstraintLayout resortContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (resortContainer == null) {
        break missingId;
      }

      id = R.id.audio_merge_resort_divider_view;
      View resortDividerView = ViewBindings.findChildViewById(rootView, id);
      if (resortDividerView == null) {
        break missingId;
      }

      id = R.id.audio_merge_resort_recycler_view;
      RecyclerView resortRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (resortRecyclerView == null) {
        break missingId;
      }

      id = R.id.audio_merge_resort_space_view;
      View resortSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (resortSpaceView == null) {
        break missingId;
      }

      id = R.id.audio_merge_resort_title_view;
      JBUIRoundTextView resortTitleView = (JBUIRoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (resortTitleView == null) {
        break missingId;
      }

      id = R.id.audio_merge_resort_view;
      TextView resortView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resortView == null) {
        break missingId;
      }

      id = R.id.audio_merge_start_button;
      JBUIRoundTextView startButton = (JBUIRoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.audio_merge_status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.audio_merge_title_back;
      JBUIAlphaImageView titleBack = (JBUIAlphaImageView) ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.audio_merge_title_view;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the arguments follow the constructor's
      // parameter order exactly.
      return new AudioMergeBinding((LinearLayout) rootView, emptyView, importView, loadingView,
          recyclerView, resortArrow, resortContainer, resortDividerView, resortRecyclerView,
          resortSpaceView, resortTitleView, resortView, startButton, statusBar, titleBack,
          titleView);
    }
    // Example: if only audio_merge_start_button is missing, the twelve lookups before it pass, the
    // thirteenth breaks, and the message names audio_merge_start_button by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
