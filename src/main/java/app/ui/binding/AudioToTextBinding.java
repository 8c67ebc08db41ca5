/*
 * Gives typed access to the thirteen child views of the record_activity_audio_to_text layout,
 * rooted at a LinearLayout. An inflate overload builds the tree from that layout, adds it to a
 * parent by hand when asked, and passes the root to bind. bind checks the eight atotext_ ids first
 * and the five no_vip_ ids after, each in a fixed order. Only when all thirteen are found does it
 * build the binding. The first missing id ends bind with a NullPointerException that carries that
 * id's resource name.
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

/**
 * Every field is final and assigned once in the constructor, so a binding always points at the
 * tree it was built from.
 */
public final class AudioToTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwrdCommonEmptyView emptyView;

  @NonNull
  public final JBUIAlphaTextView importView;

  @NonNull
  public final SwrdCommonLoadingView loadingView;

  /**
   * Declared as the library's JBUIRoundConstraintLayout, so bind's lookup for this id throws
   * ClassCastException if the layout uses another view class under it.
   */
  @NonNull
  public final JBUIRoundConstraintLayout novipTipsContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final JBUIAlphaImageView titleBack;

  @NonNull
  public final TextView titleView;

  /**
   * The no_vip_ fields keep their id names as they are, while the atotext_ fields drop that
   * prefix. The constructor parameters show this mapping, for example atotextEmptyView to
   * emptyView.
   */
  @NonNull
  public final ImageView noVipCrownView;

  @NonNull
  public final TextView noVipDesc1View;

  @NonNull
  public final TextView noVipDesc2View;

  @NonNull
  public final TextView noVipLeftTime;

  @NonNull
  public final JBUIAlphaImageView noVipOpenvipView;

  /**
   * Stores the thirteen views and the root without checking them. Only instances built through
   * bind are sure to have no null field.
   */
  public AudioToTextBinding(@NonNull LinearLayout rootView,
      @NonNull SwrdCommonEmptyView atotextEmptyView, @NonNull JBUIAlphaTextView atotextImportView,
      @NonNull SwrdCommonLoadingView atotextLoadingView,
      @NonNull JBUIRoundConstraintLayout atotextNovipTipsContainer,
      @NonNull RecyclerView atotextRecyclerView, @NonNull View atotextStatusBar,
      @NonNull JBUIAlphaImageView atotextTitleBack, @NonNull TextView atotextTitleView,
      @NonNull ImageView noVipCrownView, @NonNull TextView noVipDesc1View,
      @NonNull TextView noVipDesc2View, @NonNull TextView noVipLeftTime,
      @NonNull JBUIAlphaImageView noVipOpenvipView) {
    this.rootView = rootView;
    this.emptyView = atotextEmptyView;
    this.importView = atotextImportView;
    this.loadingView = atotextLoadingView;
    this.novipTipsContainer = atotextNovipTipsContainer;
    this.recyclerView = atotextRecyclerView;
    this.statusBar = atotextStatusBar;
    this.titleBack = atotextTitleBack;
    this.titleView = atotextTitleView;
    this.noVipCrownView = noVipCrownView;
    this.noVipDesc1View = noVipDesc1View;
    this.noVipDesc2View = noVipDesc2View;
    this.noVipLeftTime = noVipLeftTime;
    this.noVipOpenvipView = noVipOpenvipView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root directly, the same object bind received, with no lookup.
    return rootView;
  }

  @NonNull
  public static AudioToTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets its layout params only when it
    // is later added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioToTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the parent only shapes the root's layout params. When
    // attachToParent is true, the addView below attaches the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.record_activity_audio_to_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root whether or not it was attached, so lookups give the same
    // result either way.
    return bind(root);
  }

  @NonNull
  public static AudioToTextBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report its resource name.
    int id;
    // Every null check breaks out of this labeled block, skipping the return and reaching the
    // throw below it.
    missingId: {
      id = R.id.atotext_empty_view;
      // Each lookup searches the children of rootView, not rootView itself, and casts to the
      // declared type. A view of the wrong class fails with ClassCastException instead of the
      // missing-id message.
      SwrdCommonEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.atotext_import_view;
      JBUIAlphaTextView importView = ViewBindings.findChildViewById(rootView, id);
      if (importView == null) {
        break missingId;
      }

      id = R.id.atotext_loading_view;
      SwrdCommonLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.atotext_novip_tips_container;
      JBUIRoundConstraintLayout novipTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (novipTipsContainer == null) {
        break missingId;
      }

      id = R.id.atotext_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.atotext_status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.atotext_title_back;
      JBUIAlphaImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.atotext_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The no_vip_ ids are checked only after all eight atotext_ views were found. If both
      // atotext_title_view and no_vip_left_time are absent, the error names atotext_title_view.
      id = R.id.no_vip_crown_view;
      ImageView noVipCrownView = ViewBindings.findChildViewById(rootView, id);
      if (noVipCrownView == null) {
        break missingId;
      }

      id = R.id.no_vip_desc1_view;
      TextView noVipDesc1View = ViewBindings.findChildViewById(rootView, id);
      if (noVipDesc1View == null) {
        break missingId;
      }

      id = R.id.no_vip_desc2_view;
      TextView noVipDesc2View = ViewBindings.findChildViewById(rootView, id);
      if (noVipDesc2View == null) {
        break missingId;
      }

      id = R.id.no_vip_left_time;
      TextView noVipLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (noVipLeftTime == null) {
        break missingId;
      }

      id = R.id.no_vip_openvip_view;
      JBUIAlphaImageView noVipOpenvipView = ViewBindings.findChildViewById(rootView, id);
      if (noVipOpenvipView == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout; any other class throws ClassCastException
      // after all thirteen lookups have passed.
      return new AudioToTextBinding((LinearLayout) rootView, emptyView, importView, loadingView,
          novipTipsContainer, recyclerView, statusBar, titleBack, titleView, noVipCrownView,
          noVipDesc1View, noVipDesc2View, noVipLeftTime, noVipOpenvipView);
    }
    // Reached only through a break, when id holds the failing lookup's value. getResourceName
    // expands it to package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the layout has no view with that id below the root, not
    // that the caller passed a null root.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
