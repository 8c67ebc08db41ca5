/*
 * Wraps one inflated layout in typed view fields. inflate builds the view tree and hands its root
 * to bind, which finds an image, a text view and a tag image by resource ID. bind either returns a
 * binding holding them or throws naming the first ID it could not find. The binding holds only
 * these final references, so it is tied to the one tree it was bound to.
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
import androidx.viewbinding.ViewBindings;

import com.selbera.recording.R;

public final class AudioDetailToolsBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView toolsImage;

  @NonNull
  public final TextView toolsText;

  @NonNull
  public final ImageView vipTag;

  /**
   * Stores the views as given and does no lookup; only bind checks that they exist.
   */
  public AudioDetailToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView audioDetailToolsImageView, @NonNull TextView audioDetailToolsTextView,
      @NonNull ImageView audioDetailToolsVipTag) {
    this.rootView = rootView;
    this.toolsImage = audioDetailToolsImageView;
    this.toolsText = audioDetailToolsTextView;
    this.vipTag = audioDetailToolsVipTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioDetailToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioDetailToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, with parent only supplying layout params, so bind
    // receives the layout's own root rather than the parent that attaching during inflation would
    // return.
    View root = inflater.inflate(R.layout.record_item_audio_tools_view, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument overload passes null with
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioDetailToolsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the ID that failed, and no later
    // lookup runs.
    missingId: {
      id = R.id.audio_detail_tools_image_view;
      ImageView audioDetailToolsImageView = ViewBindings.findChildViewById(rootView, id);
      if (audioDetailToolsImageView == null) {
        break missingId;
      }

      id = R.id.audio_detail_tools_text_view;
      TextView audioDetailToolsTextView = ViewBindings.findChildViewById(rootView, id);
      if (audioDetailToolsTextView == null) {
        break missingId;
      }

      id = R.id.audio_detail_tools_vip_tag;
      ImageView audioDetailToolsVipTag = ViewBindings.findChildViewById(rootView, id);
      if (audioDetailToolsVipTag == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new AudioDetailToolsBinding((ConstraintLayout) rootView, audioDetailToolsImageView,
          audioDetailToolsTextView, audioDetailToolsVipTag);
    }
    // getResourceName gives the full package:type/entry form, so a missing text view is reported
    // with its entry name audio_detail_tools_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
