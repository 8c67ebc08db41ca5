/*
 * Binds the record_item_red_packet_view layout: a frame layout root holding four text views and a
 * constraint guideline. inflate builds the tree and calls bind, which looks up desc, guideline,
 * name, number and unit in that order and creates the holder only when all five are found. The
 * guideline is looked up like any other child, so its absence fails binding just as a missing text
 * view would.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import com.selbera.recording.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class RedPacketBinding2 implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView desc;

  /**
   * A guideline is a positioning helper for constraint layouts; it is held here like the text
   * views and must exist under R.id.red_packet_guide_line.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView unit;

  /**
   * Four of the five children are TextView, so swapping the desc, name, number or unit arguments
   * compiles but binds the wrong views; bind passes them in declaration order.
   */
  public RedPacketBinding2(@NonNull FrameLayout rootView, @NonNull TextView redPacketDescView,
      @NonNull Guideline redPacketGuideLine, @NonNull TextView redPacketNameView,
      @NonNull TextView redPacketNumberView, @NonNull TextView redPacketUnitView) {
    this.rootView = rootView;
    this.desc = redPacketDescView;
    this.guideline = redPacketGuideLine;
    this.name = redPacketNameView;
    this.number = redPacketNumberView;
    this.unit = redPacketUnitView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedPacketBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedPacketBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.record_item_red_packet_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedPacketBinding2 bind(@NonNull View rootView) {
    // Looks up each child view; the first one that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.red_packet_desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.red_packet_guide_line;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.red_packet_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.red_packet_number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.red_packet_unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      return new RedPacketBinding2((FrameLayout) rootView, desc, guideline, name, number, unit);
    }
    // For example, a tree missing only the unit view passes four lookups and breaks at the fifth,
    // so id is R.id.red_packet_unit and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
