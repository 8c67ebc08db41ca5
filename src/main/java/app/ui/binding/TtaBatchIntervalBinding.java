/*
 * Binds the swrd_dialog_tta_batch_interval layout, a JBUIRoundLinearLayout root with eleven
 * required child views: a title, cancel and confirm text views, and two matching groups, paragraph
 * and punctuation, each with minus and plus image views, a seek bar and a text view. inflate
 * builds the tree unattached, attaches it to parent only when asked, and passes the root to bind.
 * bind resolves every child once by id and throws for the first absent one; otherwise callers read
 * the views through the final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundLinearLayout;

import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TtaBatchIntervalBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundLinearLayout root;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final TextView confirmView;

  @NonNull
  public final JBUIAlphaImageView paragraphMinusView;

  @NonNull
  public final JBUIAlphaImageView paragraphPlusView;

  /**
   * Field names differ from their ids here: this one comes from
   * tta_batch_interval_paragraph_seekbar and paragraphShowView from
   * tta_batch_interval_paragraph_show, so searching the layout by field name will not find them.
   */
  @NonNull
  public final AppCompatSeekBar paragraphSeekBar;

  @NonNull
  public final TextView paragraphShowView;

  @NonNull
  public final JBUIAlphaImageView punctuationMinusView;

  @NonNull
  public final JBUIAlphaImageView punctuationPlusView;

  @NonNull
  public final AppCompatSeekBar punctuationSeekBar;

  @NonNull
  public final TextView punctuationShowView;

  @NonNull
  public final TextView titleView;

  /**
   * Each seek bar and show view pair shares a type with its counterpart in the other group, so
   * swapping paragraph and punctuation arguments compiles; bind passes them in this exact order
   * and nothing is checked here.
   */
  public TtaBatchIntervalBinding(@NonNull JBUIRoundLinearLayout rootView,
      @NonNull TextView ttaBatchIntervalCancelView, @NonNull TextView ttaBatchIntervalConfirmView,
      @NonNull JBUIAlphaImageView ttaBatchIntervalParagraphMinusView,
      @NonNull JBUIAlphaImageView ttaBatchIntervalParagraphPlusView,
      @NonNull AppCompatSeekBar ttaBatchIntervalParagraphSeekbar,
      @NonNull TextView ttaBatchIntervalParagraphShow,
      @NonNull JBUIAlphaImageView ttaBatchIntervalPunctuationMinusView,
      @NonNull JBUIAlphaImageView ttaBatchIntervalPunctuationPlusView,
      @NonNull AppCompatSeekBar ttaBatchIntervalPunctuationSeekbar,
      @NonNull TextView ttaBatchIntervalPunctuationShow,
      @NonNull TextView ttaBatchIntervalTitleView) {
    this.root = rootView;
    this.cancelView = ttaBatchIntervalCancelView;
    this.confirmView = ttaBatchIntervalConfirmView;
    this.paragraphMinusView = ttaBatchIntervalParagraphMinusView;
    this.paragraphPlusView = ttaBatchIntervalParagraphPlusView;
    this.paragraphSeekBar = ttaBatchIntervalParagraphSeekbar;
    this.paragraphShowView = ttaBatchIntervalParagraphShow;
    this.punctuationMinusView = ttaBatchIntervalPunctuationMinusView;
    this.punctuationPlusView = ttaBatchIntervalPunctuationPlusView;
    this.punctuationSeekBar = ttaBatchIntervalPunctuationSeekbar;
    this.punctuationShowView = ttaBatchIntervalPunctuationShow;
    this.titleView = ttaBatchIntervalTitleView;
  }

  @Override
  @NonNull
  public JBUIRoundLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TtaBatchIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent, so its layout_ attributes are ignored until the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtaBatchIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater must not attach, because with attachToRoot true it would return parent and bind
    // would then look up ids from the wrong root.
    View root = inflater.inflate(R.layout.swrd_dialog_tta_batch_interval, parent, false);
    if (attachToParent) {
      // parent is used only here, so it may be null when attachToParent is false and must not be
      // when it is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtaBatchIntervalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The paragraph group is checked before the punctuation group; with both seek bars missing,
    // only tta_batch_interval_paragraph_seekbar is reported.
    missingId: {
      id = R.id.tta_batch_interval_cancel_view;
      TextView ttaBatchIntervalCancelView = ViewBindings.findChildViewById(rootView, id);
      if (ttaBatchIntervalCancelView == null) {
        break missingId;
      }

      id = R.id.tta_batch_interval_confirm_view;
      TextView ttaBatchIntervalConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (ttaBatchIntervalConfirmView == null) {
        break missingId;
      }

      id = R.id.tta_batch_interval_paragraph_minus_view;
      JBUIAlphaImageView ttaBatchIntervalParagraphMinusView = ViewBindings.findChildViewById(rootView, id);
      if (ttaBatchIntervalParagraphMinusView == null) {
        break missingId;
      }

      id = R.id.tta_batch_interval_paragraph_plus_view;
      JBUIAlphaImageView ttaBatchIntervalParagraphPlusView = ViewBindings.findChildViewById(rootView, id);
      if (ttaBatchIntervalParagraphPlusView == null) {
        break missingId;
      }

      id = R.id.tta_batch_interval_paragraph_seekbar;
      // The lookup casts to AppCompatSeekBar, so a view with this id of another class fails with
      // ClassCastException instead of the missing-view exception.
      AppCompatSeekBar ttaBatchIntervalParagraphSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (ttaBatchIntervalParagraphSeekbar == null) {
        break missingId;
      }

      id = R.id.tta_batch_interval_paragraph_show;
      TextView ttaBatchIntervalParagraphShow = ViewBindings.findChildViewById(rootView, id);
      if (ttaBatchIntervalParagraphShow == null) {
        break missingId;
      }

      id = R.id.tta_batch_interval_punctuation_minus_view;
      JBUIAlphaImageView ttaBatchIntervalPunctuationMinusView = ViewBindings.findChildViewById(rootView, id);
      if (ttaBatchIntervalPunctuationMinusView == null) {
        break missingId;
      }

      id = R.id.tta_batch_interval_punctuation_plus_view;
      JBUIAlphaImageView ttaBatchIntervalPunctuationPlusView = ViewBindings.findChildViewById(rootView, id);
      if (ttaBatchIntervalPunctuationPlusView == null) {
        break missingId;
      }

      id = R.id.tta_batch_interval_punctuation_seekbar;
      AppCompatSeekBar ttaBatchIntervalPunctuationSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (ttaBatchIntervalPunctuationSeekbar == null) {
        break missingId;
      }

      id = R.id.tta_batch_interval_punctuation_show;
      TextView ttaBatchIntervalPunctuationShow = ViewBindings.findChildViewById(rootView, id);
      if (ttaBatchIntervalPunctuationShow == null) {
        break missingId;
      }

      id = R.id.tta_batch_interval_title_view;
      TextView ttaBatchIntervalTitleView = ViewBindings.findChildViewById(rootView, id);
      if (ttaBatchIntervalTitleView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the layout root must be a
      // JBUIRoundLinearLayout for the cast to pass.
      return new TtaBatchIntervalBinding((JBUIRoundLinearLayout) rootView,
          ttaBatchIntervalCancelView, ttaBatchIntervalConfirmView,
          ttaBatchIntervalParagraphMinusView, ttaBatchIntervalParagraphPlusView,
          ttaBatchIntervalParagraphSeekbar, ttaBatchIntervalParagraphShow,
          ttaBatchIntervalPunctuationMinusView, ttaBatchIntervalPunctuationPlusView,
          ttaBatchIntervalPunctuationSeekbar, ttaBatchIntervalPunctuationShow,
          ttaBatchIntervalTitleView);
    }
    // The failing id is turned into its resource name so the message is readable; getResourceName
    // throws Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
