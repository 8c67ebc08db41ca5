/*
 * Binds the record_item_my_order layout, a round linear layout root holding twelve child views:
 * one round text view and eleven plain text views. inflate builds the tree and calls bind, which
 * resolves the twelve IDs in the same order as the constructor's parameters and stops at the first
 * one absent. Only when all twelve are present does bind create a holder, so a caller that gets
 * one from bind has every view available.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;

import androidx.viewbinding.ViewBinding;
import com.selbera.recording.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MyOrderItemBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundLinearLayout rootView;

  /**
   * Bound to R.id.my_order_item_copy; each field below is bound to the my_order_item_ ID matching
   * its name, for example paytimeValue to my_order_item_paytime_value.
   */
  @NonNull
  public final TextView copy;

  /**
   * The only child typed as the round text view; if the view under its ID is of another type, the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final JBUIRoundTextView makeInvoice;

  @NonNull
  public final TextView methodTitle;

  @NonNull
  public final TextView methodValue;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView orderTitle;

  @NonNull
  public final TextView paytimeTitle;

  @NonNull
  public final TextView paytimeValue;

  @NonNull
  public final TextView priceUnit;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView vipTitle;

  /**
   * Arguments must be passed in field declaration order; because eleven of them share the TextView
   * type, swapping two still compiles but binds the wrong views.
   */
  public MyOrderItemBinding(@NonNull JBUIRoundLinearLayout rootView,
      @NonNull TextView myOrderItemCopy,
      @NonNull JBUIRoundTextView myOrderItemMakeInvoice, @NonNull TextView myOrderItemMethodTitle,
      @NonNull TextView myOrderItemMethodValue, @NonNull TextView myOrderItemOrderNumber,
      @NonNull TextView myOrderItemOrderTitle, @NonNull TextView myOrderItemPaytimeTitle,
      @NonNull TextView myOrderItemPaytimeValue, @NonNull TextView myOrderItemPriceUnit,
      @NonNull TextView myOrderItemPriceView, @NonNull TextView myOrderItemState,
      @NonNull TextView myOrderItemVipTitle) {
    this.rootView = rootView;
    this.copy = myOrderItemCopy;
    this.makeInvoice = myOrderItemMakeInvoice;
    this.methodTitle = myOrderItemMethodTitle;
    this.methodValue = myOrderItemMethodValue;
    this.orderNumber = myOrderItemOrderNumber;
    this.orderTitle = myOrderItemOrderTitle;
    this.paytimeTitle = myOrderItemPaytimeTitle;
    this.paytimeValue = myOrderItemPaytimeValue;
    this.priceUnit = myOrderItemPriceUnit;
    this.priceView = myOrderItemPriceView;
    this.state = myOrderItemState;
    this.vipTitle = myOrderItemVipTitle;
  }

  @Override
  @NonNull
  public JBUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root that has no parent and no layout params from a container; it is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, is used only to generate layout params for the root; addView below is
    // what attaches it, and it dereferences parent, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.record_item_my_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyOrderItemBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one that is missing is reported by its resource name.
    int id;
    // Twelve sequential lookups; each reassigns id before searching, so a break always leaves id
    // at the lookup that failed.
    missingId: {
      id = R.id.my_order_item_copy;
      TextView copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.my_order_item_make_invoice;
      JBUIRoundTextView makeInvoice = ViewBindings.findChildViewById(rootView, id);
      if (makeInvoice == null) {
        break missingId;
      }

      id = R.id.my_order_item_method_title;
      TextView methodTitle = ViewBindings.findChildViewById(rootView, id);
      if (methodTitle == null) {
        break missingId;
      }

      id = R.id.my_order_item_method_value;
      TextView methodValue = ViewBindings.findChildViewById(rootView, id);
      if (methodValue == null) {
        break missingId;
      }

      id = R.id.my_order_item_order_number;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.my_order_item_order_title;
      TextView orderTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderTitle == null) {
        break missingId;
      }

      id = R.id.my_order_item_paytime_title;
      TextView paytimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (paytimeTitle == null) {
        break missingId;
      }

      id = R.id.my_order_item_paytime_value;
      TextView paytimeValue = ViewBindings.findChildViewById(rootView, id);
      if (paytimeValue == null) {
        break missingId;
      }

      id = R.id.my_order_item_price_unit;
      TextView priceUnit = ViewBindings.findChildViewById(rootView, id);
      if (priceUnit == null) {
        break missingId;
      }

      id = R.id.my_order_item_price_view;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.my_order_item_state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.my_order_item_vip_title;
      TextView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      // The root cast requires the inflated or supplied root to be the round linear layout type;
      // another root type raises ClassCastException here even though all children were found.
      return new MyOrderItemBinding((JBUIRoundLinearLayout) rootView, copy, makeInvoice,
          methodTitle, methodValue, orderNumber, orderTitle, paytimeTitle, paytimeValue,
          priceUnit, priceView, state, vipTitle);
    }
    // For example, a tree lacking only the state view breaks at the eleventh lookup, so the
    // message names my_order_item_state and vipTitle is not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
