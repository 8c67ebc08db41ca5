/*
 * Resolves the charge screen inflated from R.layout.record_activity_vip_charge into 30 typed,
 * non-null view references rooted at a RelativeLayout. The inflate overloads create the tree,
 * optionally attach it, and defer to bind. bind looks up 29 descendants one after another in a
 * fixed order. It stops at the first one that is absent and throws with that view's resource name,
 * so callers never get a partly filled binding. A successful bind passes every reference in one
 * constructor call. Screen code then reads the public final fields directly instead of calling
 * findViewById.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalnevan.jbui.alpha.JBUIAlphaConstraintLayout;
import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.banner.JBUIBannerView;
import com.zalnevan.jbui.round.JBUIRoundConstraintLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.zalnevan.jbui.round.JBUIRoundView;
import com.selbera.recording.R;
import com.selbera.recording.usual.widget.SwrdCommonEmptyView;
import com.selbera.recording.usual.widget.SwrdCommonLoadingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VipChargeBinding implements ViewBinding {
  /**
   * Set once from the view handed to bind, cast to RelativeLayout. getRoot returns it unchanged.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final JBUIRoundConstraintLayout redPacketContainer;

  @NonNull
  public final TextView redPacketDescView;

  @NonNull
  public final ImageView redPacketIconView;

  @NonNull
  public final TextView redPacketNameView;

  @NonNull
  public final TextView redPacketNumberView;

  @NonNull
  public final ImageView redPacketSelectView;

  @NonNull
  public final JBUIBannerView vipChargeBannerView;

  @NonNull
  public final JBUIAlphaConstraintLayout vipChargeBottomButton;

  @NonNull
  public final JBUIRoundTextView vipChargeBottomDesc;

  @NonNull
  public final TextView vipChargeBottomPrice;

  @NonNull
  public final LinearLayout vipChargeContentView;

  @NonNull
  public final SwrdCommonEmptyView vipChargeEmptyView;

  @NonNull
  public final SwrdCommonLoadingView vipChargeLoadingView;

  @NonNull
  public final LinearLayout vipChargePayMethodAlipay;

  @NonNull
  public final Space vipChargePayMethodSpace;

  @NonNull
  public final LinearLayout vipChargePayMethodWechat;

  @NonNull
  public final LinearLayout vipChargePraiseContainer;

  @NonNull
  public final RecyclerView vipChargePraiseRecyclerView;

  @NonNull
  public final RecyclerView vipChargePrivilegeRecyclerView;

  @NonNull
  public final RecyclerView vipChargeRecyclerView;

  @NonNull
  public final FrameLayout vipChargeRuleContainer;

  @NonNull
  public final TextView vipChargeRuleView;

  /**
   * Typed as plain View, so a view of any class carrying vip_charge_status_view satisfies the
   * lookup; callers get only View methods unless they cast.
   */
  @NonNull
  public final View vipChargeStatusView;

  @NonNull
  public final JBUIAlphaImageView vipChargeTitleBack;

  @NonNull
  public final ConstraintLayout vipChargeTitleBar;

  @NonNull
  public final TextView vipChargeTitleView;

  @NonNull
  public final NestedScrollView vipScrollContainerView;

  @NonNull
  public final JBUIRoundView vipScrollTabLine;

  @NonNull
  public final TabLayout vipScrollTabView;

  public VipChargeBinding(@NonNull RelativeLayout rootView,
      @NonNull JBUIRoundConstraintLayout redPacketContainer, @NonNull TextView redPacketDescView,
      @NonNull ImageView redPacketIconView, @NonNull TextView redPacketNameView,
      @NonNull TextView redPacketNumberView, @NonNull ImageView redPacketSelectView,
      @NonNull JBUIBannerView vipChargeBannerView,
      @NonNull JBUIAlphaConstraintLayout vipChargeBottomButton,
      @NonNull JBUIRoundTextView vipChargeBottomDesc, @NonNull TextView vipChargeBottomPrice,
      @NonNull LinearLayout vipChargeContentView, @NonNull SwrdCommonEmptyView vipChargeEmptyView,
      @NonNull SwrdCommonLoadingView vipChargeLoadingView,
      @NonNull LinearLayout vipChargePayMethodAlipay, @NonNull Space vipChargePayMethodSpace,
      @NonNull LinearLayout vipChargePayMethodWechat,
      @NonNull LinearLayout vipChargePraiseContainer,
      @NonNull RecyclerView vipChargePraiseRecyclerView,
      @NonNull RecyclerView vipChargePrivilegeRecyclerView,
      @NonNull RecyclerView vipChargeRecyclerView, @NonNull FrameLayout vipChargeRuleContainer,
      @NonNull TextView vipChargeRuleView, @NonNull View vipChargeStatusView,
      @NonNull JBUIAlphaImageView vipChargeTitleBack, @NonNull ConstraintLayout vipChargeTitleBar,
      @NonNull TextView vipChargeTitleView, @NonNull NestedScrollView vipScrollContainerView,
      @NonNull JBUIRoundView vipScrollTabLine, @NonNull TabLayout vipScrollTabView) {
    this.rootView = rootView;
    this.redPacketContainer = redPacketContainer;
    this.redPacketDescView = redPacketDescView;
    this.redPacketIconView = redPacketIconView;
    this.redPacketNameView = redPacketNameView;
    this.redPacketNumberView = redPacketNumberView;
    this.redPacketSelectView = redPacketSelectView;
    this.vipChargeBannerView = vipChargeBannerView;
    this.vipChargeBottomButton = vipChargeBottomButton;
    this.vipChargeBottomDesc = vipChargeBottomDesc;
    this.vipChargeBottomPrice = vipChargeBottomPrice;
    this.vipChargeContentView = vipChargeContentView;
    this.vipChargeEmptyView = vipChargeEmptyView;
    this.vipChargeLoadingView = vipChargeLoadingView;
    this.vipChargePayMethodAlipay = vipChargePayMethodAlipay;
    this.vipChargePayMethodSpace = vipChargePayMethodSpace;
    this.vipChargePayMethodWechat = vipChargePayMethodWechat;
    this.vipChargePraiseContainer = vipChargePraiseContainer;
    this.vipChargePraiseRecyclerView = vipChargePraiseRecyclerView;
    this.vipChargePrivilegeRecyclerView = vipChargePrivilegeRecyclerView;
    this.vipChargeRecyclerView = vipChargeRecyclerView;
    this.vipChargeRuleContainer = vipChargeRuleContainer;
    this.vipChargeRuleView = vipChargeRuleView;
    this.vipChargeStatusView = vipChargeStatusView;
    this.vipChargeTitleBack = vipChargeTitleBack;
    this.vipChargeTitleBar = vipChargeTitleBar;
    this.vipChargeTitleView = vipChargeTitleView;
    this.vipScrollContainerView = vipScrollContainerView;
    this.vipScrollTabLine = vipScrollTabLine;
    this.vipScrollTabView = vipScrollTabView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipChargeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from. The root's own layout
    // attributes therefore take effect only once the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipChargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false is passed even when a parent is given: the parent is used for layout params, and the
    // inflated root, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.record_activity_vip_charge, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipChargeBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its resource name.
    int id;
    // id is overwritten before every lookup. After a break it therefore holds the id that failed,
    // which the code after the block turns into the exception message.
    missingId: {
      id = R.id.red_packet_container;
      // The lookups search the root's descendants. If the root is not a ViewGroup the first one
      // already yields null, and the message names red_packet_container.
      JBUIRoundConstraintLayout redPacketContainer = ViewBindings.findChildViewById(rootView, id);
      if (redPacketContainer == null) {
        break missingId;
      }

      id = R.id.red_packet_desc_view;
      TextView redPacketDescView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketDescView == null) {
        break missingId;
      }

      id = R.id.red_packet_icon_view;
      ImageView redPacketIconView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketIconView == null) {
        break missingId;
      }

      id = R.id.red_packet_name_view;
      TextView redPacketNameView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketNameView == null) {
        break missingId;
      }

      id = R.id.red_packet_number_view;
      TextView redPacketNumberView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketNumberView == null) {
        break missingId;
      }

      id = R.id.red_packet_select_view;
      ImageView redPacketSelectView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketSelectView == null) {
        break missingId;
      }

      id = R.id.vip_charge_banner_view;
      JBUIBannerView vipChargeBannerView = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeBannerView == null) {
        break missingId;
      }

      id = R.id.vip_charge_bottom_button;
      // Each typed local casts the found view. A view with the right id but a different class
      // throws ClassCastException on assignment, not the missing-view exception.
      JBUIAlphaConstraintLayout vipChargeBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeBottomButton == null) {
        break missingId;
      }

      id = R.id.vip_charge_bottom_desc;
      JBUIRoundTextView vipChargeBottomDesc = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeBottomDesc == null) {
        break missingId;
      }

      id = R.id.vip_charge_bottom_price;
      TextView vipChargeBottomPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeBottomPrice == null) {
        break missingId;
      }

      id = R.id.vip_charge_content_view;
      LinearLayout vipChargeContentView = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeContentView == null) {
        break missingId;
      }

      id = R.id.vip_charge_empty_view;
      SwrdCommonEmptyView vipChargeEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeEmptyView == null) {
        break missingId;
      }

      id = R.id.vip_charge_loading_view;
      SwrdCommonLoadingView vipChargeLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeLoadingView == null) {
        break missingId;
      }

      id = R.id.vip_charge_pay_method_alipay;
      LinearLayout vipChargePayMethodAlipay = ViewBindings.findChildViewById(rootView, id);
      if (vipChargePayMethodAlipay == null) {
        break missingId;
      }

      id = R.id.vip_charge_pay_method_space;
      // Even this Space must be present; like every other child here it is required, and its
      // absence aborts the bind.
      Space vipChargePayMethodSpace = ViewBindings.findChildViewById(rootView, id);
      if (vipChargePayMethodSpace == null) {
        break missingId;
      }

      id = R.id.vip_charge_pay_method_wechat;
      LinearLayout vipChargePayMethodWechat = ViewBindings.findChildViewById(rootView, id);
      if (vipChargePayMethodWechat == null) {
        break missingId;
      }

      id = R.id.vip_charge_praise_container;
      LinearLayout vipChargePraiseContainer = ViewBindings.findChildViewById(rootView, id);
      if (vipChargePraiseContainer == null) {
        break missingId;
      }

      id = R.id.vip_charge_praise_recycler_view;
      RecyclerView vipChargePraiseRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (vipChargePraiseRecyclerView == null) {
        break missingId;
      }

      id = R.id.vip_charge_privilege_recycler_view;
      RecyclerView vipChargePrivilegeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (vipChargePrivilegeRecyclerView == null) {
        break missingId;
      }

      id = R.id.vip_charge_recycler_view;
      RecyclerView vipChargeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeRecyclerView == null) {
        break missingId;
      }

      id = R.id.vip_charge_rule_container;
      FrameLayout vipChargeRuleContainer = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeRuleContainer == null) {
        break missingId;
      }

      id = R.id.vip_charge_rule_view;
      TextView vipChargeRuleView = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeRuleView == null) {
        break missingId;
      }

      id = R.id.vip_charge_status_view;
      // Matches on id alone: any View subclass under this id is accepted.
      View vipChargeStatusView = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeStatusView == null) {
        break missingId;
      }

      id = R.id.vip_charge_title_back;
      JBUIAlphaImageView vipChargeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeTitleBack == null) {
        break missingId;
      }

      id = R.id.vip_charge_title_bar;
      ConstraintLayout vipChargeTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeTitleBar == null) {
        break missingId;
      }

      id = R.id.vip_charge_title_view;
      TextView vipChargeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeTitleView == null) {
        break missingId;
      }

      id = R.id.vip_scroll_container_view;
      NestedScrollView vipScrollContainerView = ViewBindings.findChildViewById(rootView, id);
      if (vipScrollContainerView == null) {
        break missingId;
      }

      id = R.id.vip_scroll_tab_line;
      JBUIRoundView vipScrollTabLine = ViewBindings.findChildViewById(rootView, id);
      if (vipScrollTabLine == null) {
        break missingId;
      }

      id = R.id.vip_scroll_tab_view;
      // This is the 29th and last lookup; getting past it means every child was found.
      TabLayout vipScrollTabView = ViewBindings.findChildViewById(rootView, id);
      if (vipScrollTabView == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all lookups succeed, so a root of another type
      // throws ClassCastException here. The argument order must match the constructor parameters
      // position by position.
      return new VipChargeBinding((RelativeLayout) rootView, redPacketContainer, redPacketDescView,
          redPacketIconView, redPacketNameView, redPacketNumberView, redPacketSelectView,
          vipChargeBannerView, vipChargeBottomButton, vipChargeBottomDesc, vipChargeBottomPrice,
          vipChargeContentView, vipChargeEmptyView, vipChargeLoadingView, vipChargePayMethodAlipay,
          vipChargePayMethodSpace, vipChargePayMethodWechat, vipChargePraiseContainer,
          vipChargePraiseRecyclerView, vipChargePrivilegeRecyclerView, vipChargeRecyclerView,
          vipChargeRuleContainer, vipChargeRuleView, vipChargeStatusView, vipChargeTitleBack,
          vipChargeTitleBar, vipChargeTitleView, vipScrollContainerView, vipScrollTabLine,
          vipScrollTabView);
    }
    // getResourceName returns a name of the form package:type/entry. If vip_charge_rule_view were
    // absent, for example, the message would end in id/vip_charge_rule_view, and the 8 later
    // lookups would be skipped.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means neither bind nor inflate ever returns null or an instance with missing
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
