/*
 * Binds a screen layout that combines a title bar, a list with empty and loading views, an import
 * action and a group of descriptive texts. inflate builds the tree unattached and gives its root
 * to bind. bind resolves thirteen child views by ID in ID-name order and either returns a binding
 * of final, non-null references or throws. The exception names the first ID found missing. It
 * holds nothing else.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundConstraintLayout;
import com.selbera.recording.R;
import com.selbera.recording.usual.widget.SwrdCommonEmptyView;
import com.selbera.recording.usual.widget.SwrdCommonLoadingView;

public final class VipOfferBinding implements ViewBinding {

  /**
   * Root of the tree; bind casts the inflated root to LinearLayout to set it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView crownView;

  /**
   * The empty and loading views are required children, so bind fails if either ID is absent even
   * when they would stay hidden.
   */
  @NonNull
  public final SwrdCommonEmptyView emptyView;

  @NonNull
  public final JBUIAlphaTextView importView;

  @NonNull
  public final SwrdCommonLoadingView loadingView;

  @NonNull
  public final TextView noVipDesc1View;

  @NonNull
  public final TextView noVipDesc2View;

  /**
   * Filled from the view with ID vtoa_no_vip_left_time; field and parameter names differ only in
   * the View suffix.
   */
  @NonNull
  public final TextView noVipLeftTimeView;

  /**
   * Looked up under vtoa_novip_tips_container; its type must be JBUIRoundConstraintLayout or the
   * lookup's cast throws.
   */
  @NonNull
  public final JBUIRoundConstraintLayout tipsContainer;

  @NonNull
  public final JBUIAlphaImageView openVipView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Plain View, so whatever widget carries vtoa_status_bar is accepted.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final JBUIAlphaImageView titleBackView;

  @NonNull
  public final TextView titleView;

  /**
   * Arguments are stored in the order given; a caller building this directly bypasses every check
   * bind makes.
   */
  public VipOfferBinding(@NonNull LinearLayout rootView, @NonNull ImageView vtoaCrownView,
      @NonNull SwrdCommonEmptyView vtoaEmptyView, @NonNull JBUIAlphaTextView vtoaImportView,
      @NonNull SwrdCommonLoadingView vtoaLoadingView, @NonNull TextView vtoaNoVipDesc1View,
      @NonNull TextView vtoaNoVipDesc2View, @NonNull TextView vtoaNoVipLeftTime,
      @NonNull JBUIRoundConstraintLayout vtoaNovipTipsContainer,
      @NonNull JBUIAlphaImageView vtoaOpenvipView, @NonNull RecyclerView vtoaRecyclerView,
      @NonNull View vtoaStatusBar, @NonNull JBUIAlphaImageView vtoaTitleBack,
      @NonNull TextView vtoaTitleView) {
    this.rootView = rootView;
    this.crownView = vtoaCrownView;
    this.emptyView = vtoaEmptyView;
    this.importView = vtoaImportView;
    this.loadingView = vtoaLoadingView;
    this.noVipDesc1View = vtoaNoVipDesc1View;
    this.noVipDesc2View = vtoaNoVipDesc2View;
    this.noVipLeftTimeView = vtoaNoVipLeftTime;
    this.tipsContainer = vtoaNovipTipsContainer;
    this.openVipView = vtoaOpenvipView;
    this.recyclerView = vtoaRecyclerView;
    this.statusBarView = vtoaStatusBar;
    this.titleBackView = vtoaTitleBack;
    this.titleView = vtoaTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false, leaving the root unattached.
   */
  @NonNull
  public static VipOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root, which bind needs to
    // cast to LinearLayout.
    View root = inflater.inflate(R.layout.record_activity_video_to_audio, parent, false);
    // A true flag requires a non-null parent, since the root is added with addView here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipOfferBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the ID that was not found and
    // later lookups are skipped.
    missingId: {
      id = R.id.vtoa_crown_view;
      ImageView vtoaCrownView = ViewBindings.findChildViewById(rootView, id);
      if (vtoaCrownView == null) {
        break missingId;
      }

      id = R.id.vtoa_empty_view;
      SwrdCommonEmptyView vtoaEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (vtoaEmptyView == null) {
        break missingId;
      }

      id = R.id.vtoa_import_view;
      JBUIAlphaTextView vtoaImportView = ViewBindings.findChildViewById(rootView, id);
      if (vtoaImportView == null) {
        break missingId;
      }

      id = R.id.vtoa_loading_view;
      SwrdCommonLoadingView vtoaLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (vtoaLoadingView == null) {
        break missingId;
      }

      id = R.id.vtoa_no_vip_desc1_view;
      TextView vtoaNoVipDesc1View = ViewBindings.findChildViewById(rootView, id);
      if (vtoaNoVipDesc1View == null) {
        break missingId;
      }

      id = R.id.vtoa_no_vip_desc2_view;
      TextView vtoaNoVipDesc2View = ViewBindings.findChildViewById(rootView, id);
      if (vtoaNoVipDesc2View == null) {
        break missingId;
      }

      id = R.id.vtoa_no_vip_left_time;
      TextView vtoaNoVipLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (vtoaNoVipLeftTime == null) {
        break missingId;
      }

      // Lookups follow ID-name order, so if several IDs are absent the earliest in that order,
      // starting with vtoa_crown_view, is the one reported.
      id = R.id.vtoa_novip_tips_container;
      JBUIRoundConstraintLayout vtoaNovipTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (vtoaNovipTipsContainer == null) {
        break missingId;
      }

      id = R.id.vtoa_openvip_view;
      JBUIAlphaImageView vtoaOpenvipView = ViewBindings.findChildViewById(rootView, id);
      if (vtoaOpenvipView == null) {
        break missingId;
      }

      id = R.id.vtoa_recycler_view;
      RecyclerView vtoaRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (vtoaRecyclerView == null) {
        break missingId;
      }

      id = R.id.vtoa_status_bar;
      View vtoaStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (vtoaStatusBar == null) {
        break missingId;
      }

      id = R.id.vtoa_title_back;
      JBUIAlphaImageView vtoaTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (vtoaTitleBack == null) {
        break missingId;
      }

      id = R.id.vtoa_title_view;
      TextView vtoaTitleView = ViewBindings.findChildViewById(rootView, id);
      if (vtoaTitleView == null) {
        break missingId;
      }

      // Thirteen resolved children plus the cast root become the fourteen final fields in the
      // constructor's order.
      return new VipOfferBinding((LinearLayout) rootView, vtoaCrownView, vtoaEmptyView,
          vtoaImportView, vtoaLoadingView, vtoaNoVipDesc1View, vtoaNoVipDesc2View,
          vtoaNoVipLeftTime, vtoaNovipTipsContainer, vtoaOpenvipView, vtoaRecyclerView,
          vtoaStatusBar, vtoaTitleBack, vtoaTitleView);
    }
    // The full package:type/entry resource name goes into the message, so a missing recycler view
    // is reported by its vtoa_recycler_view entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
