/*
 * Binds the swrd_dialog_red_packet_get layout, a ConstraintLayout root with sixteen required
 * descendants covering images, text views, containers, a guideline and two JBUIRoundTextView
 * instances. inflate creates the tree without attaching it, attaches it to parent only on request,
 * and delegates to bind. bind looks up every child by its red_packet_get id, stops at the first
 * one missing and reports its resource name, otherwise passes all of them to the constructor. The
 * resulting object only holds references; it keeps no other state and changes no view.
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

import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class RedPacketGetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView buttonView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final LinearLayout countDownContainer;

  @NonNull
  public final ConstraintLayout couponContainer;

  @NonNull
  public final TextView descView;

  /**
   * The Guideline is resolved like any other child, so a layout without it fails bind just as a
   * missing text view would.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView imageView;

  /**
   * Despite the name this is typed as ImageView, so the layout element with
   * red_packet_get_limit_text_view must be an ImageView or subclass, and text APIs are not
   * available on it.
   */
  @NonNull
  public final ImageView limitTextView;

  @NonNull
  public final JBUIRoundTextView minuteView;

  @NonNull
  public final TextView originPriceView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView rightBottomView;

  @NonNull
  public final TextView rightMiddleView;

  @NonNull
  public final TextView rightTopView;

  @NonNull
  public final JBUIRoundTextView secondView;

  @NonNull
  public final TextView unitView;

  /**
   * Parameters are positional and six of them share the TextView type, so swapping two in a call
   * still compiles; the call in bind must keep the same order as this list. No argument is checked
   * here.
   */
  public RedPacketGetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView redPacketGetButtonView, @NonNull ImageView redPacketGetCloseView,
      @NonNull LinearLayout redPacketGetCountDownContainer,
      @NonNull ConstraintLayout redPacketGetCouponContainer,
      @NonNull TextView redPacketGetDescView, @NonNull Guideline redPacketGetGuideLine,
      @NonNull ImageView redPacketGetImageView, @NonNull ImageView redPacketGetLimitTextView,
      @NonNull JBUIRoundTextView redPacketGetMinuteView,
      @NonNull TextView redPacketGetOriginPriceView, @NonNull TextView redPacketGetPriceView,
      @NonNull TextView redPacketGetRightBottomView, @NonNull TextView redPacketGetRightMiddleView,
      @NonNull TextView redPacketGetRightTopView,
      @NonNull JBUIRoundTextView redPacketGetSecondView, @NonNull TextView redPacketGetUnitView) {
    this.root = rootView;
    this.buttonView = redPacketGetButtonView;
    this.closeView = redPacketGetCloseView;
    this.countDownContainer = redPacketGetCountDownContainer;
    this.couponContainer = redPacketGetCouponContainer;
    this.descView = redPacketGetDescView;
    this.guideLine = redPacketGetGuideLine;
    this.imageView = redPacketGetImageView;
    this.limitTextView = redPacketGetLimitTextView;
    this.minuteView = redPacketGetMinuteView;
    this.originPriceView = redPacketGetOriginPriceView;
    this.priceView = redPacketGetPriceView;
    this.rightBottomView = redPacketGetRightBottomView;
    this.rightMiddleView = redPacketGetRightMiddleView;
    this.rightTopView = redPacketGetRightTopView;
    this.secondView = redPacketGetSecondView;
    this.unitView = redPacketGetUnitView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RedPacketGetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedPacketGetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the dialog root instead of
    // parent, which bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.swrd_dialog_red_packet_get, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here before any binding
      // is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedPacketGetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step first stores the id it is about to try, so when a lookup returns null the break
    // leaves id naming that view; with both close and unit views missing, only
    // red_packet_get_close_view is reported.
    missingId: {
      id = R.id.red_packet_get_button_view;
      ImageView redPacketGetButtonView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketGetButtonView == null) {
        break missingId;
      }

      id = R.id.red_packet_get_close_view;
      ImageView redPacketGetCloseView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketGetCloseView == null) {
        break missingId;
      }

      id = R.id.red_packet_get_count_down_container;
      // The lookup casts to the requested type, so a view with this id that is not a LinearLayout
      // raises ClassCastException rather than taking the missing-view path.
      LinearLayout redPacketGetCountDownContainer = ViewBindings.findChildViewById(rootView, id);
      if (redPacketGetCountDownContainer == null) {
        break missingId;
      }

      id = R.id.red_packet_get_coupon_container;
      ConstraintLayout redPacketGetCouponContainer = ViewBindings.findChildViewById(rootView, id);
      if (redPacketGetCouponContainer == null) {
        break missingId;
      }

      id = R.id.red_packet_get_desc_view;
      TextView redPacketGetDescView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketGetDescView == null) {
        break missingId;
      }

      id = R.id.red_packet_get_guide_line;
      Guideline redPacketGetGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (redPacketGetGuideLine == null) {
        break missingId;
      }

      id = R.id.red_packet_get_image_view;
      ImageView redPacketGetImageView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketGetImageView == null) {
        break missingId;
      }

      id = R.id.red_packet_get_limit_text_view;
      ImageView redPacketGetLimitTextView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketGetLimitTextView == null) {
        break missingId;
      }

      id = R.id.red_packet_get_minute_view;
      JBUIRoundTextView redPacketGetMinuteView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketGetMinuteView == null) {
        break missingId;
      }

      id = R.id.red_packet_get_origin_price_view;
      TextView redPacketGetOriginPriceView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketGetOriginPriceView == null) {
        break missingId;
      }

      id = R.id.red_packet_get_price_view;
      TextView redPacketGetPriceView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketGetPriceView == null) {
        break missingId;
      }

      id = R.id.red_packet_get_right_bottom_view;
      TextView redPacketGetRightBottomView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketGetRightBottomView == null) {
        break missingId;
      }

      id = R.id.red_packet_get_right_middle_view;
      TextView redPacketGetRightMiddleView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketGetRightMiddleView == null) {
        break missingId;
      }

      id = R.id.red_packet_get_right_top_view;
      TextView redPacketGetRightTopView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketGetRightTopView == null) {
        break missingId;
      }

      id = R.id.red_packet_get_second_view;
      JBUIRoundTextView redPacketGetSecondView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketGetSecondView == null) {
        break missingId;
      }

      id = R.id.red_packet_get_unit_view;
      TextView redPacketGetUnitView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketGetUnitView == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the cast requires the layout's root to be
      // a ConstraintLayout.
      return new RedPacketGetBinding((ConstraintLayout) rootView, redPacketGetButtonView,
          redPacketGetCloseView, redPacketGetCountDownContainer, redPacketGetCouponContainer,
          redPacketGetDescView, redPacketGetGuideLine, redPacketGetImageView,
          redPacketGetLimitTextView, redPacketGetMinuteView, redPacketGetOriginPriceView,
          redPacketGetPriceView, redPacketGetRightBottomView, redPacketGetRightMiddleView,
          redPacketGetRightTopView, redPacketGetSecondView, redPacketGetUnitView);
    }
    // Resolves the failing id to its resource name for the message, so the error shows a readable
    // id such as one ending in id/red_packet_get_unit_view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
