/*
 * Inflates one language-choice row and keeps typed handles to its check mark, image and name
 * views. Callers can inflate a fresh row, optionally added to a parent, or bind a root that is
 * already inflated. Every path ends in bind, which returns the binding only when all three
 * children are found.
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

public final class LanguageSelectItemBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView nameView;

  public LanguageSelectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView languageSelectCheckView, @NonNull ImageView languageSelectImageView,
      @NonNull TextView languageSelectNameView) {
    this.rootView = rootView;
    this.checkView = languageSelectCheckView;
    this.imageView = languageSelectImageView;
    this.nameView = languageSelectNameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the row is returned unattached and its root layout params
    // are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation through addView, so setting attachToParent to true with a
    // null parent throws NullPointerException at that call.
    View root = inflater.inflate(R.layout.record_item_language_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageSelectItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. For example, if the check view exists but the image
    // view is missing, the break leaves id at language_select_image_view and that name goes into
    // the message.
    missingId: {
      id = R.id.language_select_check_view;
      ImageView languageSelectCheckView = ViewBindings.findChildViewById(rootView, id);
      if (languageSelectCheckView == null) {
        break missingId;
      }

      id = R.id.language_select_image_view;
      ImageView languageSelectImageView = ViewBindings.findChildViewById(rootView, id);
      if (languageSelectImageView == null) {
        break missingId;
      }

      id = R.id.language_select_name_view;
      TextView languageSelectNameView = ViewBindings.findChildViewById(rootView, id);
      if (languageSelectNameView == null) {
        break missingId;
      }

      // Requires the row's root to be a ConstraintLayout, otherwise ClassCastException.
      return new LanguageSelectItemBinding((ConstraintLayout) rootView, languageSelectCheckView,
          languageSelectImageView, languageSelectNameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
