/*
 * Inflates or wraps the record_activity_video_to_text layout and exposes its LinearLayout root
 * plus thirteen required children as typed final fields. The inflate overloads create the tree,
 * and bind resolves each child by id in a fixed sequence. Only when all thirteen are found does
 * bind call the constructor, so a returned binding never has a field that failed lookup. Otherwise
 * bind throws a NullPointerException naming the first missing id. The holder keeps only these
 * references and does nothing further on its own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundConstraintLayout;
import com.selbera.recording.R;
import com.selbera.recording.usual.widget.SwrdCommonEmptyView;
import com.selbera.recording.usual.widget.SwrdCommonLoadingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VtotBinding implements ViewBinding {
  /**
   * Same view as getRoot returns; bind casts the supplied root to LinearLayout, so a different top
   * element causes a ClassCastException after every child lookup has passed.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView crownView;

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

  @NonNull
  public final TextView noVipLeftTime;

  @NonNull
  public final JBUIRoundConstraintLayout novipTipsContainer;

  @NonNull
  public final JBUIAlphaImageView openvipView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed only as View, so any widget carrying the vtot_status_bar id satisfies the lookup.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final JBUIAlphaImageView titleBack;

  @NonNull
  public final TextView titleView;

  /**
   * Parameters follow the field order and are stored unchecked; swapping two arguments of the same
   * type, such as the three TextView descriptions, would compile but bind the wrong views, so bind
   * is the path that keeps them matched to their ids.
   */
  public VtotBinding(@NonNull LinearLayout rootView, @NonNull ImageView crownView,
      @NonNull SwrdCommonEmptyView emptyView, @NonNull JBUIAlphaTextView importView,
      @NonNull SwrdCommonLoadingView loadingView, @NonNull TextView noVipDesc1View,
      @NonNull TextView noVipDesc2View, @NonNull TextView noVipLeftTime,
      @NonNull JBUIRoundConstraintLayout novipTipsContainer,
      @NonNull JBUIAlphaImageView openvipView, @NonNull RecyclerView recyclerView,
      @NonNull View statusBar, @NonNull JBUIAlphaImageView titleBack,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.crownView = crownView;
    this.emptyView = emptyView;
    this.importView = importView;
    this.loadingView = loadingView;
    this.noVipDesc1View = noVipDesc1View;
    this.noVipDesc2View = noVipDesc2View;
    this.noVipLeftTime = noVipLeftTime;
    this.novipTipsContainer = novipTipsContainer;
    this.openvipView = openvipView;
    this.recyclerView = recyclerView;
    this.statusBar = statusBar;
    this.titleBack = titleBack;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VtotBinding inflate(@NonNull LayoutInflater inflater) {
    // Makes an unattached tree with no parent, so the root carries no layout params from a
    // container until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VtotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only to build layout params, since attachToRoot is false and the returned
    // view is the layout root. When attachToParent is true, the root is added explicitly below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.record_activity_video_to_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VtotBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported.
    int id;
    // Thirteen lookups run in alphabetical field order; each failure breaks out with id set to
    // that child. For example, if only the recycler view were absent, the nine lookups before it
    // succeed and id ends as vtot_recycler_view.
    missingId: {
      id = R.id.vtot_crown_view;
      ImageView crownView = ViewBindings.findChildViewById(rootView, id);
      if (crownView == null) {
        break missingId;
      }

      id = R.id.vtot_empty_view;
      SwrdCommonEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.vtot_import_view;
      JBUIAlphaTextView importView = ViewBindings.findChildViewById(rootView, id);
      if (importView == null) {
        break missingId;
      }

      id = R.id.vtot_loading_view;
      SwrdCommonLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.vtot_no_vip_desc1_view;
      TextView noVipDesc1View = ViewBindings.findChildViewById(rootView, id);
      if (noVipDesc1View == null) {
        break missingId;
      }

      id = R.id.vtot_no_vip_desc2_view;
      TextView noVipDesc2View = ViewBindings.findChildViewById(rootView, id);
      if (noVipDesc2View == null) {
        break missingId;
      }

      id = R.id.vtot_no_vip_left_time;
      TextView noVipLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (noVipLeftTime == null) {
        break missingId;
      }

      id = R.id.vtot_novip_tips_container;
      JBUIRoundConstraintLayout novipTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (novipTipsContainer == null) {
        break missingId;
      }

      id = R.id.vtot_openvip_view;
      JBUIAlphaImageView openvipView = ViewBindings.findChildViewById(rootView, id);
      if (openvipView == null) {
        break missingId;
      }

      id = R.id.vtot_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The last three lookups follow the same rule as the rest; the status bar, back button and
      // title are as mandatory as the list and tips views.
      id = R.id.vtot_status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.vtot_title_back;
      JBUIAlphaImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.vtot_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the arguments must stay in the constructor's
      // parameter order.
      return new VtotBinding((LinearLayout) rootView, crownView, emptyView, importView, loadingView,
          noVipDesc1View, noVipDesc2View, noVipLeftTime, novipTipsContainer, openvipView,
          recyclerView, statusBar, titleBack, titleView);
    }
    // The failing id is converted to its resource name so the exception shows a readable
    // identifier rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
