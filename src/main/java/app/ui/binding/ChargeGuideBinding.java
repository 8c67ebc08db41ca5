/*
 * Binds the charge guide views, which are inflated from the charge exit dialog layout resource. It
 * exposes eleven children: two LinearLayouts, two ImageViews, four TextViews, a nested
 * ConstraintLayout and two Guidelines. bind resolves them in the order they are declared and stops
 * at the first missing one. One broken id in the layout therefore makes the whole binding fail
 * rather than leave a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChargeGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout chargeGuideAlipayView;

  @NonNull
  public final ImageView chargeGuideCloseView;

  @NonNull
  public final TextView chargeGuideEveryDayPriceView;

  /**
   * A ConstraintLayout nested under the root ConstraintLayout, separate from rootView itself.
   */
  @NonNull
  public final ConstraintLayout chargeGuideImageContainer;

  @NonNull
  public final ImageView chargeGuideImageView;

  @NonNull
  public final TextView chargeGuideMLeftTextView;

  @NonNull
  public final TextView chargeGuideMMiddlePriceView;

  @NonNull
  public final TextView chargeGuideMRightTextView;

  /**
   * Guidelines are views too, so they are found by id and held like any other child even though
   * they draw nothing.
   */
  @NonNull
  public final Guideline chargeGuideMiddleGuideLine;

  @NonNull
  public final Guideline chargeGuideTopGuideLine;

  @NonNull
  public final LinearLayout chargeGuideDaltanorView;

  /**
   * Twelve arguments in the same order as the fields; they are stored without null checks.
   */
  public ChargeGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout chargeGuideAlipayView, @NonNull ImageView chargeGuideCloseView,
      @NonNull TextView chargeGuideEveryDayPriceView,
      @NonNull ConstraintLayout chargeGuideImageContainer, @NonNull ImageView chargeGuideImageView,
      @NonNull TextView chargeGuideMLeftTextView, @NonNull TextView chargeGuideMMiddlePriceView,
      @NonNull TextView chargeGuideMRightTextView, @NonNull Guideline chargeGuideMiddleGuideLine,
      @NonNull Guideline chargeGuideTopGuideLine, @NonNull LinearLayout chargeGuideDaltanorView) {
    this.rootView = rootView;
    this.chargeGuideAlipayView = chargeGuideAlipayView;
    this.chargeGuideCloseView = chargeGuideCloseView;
    this.chargeGuideEveryDayPriceView = chargeGuideEveryDayPriceView;
    this.chargeGuideImageContainer = chargeGuideImageContainer;
    this.chargeGuideImageView = chargeGuideImageView;
    this.chargeGuideMLeftTextView = chargeGuideMLeftTextView;
    this.chargeGuideMMiddlePriceView = chargeGuideMMiddlePriceView;
    this.chargeGuideMRightTextView = chargeGuideMRightTextView;
    this.chargeGuideMiddleGuideLine = chargeGuideMiddleGuideLine;
    this.chargeGuideTopGuideLine = chargeGuideTopGuideLine;
    this.chargeGuideDaltanorView = chargeGuideDaltanorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the charge exit dialog layout, whose ids bind expects; a layout lacking any of them
    // fails at that lookup.
    View root = inflater.inflate(R.layout.swrd_dialog_charge_exit, parent, false);
    if (attachToParent) {
      // parent must be non-null here; the one-argument inflate never reaches this line because it
      // passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeGuideBinding bind(@NonNull View rootView) {
    // The last id looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in field order, starting with this LinearLayout; when several ids are absent,
      // only the first one is reported.
      id = R.id.charge_guide_alipayView;
      LinearLayout chargeGuideAlipayView = ViewBindings.findChildViewById(rootView, id);
      if (chargeGuideAlipayView == null) {
        break missingId;
      }

      id = R.id.charge_guide_closeView;
      ImageView chargeGuideCloseView = ViewBindings.findChildViewById(rootView, id);
      if (chargeGuideCloseView == null) {
        break missingId;
      }

      id = R.id.charge_guide_everyDayPriceView;
      TextView chargeGuideEveryDayPriceView = ViewBindings.findChildViewById(rootView, id);
      if (chargeGuideEveryDayPriceView == null) {
        break missingId;
      }

      id = R.id.charge_guide_imageContainer;
      ConstraintLayout chargeGuideImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (chargeGuideImageContainer == null) {
        break missingId;
      }

      id = R.id.charge_guide_imageView;
      ImageView chargeGuideImageView = ViewBindings.findChildViewById(rootView, id);
      if (chargeGuideImageView == null) {
        break missingId;
      }

      id = R.id.charge_guide_m_leftTextView;
      TextView chargeGuideMLeftTextView = ViewBindings.findChildViewById(rootView, id);
      if (chargeGuideMLeftTextView == null) {
        break missingId;
      }

      id = R.id.charge_guide_m_middlePriceView;
      TextView chargeGuideMMiddlePriceView = ViewBindings.findChildViewById(rootView, id);
      if (chargeGuideMMiddlePriceView == null) {
        break missingId;
      }

      id = R.id.charge_guide_m_rightTextView;
      TextView chargeGuideMRightTextView = ViewBindings.findChildViewById(rootView, id);
      if (chargeGuideMRightTextView == null) {
        break missingId;
      }

      // If the layout held another view type under this id, the assignment to Guideline would
      // throw ClassCastException rather than break out.
      id = R.id.charge_guide_middleGuideLine;
      Guideline chargeGuideMiddleGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (chargeGuideMiddleGuideLine == null) {
        break missingId;
      }

      id = R.id.charge_guide_topGuideLine;
      Guideline chargeGuideTopGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (chargeGuideTopGuideLine == null) {
        break missingId;
      }

      // Last lookup; getting past it means all eleven children exist.
      id = R.id.charge_guide_daltanorView;
      LinearLayout chargeGuideDaltanorView = ViewBindings.findChildViewById(rootView, id);
      if (chargeGuideDaltanorView == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout; a root of another type throws ClassCastException
      // here, after all lookups.
      return new ChargeGuideBinding((ConstraintLayout) rootView, chargeGuideAlipayView,
          chargeGuideCloseView, chargeGuideEveryDayPriceView, chargeGuideImageContainer,
          chargeGuideImageView, chargeGuideMLeftTextView, chargeGuideMMiddlePriceView,
          chargeGuideMRightTextView, chargeGuideMiddleGuideLine, chargeGuideTopGuideLine,
          chargeGuideDaltanorView);
    }
    // For a missing close view, for example, the message reads Missing required view with ID:
    // followed by package:id/charge_guide_closeView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
