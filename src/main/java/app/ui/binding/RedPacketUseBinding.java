/*
 * Binds the swrd_dialog_red_packet_use layout to an object of final references with the same field
 * names and types as RedPacketGetBinding, but resolved through red_packet_use ids, so neither
 * class can bind the other's layout. The inflate overloads produce the root without attaching it,
 * optionally add it to parent, and call bind. bind fetches the sixteen required descendants one by
 * one, returns a binding only when every lookup succeeds, and otherwise throws naming the first id
 * that was not found.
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

public final class RedPacketUseBinding implements ViewBinding {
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
   * The guideline goes through the same required lookup as the visible children, so removing it
   * from the layout breaks bind.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView imageView;

  /**
   * Held as an ImageView whatever its name suggests; the layout must give
   * red_packet_use_limit_text_view an ImageView, or bind fails with ClassCastException.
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
   * Arguments are matched purely by position, and several share a type such as TextView or
   * ImageView, so a reordered call compiles silently while wiring views to the wrong fields; bind
   * is the caller that must match this order.
   */
  public RedPacketUseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView redPacketUseButtonView, @NonNull ImageView redPacketUseCloseView,
      @NonNull LinearLayout redPacketUseCountDownContainer,
      @NonNull ConstraintLayout redPacketUseCouponContainer,
      @NonNull TextView redPacketUseDescView, @NonNull Guideline redPacketUseGuideLine,
      @NonNull ImageView redPacketUseImageView, @NonNull ImageView redPacketUseLimitTextView,
      @NonNull JBUIRoundTextView redPacketUseMinuteView,
      @NonNull TextView redPacketUseOriginPriceView, @NonNull TextView redPacketUsePriceView,
      @NonNull TextView redPacketUseRightBottomView, @NonNull TextView redPacketUseRightMiddleView,
      @NonNull TextView redPacketUseRightTopView,
      @NonNull JBUIRoundTextView redPacketUseSecondView, @NonNull TextView redPacketUseUnitView) {
    this.root = rootView;
    this.buttonView = redPacketUseButtonView;
    this.closeView = redPacketUseCloseView;
    this.countDownContainer = redPacketUseCountDownContainer;
    this.couponContainer = redPacketUseCouponContainer;
    this.descView = redPacketUseDescView;
    this.guideLine = redPacketUseGuideLine;
    this.imageView = redPacketUseImageView;
    this.limitTextView = redPacketUseLimitTextView;
    this.minuteView = redPacketUseMinuteView;
    this.originPriceView = redPacketUseOriginPriceView;
    this.priceView = redPacketUsePriceView;
    this.rightBottomView = redPacketUseRightBottomView;
    this.rightMiddleView = redPacketUseRightMiddleView;
    this.rightTopView = redPacketUseRightTopView;
    this.secondView = redPacketUseSecondView;
    this.unitView = redPacketUseUnitView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RedPacketUseBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment; the root's layout_ attributes are then
    // not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedPacketUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the dialog's own root, not parent, which is
    // the view the cast in bind expects.
    View root = inflater.inflate(R.layout.swrd_dialog_red_packet_use, parent, false);
    if (attachToParent) {
      // Only this line touches parent, so attachToParent true with a null parent ends in
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedPacketUseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order of lookups decides which id is reported: if the button view and the price view are
    // both missing, the exception names red_packet_use_button_view because it is checked first.
    missingId: {
      id = R.id.red_packet_use_button_view;
      ImageView redPacketUseButtonView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketUseButtonView == null) {
        break missingId;
      }

      id = R.id.red_packet_use_close_view;
      ImageView redPacketUseCloseView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketUseCloseView == null) {
        break missingId;
      }

      id = R.id.red_packet_use_count_down_container;
      LinearLayout redPacketUseCountDownContainer = ViewBindings.findChildViewById(rootView, id);
      if (redPacketUseCountDownContainer == null) {
        break missingId;
      }

      id = R.id.red_packet_use_coupon_container;
      // findChildViewById casts to the requested ConstraintLayout, so a view with this id of a
      // different class throws ClassCastException rather than returning null.
      ConstraintLayout redPacketUseCouponContainer = ViewBindings.findChildViewById(rootView, id);
      if (redPacketUseCouponContainer == null) {
        break missingId;
      }

      id = R.id.red_packet_use_desc_view;
      TextView redPacketUseDescView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketUseDescView == null) {
        break missingId;
      }

      id = R.id.red_packet_use_guide_line;
      Guideline redPacketUseGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (redPacketUseGuideLine == null) {
        break missingId;
      }

      id = R.id.red_packet_use_image_view;
      ImageView redPacketUseImageView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketUseImageView == null) {
        break missingId;
      }

      id = R.id.red_packet_use_limit_text_view;
      ImageView redPacketUseLimitTextView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketUseLimitTextView == null) {
        break missingId;
      }

      id = R.id.red_packet_use_minute_view;
      JBUIRoundTextView redPacketUseMinuteView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketUseMinuteView == null) {
        break missingId;
      }

      id = R.id.red_packet_use_origin_price_view;
      TextView redPacketUseOriginPriceView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketUseOriginPriceView == null) {
        break missingId;
      }

      id = R.id.red_packet_use_price_view;
      TextView redPacketUsePriceView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketUsePriceView == null) {
        break missingId;
      }

      id = R.id.red_packet_use_right_bottom_view;
      TextView redPacketUseRightBottomView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketUseRightBottomView == null) {
        break missingId;
      }

      id = R.id.red_packet_use_right_middle_view;
      TextView redPacketUseRightMiddleView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketUseRightMiddleView == null) {
        break missingId;
      }

      id = R.id.red_packet_use_right_top_view;
      TextView redPacketUseRightTopView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketUseRightTopView == null) {
        break missingId;
      }

      id = R.id.red_packet_use_second_view;
      JBUIRoundTextView redPacketUseSecondView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketUseSecondView == null) {
        break missingId;
      }

      id = R.id.red_packet_use_unit_view;
      TextView redPacketUseUnitView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketUseUnitView == null) {
        break missingId;
      }

      // Runs only after every lookup has produced a view; the root itself must be a
      // ConstraintLayout for this cast to succeed.
      return new RedPacketUseBinding((ConstraintLayout) rootView, redPacketUseButtonView,
          redPacketUseCloseView, redPacketUseCountDownContainer, redPacketUseCouponContainer,
          redPacketUseDescView, redPacketUseGuideLine, redPacketUseImageView,
          redPacketUseLimitTextView, redPacketUseMinuteView, redPacketUseOriginPriceView,
          redPacketUsePriceView, redPacketUseRightBottomView, redPacketUseRightMiddleView,
          redPacketUseRightTopView, redPacketUseSecondView, redPacketUseUnitView);
    }
    // id still holds the value of the failed step, which getResourceName turns into a
    // package:type/entry string; an id absent from the resources throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
