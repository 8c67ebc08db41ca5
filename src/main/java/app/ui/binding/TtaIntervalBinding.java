/*
 * Gives typed access to the eight child views of the swrd_dialog_tta_interval layout and to its
 * JBUIRoundLinearLayout root. The children are a batch layout, cancel and confirm texts, minus and
 * plus image views, a seek bar with a TextView named seekBarShow, and a title. inflate creates the
 * layout detached, optionally adds it to a parent, and then calls bind. bind resolves every child
 * by id before constructing anything, so a binding object exists only when all eight were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaLinearLayout;
import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TtaIntervalBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundLinearLayout rootView;

  @NonNull
  public final JBUIAlphaLinearLayout batchLayout;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final TextView confirmView;

  @NonNull
  public final JBUIAlphaImageView minusView;

  @NonNull
  public final JBUIAlphaImageView plusView;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TextView seekBarShow;

  @NonNull
  public final TextView titleView;

  /**
   * This only stores the views it is given and checks none of them. bind is the path that
   * guarantees each argument was actually found in the layout.
   */
  public TtaIntervalBinding(@NonNull JBUIRoundLinearLayout rootView,
      @NonNull JBUIAlphaLinearLayout batchLayout, @NonNull TextView cancelView,
      @NonNull TextView confirmView, @NonNull JBUIAlphaImageView minusView,
      @NonNull JBUIAlphaImageView plusView, @NonNull AppCompatSeekBar seekBar,
      @NonNull TextView seekBarShow, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.batchLayout = batchLayout;
    this.cancelView = cancelView;
    this.confirmView = confirmView;
    this.minusView = minusView;
    this.plusView = plusView;
    this.seekBar = seekBar;
    this.seekBarShow = seekBarShow;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public JBUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtaIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned root is not attached anywhere and its layout params
    // come from no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtaIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here, because attachToRoot is false. Adding
    // to the parent happens next and needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.swrd_dialog_tta_interval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtaIntervalBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. Each call therefore names at
      // most one missing view, the earliest in this sequence.
      id = R.id.tta_interval_batch;
      JBUIAlphaLinearLayout batchLayout = ViewBindings.findChildViewById(rootView, id);
      if (batchLayout == null) {
        break missingId;
      }

      id = R.id.tta_interval_cancel_view;
      TextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.tta_interval_confirm_view;
      TextView confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }

      id = R.id.tta_interval_minus_view;
      JBUIAlphaImageView minusView = ViewBindings.findChildViewById(rootView, id);
      if (minusView == null) {
        break missingId;
      }

      id = R.id.tta_interval_plus_view;
      JBUIAlphaImageView plusView = ViewBindings.findChildViewById(rootView, id);
      if (plusView == null) {
        break missingId;
      }

      id = R.id.tta_interval_seekbar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tta_interval_seekbar_show;
      TextView seekBarShow = ViewBindings.findChildViewById(rootView, id);
      if (seekBarShow == null) {
        break missingId;
      }

      id = R.id.tta_interval_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a JBUIRoundLinearLayout for this cast to succeed; otherwise
      // ClassCastException is thrown even though every child was found.
      return new TtaIntervalBinding((JBUIRoundLinearLayout) rootView, batchLayout, cancelView,
          confirmView, minusView, plusView, seekBar, seekBarShow, titleView);
    }
    // If tta_interval_seekbar is absent, the six earlier lookups succeed, id still holds the seek
    // bar id, and the message reports that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
