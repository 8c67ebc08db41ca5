/*
 * Inflates or wraps the record_item_bg_music_view layout and exposes its ConstraintLayout root and
 * four required children as final fields. The inflate overloads create the tree and hand it to
 * bind, which looks up each child by id before calling the constructor. If any lookup fails, no
 * binding is built and a NullPointerException naming the missing id is thrown instead. The
 * instance holds only these view references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BgmItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the passed view to be a ConstraintLayout, otherwise its
   * cast throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final JBUIAlphaTextView chooseView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final JBUIRoundTextView playView;

  public BgmItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull JBUIAlphaTextView chooseView, @NonNull TextView descView,
      @NonNull TextView nameView, @NonNull JBUIRoundTextView playView) {
    this.rootView = rootView;
    this.chooseView = chooseView;
    this.descView = descView;
    this.nameView = nameView;
    this.playView = playView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BgmItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached row with a null parent; the caller is expected to add the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BgmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params, and the
    // explicit addView below does the attaching. That call needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.record_item_bg_music_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BgmItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported.
    int id;
    // Breaking out of this labeled block skips the return and leaves id set to the lookup that
    // failed; for example, a missing name view exits with the name view's id after the choose and
    // desc lookups succeeded.
    missingId: {
      id = R.id.bgm_item_choose_view;
      JBUIAlphaTextView chooseView = ViewBindings.findChildViewById(rootView, id);
      if (chooseView == null) {
        break missingId;
      }

      id = R.id.bgm_item_desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.bgm_item_name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.bgm_item_play_view;
      JBUIRoundTextView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      return new BgmItemBinding((ConstraintLayout) rootView, chooseView, descView, nameView,
          playView);
    }
    // The id is turned into its resource name so the message identifies the view rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
