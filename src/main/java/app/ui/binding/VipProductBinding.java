/*
 * Inflates one product card and keeps typed handles to its inner content container, daily price,
 * original price, price, title, unit and recommend image views. inflate builds the tree,
 * optionally adds it to a parent, and hands the root to bind. bind finds the seven children in a
 * fixed order and throws with the resource name of the first one missing. If all are found, it
 * casts the root to ConstraintLayout and builds the binding.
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
import androidx.viewbinding.ViewBinding;
import com.selbera.recording.R;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.round.JBUIRoundTextView;

public final class VipProductBinding implements ViewBinding {

  /**
   * Outer root of the card; contentView below is a separate nested layout found by ID.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final JBUIRoundTextView dailyPriceView;

  @NonNull
  public final TextView originPriceView;

  @NonNull
  public final TextView priceView;

  /**
   * Assigned last in the constructor even though it is declared before titleView, so field order
   * and parameter order differ.
   */
  @NonNull
  public final ImageView recommendView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView unitView;

  /**
   * Parameters follow the lookup order in bind, with the recommend image last, so the call in bind
   * must pass them in this sequence.
   */
  public VipProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout vipProductContentView,
      @NonNull JBUIRoundTextView vipProductItemDailyPriceView,
      @NonNull TextView vipProductItemOriginPriceView, @NonNull TextView vipProductItemPriceView,
      @NonNull TextView vipProductItemTitleView, @NonNull TextView vipProductItemUnitView,
      @NonNull ImageView vipProductRecommendView) {
    this.rootView = rootView;
    this.contentView = vipProductContentView;
    this.dailyPriceView = vipProductItemDailyPriceView;
    this.originPriceView = vipProductItemOriginPriceView;
    this.priceView = vipProductItemPriceView;
    this.titleView = vipProductItemTitleView;
    this.unitView = vipProductItemUnitView;
    this.recommendView = vipProductRecommendView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached card with no parent to resolve its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. addView then needs it non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.record_item_vip_product_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipProductBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups share one id variable. For example, if only the price view is missing, the
    // first three lookups succeed, the fourth breaks out, and the message names
    // vip_product_item_price_view.
    missingId: {
      id = R.id.vip_product_content_view;
      ConstraintLayout vipProductContentView = ViewBindings.findChildViewById(rootView, id);
      if (vipProductContentView == null) {
        break missingId;
      }

      id = R.id.vip_product_item_daily_price_view;
      JBUIRoundTextView vipProductItemDailyPriceView = ViewBindings.findChildViewById(rootView, id);
      if (vipProductItemDailyPriceView == null) {
        break missingId;
      }

      id = R.id.vip_product_item_origin_price_view;
      TextView vipProductItemOriginPriceView = ViewBindings.findChildViewById(rootView, id);
      if (vipProductItemOriginPriceView == null) {
        break missingId;
      }

      id = R.id.vip_product_item_price_view;
      TextView vipProductItemPriceView = ViewBindings.findChildViewById(rootView, id);
      if (vipProductItemPriceView == null) {
        break missingId;
      }

      id = R.id.vip_product_item_title_view;
      TextView vipProductItemTitleView = ViewBindings.findChildViewById(rootView, id);
      if (vipProductItemTitleView == null) {
        break missingId;
      }

      id = R.id.vip_product_item_unit_view;
      TextView vipProductItemUnitView = ViewBindings.findChildViewById(rootView, id);
      if (vipProductItemUnitView == null) {
        break missingId;
      }

      id = R.id.vip_product_recommend_view;
      ImageView vipProductRecommendView = ViewBindings.findChildViewById(rootView, id);
      if (vipProductRecommendView == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout; any other root type throws ClassCastException
      // before the constructor runs.
      return new VipProductBinding((ConstraintLayout) rootView, vipProductContentView,
          vipProductItemDailyPriceView, vipProductItemOriginPriceView, vipProductItemPriceView,
          vipProductItemTitleView, vipProductItemUnitView, vipProductRecommendView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
