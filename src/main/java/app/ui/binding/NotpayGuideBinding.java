/*
 * Binds the not-pay dialog layout to twelve typed child fields plus the root. inflate produces a
 * detached tree from the layout, adds it to a parent only on request, and passes it to bind. bind
 * requires every listed child, including the three Guideline objects that only position other
 * views, and stops at the first one absent. Fields are final and set once, so a binding always
 * refers to the single tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.round.JBUIRoundConstraintLayout;
import com.selbera.recording.R;

public final class NotpayGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Guidelines are held like the other views, so a layout without any of the three guideline ids
   * fails bind the same way a missing text or image view does.
   */
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final JBUIRoundConstraintLayout couponContainer;

  @NonNull
  public final TextView couponTextView;

  @NonNull
  public final TextView everyDayPriceView;

  @NonNull
  public final Guideline guideGuideline;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView originPriceView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final TextView unitView;

  /**
   * Some parameters map to differently named fields, notpayGuideOriginPrice to originPriceView and
   * notpayGuideTitleTextView to titleView; the argument order in bind must match this parameter
   * order exactly, since several neighbours share a type and a swap would compile.
   */
  public NotpayGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline notpayGuideBottomGuideLine, @NonNull ImageView notpayGuideCloseView,
      @NonNull JBUIRoundConstraintLayout notpayGuideCouponContainer,
      @NonNull TextView notpayGuideCouponTextView,
      @NonNull TextView notpayGuideEveryDayPriceView, @NonNull Guideline notpayGuideGuideLine,
      @NonNull ImageView notpayGuideImageView, @NonNull TextView notpayGuideOriginPrice,
      @NonNull TextView notpayGuidePriceView, @NonNull TextView notpayGuideTitleTextView,
      @NonNull Guideline notpayGuideTopGuideLine, @NonNull TextView notpayGuideUnitView) {
    this.rootView = rootView;
    this.bottomGuideline = notpayGuideBottomGuideLine;
    this.closeView = notpayGuideCloseView;
    this.couponContainer = notpayGuideCouponContainer;
    this.couponTextView = notpayGuideCouponTextView;
    this.everyDayPriceView = notpayGuideEveryDayPriceView;
    this.guideGuideline = notpayGuideGuideLine;
    this.imageView = notpayGuideImageView;
    this.originPriceView = notpayGuideOriginPrice;
    this.priceView = notpayGuidePriceView;
    this.titleView = notpayGuideTitleTextView;
    this.topGuideline = notpayGuideTopGuideLine;
    this.unitView = notpayGuideUnitView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotpayGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no parent-derived LayoutParams until a caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotpayGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached; when a parent is given it only supplies
    // LayoutParams, and the attach is done by addView below, which needs parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.swrd_dialog_not_pay_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotpayGuideBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of their id names, and id is updated before each, so a
    // break leaves id naming the first missing child in that order; if only the coupon text view
    // and the unit view were missing, the coupon text view's id would be reported.
    missingId: {
      id = R.id.notpay_guide_bottom_guide_line;
      Guideline notpayGuideBottomGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (notpayGuideBottomGuideLine == null) {
        break missingId;
      }

      id = R.id.notpay_guide_close_view;
      ImageView notpayGuideCloseView = ViewBindings.findChildViewById(rootView, id);
      if (notpayGuideCloseView == null) {
        break missingId;
      }

      id = R.id.notpay_guide_coupon_container;
      // The coupon container is searched in the tree under rootView, and the views inside it are
      // found by the same search, since each lookup is by id under rootView rather than under a
      // parent container.
      JBUIRoundConstraintLayout notpayGuideCouponContainer = ViewBindings.findChildViewById(rootView, id);
      if (notpayGuideCouponContainer == null) {
        break missingId;
      }

      id = R.id.notpay_guide_coupon_text_view;
      TextView notpayGuideCouponTextView = ViewBindings.findChildViewById(rootView, id);
      if (notpayGuideCouponTextView == null) {
        break missingId;
      }

      id = R.id.notpay_guide_every_day_price_view;
      TextView notpayGuideEveryDayPriceView = ViewBindings.findChildViewById(rootView, id);
      if (notpayGuideEveryDayPriceView == null) {
        break missingId;
      }

      id = R.id.notpay_guide_guide_line;
      Guideline notpayGuideGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (notpayGuideGuideLine == null) {
        break missingId;
      }

      id = R.id.notpay_guide_image_view;
      ImageView notpayGuideImageView = ViewBindings.findChildViewById(rootView, id);
      if (notpayGuideImageView == null) {
        break missingId;
      }

      id = R.id.notpay_guide_origin_price;
      TextView notpayGuideOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (notpayGuideOriginPrice == null) {
        break missingId;
      }

      id = R.id.notpay_guide_price_view;
      TextView notpayGuidePriceView = ViewBindings.findChildViewById(rootView, id);
      if (notpayGuidePriceView == null) {
        break missingId;
      }

      id = R.id.notpay_guide_title_text_view;
      TextView notpayGuideTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (notpayGuideTitleTextView == null) {
        break missingId;
      }

      id = R.id.notpay_guide_top_guide_line;
      Guideline notpayGuideTopGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (notpayGuideTopGuideLine == null) {
        break missingId;
      }

      id = R.id.notpay_guide_unit_view;
      TextView notpayGuideUnitView = ViewBindings.findChildViewById(rootView, id);
      if (notpayGuideUnitView == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; it is reached only after all twelve
      // lookups succeed.
      return new NotpayGuideBinding((ConstraintLayout) rootView, notpayGuideBottomGuideLine,
          notpayGuideCloseView, notpayGuideCouponContainer, notpayGuideCouponTextView,
          notpayGuideEveryDayPriceView, notpayGuideGuideLine, notpayGuideImageView,
          notpayGuideOriginPrice, notpayGuidePriceView, notpayGuideTitleTextView,
          notpayGuideTopGuideLine, notpayGuideUnitView);
    }
    // The numeric id is converted to its resource name so the message identifies the view rather
    // than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
