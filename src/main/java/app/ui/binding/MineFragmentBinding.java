/*
 * Maps the record_fragment_home_mine layout, whose root is a LinearLayout, to one holder of 34
 * typed child views. These are mostly clickable containers, each with its own image, text and
 * arrow views, plus user and version text. inflate() builds the tree and passes its root to
 * bind(). bind() checks the 34 ids one by one in a fixed order and either builds the holder or
 * throws for the first id it does not find. The order of lookups, constructor parameters and field
 * assignments is the same throughout. Adding a view to the layout means extending all three in
 * step.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalnevan.jbui.alpha.JBUIAlphaLinearLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds the views of R.layout.record_fragment_home_mine, found by bind(). All fields are final and set only by
 * the constructor. bind() never passes null to it, so callers may read any field without a null
 * check.
 */
public final class MineFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound to mine_aboutus_container. Note the lower-case "aboutus" in the id, unlike the
   * camel-case field name.
   */
  @NonNull
  public final JBUIAlphaLinearLayout aboutUsContainer;

  /**
   * Typed as plain View from mine_backdoor_view, so only View methods are available on it without
   * a cast.
   */
  @NonNull
  public final View backdoorView;

  /**
   * Paired with convertTipsContainer below. Both come from ids with the mine_convert_tips_ prefix.
   */
  @NonNull
  public final ImageView convertTipsCheckView;

  @NonNull
  public final JBUIAlphaLinearLayout convertTipsContainer;

  @NonNull
  public final JBUIAlphaLinearLayout feedbackContainer;

  /**
   * First of five order fields: arrow, container, extra text, image and label text. The phone and
   * redPacket groups below repeat this five-field pattern with the same types.
   */
  @NonNull
  public final ImageView orderArrow;

  @NonNull
  public final JBUIAlphaLinearLayout orderContainer;

  @NonNull
  public final TextView orderExtra;

  @NonNull
  public final ImageView orderImage;

  @NonNull
  public final TextView orderText;

  /**
   * Phone group: the same arrow, container, extra, image and text layout as the order group, from
   * the mine_phone_ ids.
   */
  @NonNull
  public final ImageView phoneArrow;

  @NonNull
  public final JBUIAlphaLinearLayout phoneContainer;

  @NonNull
  public final TextView phoneExtra;

  @NonNull
  public final ImageView phoneImage;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final JBUIAlphaLinearLayout problemContainer;

  /**
   * Red-packet group, bound to the mine_red_packet_ ids, with the same five view types as the
   * order and phone groups.
   */
  @NonNull
  public final ImageView redPacketArrow;

  @NonNull
  public final JBUIAlphaLinearLayout redPacketContainer;

  @NonNull
  public final TextView redPacketExtra;

  @NonNull
  public final ImageView redPacketImage;

  @NonNull
  public final TextView redPacketText;

  /**
   * Bound to mine_status_holder and typed as plain View, like backdoorView.
   */
  @NonNull
  public final View statusHolder;

  @NonNull
  public final JBUIAlphaLinearLayout upgradeContainer;

  @NonNull
  public final ImageView userAvatarView;

  /**
   * The only ConstraintLayout here. It comes from mine_user_container_view, alongside the other
   * mine_user_ views.
   */
  @NonNull
  public final ConstraintLayout userContainerView;

  /**
   * The only JBUIRoundTextView field. It needs the JBUI widget class present in the layout under
   * mine_user_forever_vip_view, or the lookup cast fails.
   */
  @NonNull
  public final JBUIRoundTextView userForeverVipView;

  @NonNull
  public final TextView userIdView;

  @NonNull
  public final TextView userNameView;

  @NonNull
  public final TextView userVipEndDateView;

  @NonNull
  public final ImageView userVipTag;

  /**
   * Bound to mine_version_view. Like every field, it is only read through this holder; the binding
   * never sets its text.
   */
  @NonNull
  public final TextView versionView;

  @NonNull
  public final ImageView vipChargeView;

  /**
   * Paired with wechatDesc. These are the last two lookups in bind(), so they are only reached
   * when every earlier id was found.
   */
  @NonNull
  public final JBUIAlphaLinearLayout wechatContainer;

  @NonNull
  public final TextView wechatDesc;

  /**
   * 35 parameters, rootView plus one per field, in the same order bind() passes them. Several runs
   * share a type, for example ImageView and TextView in the order, phone and red-packet groups.
   * Reordering would compile yet bind views to the wrong fields.
   */
  public MineFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull JBUIAlphaLinearLayout mineAboutusContainer, @NonNull View mineBackdoorView,
      @NonNull ImageView mineConvertTipsCheckView,
      @NonNull JBUIAlphaLinearLayout mineConvertTipsContainer,
      @NonNull JBUIAlphaLinearLayout mineFeedbackContainer, @NonNull ImageView mineOrderArrow,
      @NonNull JBUIAlphaLinearLayout mineOrderContainer, @NonNull TextView mineOrderExtra,
      @NonNull ImageView mineOrderImage, @NonNull TextView mineOrderText,
      @NonNull ImageView minePhoneArrow, @NonNull JBUIAlphaLinearLayout minePhoneContainer,
      @NonNull TextView minePhoneExtra, @NonNull ImageView minePhoneImage,
      @NonNull TextView minePhoneText, @NonNull JBUIAlphaLinearLayout mineProblemContainer,
      @NonNull ImageView mineRedPacketArrow,
      @NonNull JBUIAlphaLinearLayout mineRedPacketContainer, @NonNull TextView mineRedPacketExtra,
      @NonNull ImageView mineRedPacketImage, @NonNull TextView mineRedPacketText,
      @NonNull View mineStatusHolder, @NonNull JBUIAlphaLinearLayout mineUpgradeContainer,
      @NonNull ImageView mineUserAvatarView, @NonNull ConstraintLayout mineUserContainerView,
      @NonNull JBUIRoundTextView mineUserForeverVipView, @NonNull TextView mineUserIdView,
      @NonNull TextView mineUserNameView, @NonNull TextView mineUserVipEndDateView,
      @NonNull ImageView mineUserVipTag, @NonNull TextView mineVersionView,
      @NonNull ImageView mineVipChargeView, @NonNull JBUIAlphaLinearLayout mineWechatContainer,
      @NonNull TextView mineWechatDesc) {
    // Each assignment pairs a prefixed parameter with the unprefixed field of the same meaning.
    // Fields are assigned once here and never changed afterwards.
    this.rootView = rootView;
    this.aboutUsContainer = mineAboutusContainer;
    this.backdoorView = mineBackdoorView;
    this.convertTipsCheckView = mineConvertTipsCheckView;
    this.convertTipsContainer = mineConvertTipsContainer;
    this.feedbackContainer = mineFeedbackContainer;
    this.orderArrow = mineOrderArrow;
    this.orderContainer = mineOrderContainer;
    this.orderExtra = mineOrderExtra;
    this.orderImage = mineOrderImage;
    this.orderText = mineOrderText;
    this.phoneArrow = minePhoneArrow;
    this.phoneContainer = minePhoneContainer;
    this.phoneExtra = minePhoneExtra;
    this.phoneImage = minePhoneImage;
    this.phoneText = minePhoneText;
    this.problemContainer = mineProblemContainer;
    this.redPacketArrow = mineRedPacketArrow;
    this.redPacketContainer = mineRedPacketContainer;
    this.redPacketExtra = mineRedPacketExtra;
    this.redPacketImage = mineRedPacketImage;
    this.redPacketText = mineRedPacketText;
    this.statusHolder = mineStatusHolder;
    this.upgradeContainer = mineUpgradeContainer;
    this.userAvatarView = mineUserAvatarView;
    this.userContainerView = mineUserContainerView;
    this.userForeverVipView = mineUserForeverVipView;
    this.userIdView = mineUserIdView;
    this.userNameView = mineUserNameView;
    this.userVipEndDateView = mineUserVipEndDateView;
    this.userVipTag = mineUserVipTag;
    this.versionView = mineVersionView;
    this.vipChargeView = mineVipChargeView;
    this.wechatContainer = mineWechatContainer;
    this.wechatDesc = mineWechatDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the narrower LinearLayout type allowed by ViewBinding.getRoot, so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root is inflated detached and has no layout params
    // from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the parent supplies layout params and the call
    // returns the layout root, which bind() must receive.
    View root = inflater.inflate(R.layout.record_fragment_home_mine, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Any null lookup breaks out of this block with id left at the id just tried. For example,
      // if the first five views are found but mine_order_arrow is not, the message ends in
      // ":id/mine_order_arrow". None of the 28 later ids is searched.
      id = R.id.mine_aboutus_container;
      // The typed assignment casts the found view, so a view of another class under this id throws
      // ClassCastException, not the missing-view exception.
      JBUIAlphaLinearLayout aboutUsContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsContainer == null) {
        break missingId;
      }

      id = R.id.mine_backdoor_view;
      View backdoorView = ViewBindings.findChildViewById(rootView, id);
      if (backdoorView == null) {
        break missingId;
      }

      id = R.id.mine_convert_tips_check_view;
      ImageView convertTipsCheckView = ViewBindings.findChildViewById(rootView, id);
      if (convertTipsCheckView == null) {
        break missingId;
      }

      id = R.id.mine_convert_tips_container;
      JBUIAlphaLinearLayout convertTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (convertTipsContainer == null) {
        break missingId;
      }

      id = R.id.mine_feedback_container;
      JBUIAlphaLinearLayout feedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContainer == null) {
        break missingId;
      }

      // Ids are searched in alphabetical order, not layout order. When several views are missing,
      // the error names the alphabetically first one.
      id = R.id.mine_order_arrow;
      ImageView orderArrow = ViewBindings.findChildViewById(rootView, id);
      if (orderArrow == null) {
        break missingId;
      }

      id = R.id.mine_order_container;
      JBUIAlphaLinearLayout orderContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderContainer == null) {
        break missingId;
      }

      id = R.id.mine_order_extra;
      TextView orderExtra = ViewBindings.findChildViewById(rootView, id);
      if (orderExtra == null) {
        break missingId;
      }

      id = R.id.mine_order_image;
      ImageView orderImage = ViewBindings.findChildViewById(rootView, id);
      if (orderImage == null) {
        break missingId;
      }

      id = R.id.mine_order_text;
      TextView orderText = ViewBindings.findChildViewById(rootView, id);
      if (orderText == null) {
        break missingId;
      }

      // Phone group lookups follow the order group in the same arrow, container, extra, image,
      // text sequence.
      id = R.id.mine_phone_arrow;
      ImageView phoneArrow = ViewBindings.findChildViewById(rootView, id);
      if (phoneArrow == null) {
        break missingId;
      }

      id = R.id.mine_phone_container;
      JBUIAlphaLinearLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.mine_phone_extra;
      TextView phoneExtra = ViewBindings.findChildViewById(rootView, id);
      if (phoneExtra == null) {
        break missingId;
      }

      id = R.id.mine_phone_image;
      ImageView phoneImage = ViewBindings.findChildViewById(rootView, id);
      if (phoneImage == null) {
        break missingId;
      }

      id = R.id.mine_phone_text;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.mine_problem_container;
      JBUIAlphaLinearLayout problemContainer = ViewBindings.findChildViewById(rootView, id);
      if (problemContainer == null) {
        break missingId;
      }

      // Red-packet lookups, again in arrow, container, extra, image, text order, match the
      // parameters after problemContainer.
      id = R.id.mine_red_packet_arrow;
      ImageView redPacketArrow = ViewBindings.findChildViewById(rootView, id);
      if (redPacketArrow == null) {
        break missingId;
      }

      id = R.id.mine_red_packet_container;
      JBUIAlphaLinearLayout redPacketContainer = ViewBindings.findChildViewById(rootView, id);
      if (redPacketContainer == null) {
        break missingId;
      }

      id = R.id.mine_red_packet_extra;
      TextView redPacketExtra = ViewBindings.findChildViewById(rootView, id);
      if (redPacketExtra == null) {
        break missingId;
      }

      id = R.id.mine_red_packet_image;
      ImageView redPacketImage = ViewBindings.findChildViewById(rootView, id);
      if (redPacketImage == null) {
        break missingId;
      }

      id = R.id.mine_red_packet_text;
      TextView redPacketText = ViewBindings.findChildViewById(rootView, id);
      if (redPacketText == null) {
        break missingId;
      }

      // Looked up as plain View, so any view class under mine_status_holder is accepted.
      id = R.id.mine_status_holder;
      View statusHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusHolder == null) {
        break missingId;
      }

      id = R.id.mine_upgrade_container;
      JBUIAlphaLinearLayout upgradeContainer = ViewBindings.findChildViewById(rootView, id);
      if (upgradeContainer == null) {
        break missingId;
      }

      // User-section lookups run from avatar to vip tag. userContainerView must be a
      // ConstraintLayout and userForeverVipView a JBUIRoundTextView, or their casts fail.
      id = R.id.mine_user_avatar_view;
      ImageView userAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarView == null) {
        break missingId;
      }

      id = R.id.mine_user_container_view;
      ConstraintLayout userContainerView = ViewBindings.findChildViewById(rootView, id);
      if (userContainerView == null) {
        break missingId;
      }

      // A plain TextView under this id would fail the cast to JBUIRoundTextView rather than bind.
      id = R.id.mine_user_forever_vip_view;
      JBUIRoundTextView userForeverVipView = ViewBindings.findChildViewById(rootView, id);
      if (userForeverVipView == null) {
        break missingId;
      }

      id = R.id.mine_user_id_view;
      TextView userIdView = ViewBindings.findChildViewById(rootView, id);
      if (userIdView == null) {
        break missingId;
      }

      id = R.id.mine_user_name_view;
      TextView userNameView = ViewBindings.findChildViewById(rootView, id);
      if (userNameView == null) {
        break missingId;
      }

      id = R.id.mine_user_vip_end_date_view;
      TextView userVipEndDateView = ViewBindings.findChildViewById(rootView, id);
      if (userVipEndDateView == null) {
        break missingId;
      }

      id = R.id.mine_user_vip_tag;
      ImageView userVipTag = ViewBindings.findChildViewById(rootView, id);
      if (userVipTag == null) {
        break missingId;
      }

      // Version and vip-charge lookups come after the user section, so they run only when all user
      // views exist.
      id = R.id.mine_version_view;
      TextView versionView = ViewBindings.findChildViewById(rootView, id);
      if (versionView == null) {
        break missingId;
      }

      id = R.id.mine_vip_charge_view;
      ImageView vipChargeView = ViewBindings.findChildViewById(rootView, id);
      if (vipChargeView == null) {
        break missingId;
      }

      id = R.id.mine_wechat_container;
      JBUIAlphaLinearLayout wechatContainer = ViewBindings.findChildViewById(rootView, id);
      if (wechatContainer == null) {
        break missingId;
      }

      // The final lookup. Reaching the constructor call means all 34 ids resolved.
      id = R.id.mine_wechat_desc;
      TextView wechatDesc = ViewBindings.findChildViewById(rootView, id);
      if (wechatDesc == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, throwing ClassCastException if the layout root is another
      // class.
      return new MineFragmentBinding((LinearLayout) rootView, aboutUsContainer, backdoorView,
          convertTipsCheckView, convertTipsContainer, feedbackContainer, orderArrow, orderContainer,
          orderExtra, orderImage, orderText, phoneArrow, phoneContainer, phoneExtra, phoneImage,
          phoneText, problemContainer, redPacketArrow, redPacketContainer, redPacketExtra,
          redPacketImage, redPacketText, statusHolder, upgradeContainer, userAvatarView,
          userContainerView, userForeverVipView, userIdView, userNameView, userVipEndDateView,
          userVipTag, versionView, vipChargeView, wechatContainer, wechatDesc);
    }
    // Reached only through a break; id then names the missing view in "package:id/entry" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
