package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import dy.h_2;
import dy.i_2;

import g.dn_2;

import java.util.Objects;

/**
 * Binding for a layout with a seek bar, a play image and a total-time text, all required.
 */
public final class AudioControlBinding implements h_2 {
  @dn_2
  public final View rootView;

  @dn_2
  public final AppCompatSeekBar audioControlPlaySeekbar;

  @dn_2
  public final ImageView audioControlPlayView;

  @dn_2
  public final TextView audioControlTotalTime;

  public AudioControlBinding(@dn_2 View rootView,
      @dn_2 AppCompatSeekBar audioControlPlaySeekbar, @dn_2 ImageView audioControlPlayView,
      @dn_2 TextView audioControlTotalTime) {
    this.rootView = rootView;
    this.audioControlPlaySeekbar = audioControlPlaySeekbar;
    this.audioControlPlayView = audioControlPlayView;
    this.audioControlTotalTime = audioControlTotalTime;
  }

  @Override
  @dn_2
  public View o() {
    return rootView;
  }

  @dn_2
  public static AudioControlBinding bind(@dn_2 View rootView) {
    // Records the ID of the current lookup, so a failure reports that exact view.
    int id;
    missingId: {
      // Lookups run in a fixed order, so only the first missing view is ever reported.
      id = R.id.audioControlPlaySeekbar;
      AppCompatSeekBar audioControlPlaySeekbar = i_2.o(rootView, id);
      if (audioControlPlaySeekbar == null) {
        break missingId;
      }

      id = R.id.audioControlPlayView;
      ImageView audioControlPlayView = i_2.o(rootView, id);
      if (audioControlPlayView == null) {
        break missingId;
      }

      id = R.id.audioControlTotalTime;
      TextView audioControlTotalTime = i_2.o(rootView, id);
      if (audioControlTotalTime == null) {
        break missingId;
      }

      return new AudioControlBinding(rootView, audioControlPlaySeekbar, audioControlPlayView,
          audioControlTotalTime);
    }
    // Reached only when one of the lookups above returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * The layout goes directly into parent, which then serves as the root, so parent must not be
   * null.
   */
  @dn_2
  public static AudioControlBinding inflateInto(@dn_2 LayoutInflater inflater,
      @dn_2 ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(2131427541, parent);
    // Binding parent means views already in it share the same search scope.
    return bind(parent);
  }
}
