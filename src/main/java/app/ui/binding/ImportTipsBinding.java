/*
 * Binds the record_item_import_tips_view layout, a frame layout root containing one image view.
 * inflate produces the tree, and bind locates the image by R.id.import_tips_image_view and returns
 * a holder exposing it alongside the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import com.selbera.recording.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ImportTipsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView importTipsImage;

  public ImportTipsBinding(@NonNull FrameLayout rootView, @NonNull ImageView importTipsImageView) {
    this.rootView = rootView;
    this.importTipsImage = importTipsImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.record_item_import_tips_view, parent, false);
    // Attaching after inflation, instead of passing true to the inflater, keeps the value handed
    // to bind pointing at this layout's root rather than at parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportTipsBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one that is missing is reported by its resource name.
    int id;
    missingId: {
      // The lookup searches the root's children and their descendants, not the root view itself,
      // so the image must be nested inside the frame layout.
      id = R.id.import_tips_image_view;
      ImageView importTipsImage = ViewBindings.findChildViewById(rootView, id);
      if (importTipsImage == null) {
        break missingId;
      }

      return new ImportTipsBinding((FrameLayout) rootView, importTipsImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
