/*
 * Binds the record_item_merge_resort_view layout: a constraint-layout root with a delete icon, a
 * name text and a round number text. inflate creates the tree and hands it to bind, which looks up
 * the three IDs in the order delete, name, number and builds the holder only when all are found. A
 * missing view stops the search at that point, so the views after it are not looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MergeResortItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final JBUIRoundTextView numberText;

  /**
   * Parameter names follow the layout IDs while the fields use shorter names; the mapping is
   * positional: delete view to deleteIcon, name view to nameText, number view to numberText.
   */
  public MergeResortItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mergeResortDeleteView, @NonNull TextView mergeResortNameView,
      @NonNull JBUIRoundTextView mergeResortNumberView) {
    this.rootView = rootView;
    this.deleteIcon = mergeResortDeleteView;
    this.nameText = mergeResortNameView;
    this.numberText = mergeResortNumberView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeResortItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeResortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.record_item_merge_resort_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeResortItemBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.merge_resort_delete_view;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.merge_resort_name_view;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.merge_resort_number_view;
      JBUIRoundTextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      return new MergeResortItemBinding((ConstraintLayout) rootView, deleteIcon, nameText,
          numberText);
    }
    // Example: if the delete view exists but the name view does not, the block breaks with id
    // equal to R.id.merge_resort_name_view, and the number view is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
