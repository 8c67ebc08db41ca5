/*
 * Binds the record_item_polyphone_select_view layout, a constraint-layout root wrapping one text
 * view exposed as polyphoneItemSelect. inflate and bind share a single-lookup path: build or
 * receive the tree, find the text view by ID, then wrap root and child together.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.selbera.recording.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PolyphoneItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView polyphoneItemSelect;

  public PolyphoneItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView polyphoneItemSelectTextView) {
    this.rootView = rootView;
    this.polyphoneItemSelect = polyphoneItemSelectTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolyphoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; layout_ attributes on the root are ignored because there is no parent to
    // build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PolyphoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.record_item_polyphone_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PolyphoneItemBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.polyphone_item_select_text_view;
      TextView polyphoneItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (polyphoneItemSelect == null) {
        break missingId;
      }

      return new PolyphoneItemBinding((ConstraintLayout) rootView, polyphoneItemSelect);
    }
    // Reached only by breaking out of the block; id is then R.id.polyphone_item_select_text_view,
    // the single lookup, and getResourceName turns it into the package:type/name form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
