/*
 * Holds typed references to the five child views of the record_activity_red_packet layout, with a
 * LinearLayout root. inflate builds the tree and passes its root to bind, or a caller can bind an
 * existing root. bind checks each child ID in order and throws as soon as one is missing, so every
 * field of a returned binding is set.
 */
package app.ui.binding;

import com.selbera.recording.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.selbera.recording.usual.widget.SwrdCommonEmptyView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class RedPacketBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwrdCommonEmptyView redPacketEmptyView;

  @NonNull
  public final RecyclerView redPacketRecyclerView;

  @NonNull
  public final View redPacketStatusBar;

  @NonNull
  public final JBUIAlphaImageView redPacketTitleBack;

  @NonNull
  public final TextView redPacketTitleView;

  /**
   * Stores the views as given, in the same order bind finds them, and does no checks of its own.
   */
  public RedPacketBinding(@NonNull LinearLayout rootView,
      @NonNull SwrdCommonEmptyView redPacketEmptyView,
      @NonNull RecyclerView redPacketRecyclerView, @NonNull View redPacketStatusBar,
      @NonNull JBUIAlphaImageView redPacketTitleBack,
      @NonNull TextView redPacketTitleView) {
    this.rootView = rootView;
    this.redPacketEmptyView = redPacketEmptyView;
    this.redPacketRecyclerView = redPacketRecyclerView;
    this.redPacketStatusBar = redPacketStatusBar;
    this.redPacketTitleBack = redPacketTitleBack;
    this.redPacketTitleView = redPacketTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attaching is done by hand when
    // attachToParent is true, and that step requires the parent to be non-null.
    View root = inflater.inflate(R.layout.record_activity_red_packet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedPacketBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block
    // and its resource name is reported.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it names the view that was not
      // found.
      id = R.id.red_packet_empty_view;
      SwrdCommonEmptyView redPacketEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketEmptyView == null) {
        break missingId;
      }

      id = R.id.red_packet_recycler_view;
      RecyclerView redPacketRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketRecyclerView == null) {
        break missingId;
      }

      id = R.id.red_packet_status_bar;
      // Typed View, so this lookup fails only when nothing carries the ID.
      View redPacketStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (redPacketStatusBar == null) {
        break missingId;
      }

      id = R.id.red_packet_title_back;
      JBUIAlphaImageView redPacketTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (redPacketTitleBack == null) {
        break missingId;
      }

      id = R.id.red_packet_title_view;
      TextView redPacketTitleView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketTitleView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast requires the layout root to be a
      // LinearLayout.
      return new RedPacketBinding((LinearLayout) rootView, redPacketEmptyView,
          redPacketRecyclerView, redPacketStatusBar, redPacketTitleBack, redPacketTitleView);
    }
    // Example: if the empty view and recycler view are found but the status bar is not, id holds
    // R.id.red_packet_status_bar here, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
