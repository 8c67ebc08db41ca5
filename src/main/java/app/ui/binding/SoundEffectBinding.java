/*
 * Wraps the record_fragment_sound_effect layout in one holder of its FrameLayout root, empty view
 * and recycler view. inflate() builds the tree and passes its root to bind(), which looks up both
 * ids and returns the holder only when both are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selbera.recording.R;
import com.selbera.recording.usual.widget.SwrdCommonEmptyView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds the two views of R.layout.record_fragment_sound_effect. Both are non-null once bind() returns.
 */
public final class SoundEffectBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SwrdCommonEmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores the arguments unchecked. bind() supplies only views it has already found.
   */
  public SoundEffectBinding(@NonNull FrameLayout rootView,
      @NonNull SwrdCommonEmptyView soundEffectEmptyView,
      @NonNull RecyclerView soundEffectRecyclerView) {
    this.rootView = rootView;
    this.emptyView = soundEffectEmptyView;
    this.recyclerView = soundEffectRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment gives a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoundEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root the parent's layout params while still
    // returning the layout root for bind().
    View root = inflater.inflate(R.layout.record_fragment_sound_effect, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoundEffectBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // If sound_effect_empty_view is missing, the recycler lookup is skipped and the message ends
    // in ":id/sound_effect_empty_view", even when both views are absent.
    missingId: {
      id = R.id.sound_effect_empty_view;
      // A view of another class under this id throws ClassCastException at this assignment.
      SwrdCommonEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.sound_effect_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new SoundEffectBinding((FrameLayout) rootView, emptyView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
