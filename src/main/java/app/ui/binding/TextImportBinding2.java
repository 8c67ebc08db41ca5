/*
 * Binds the record_item_text_import_view layout: a constraint-layout root with a round button,
 * description and name texts and an alpha play image. Callers get an instance from inflate, which
 * inflates and then binds, or from bind on an existing tree; bind checks button, description, name
 * and play in that order and stops at the first absent view. Its structure and lookups match
 * AudioItemBinding, differing in layout, IDs and root type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundTextView;

import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TextImportBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The fields map to text_import_button_view, text_import_desc_view, text_import_name_view and
   * text_import_play_view respectively.
   */
  @NonNull
  public final JBUIRoundTextView importButton;

  @NonNull
  public final TextView importDesc;

  @NonNull
  public final TextView importName;

  @NonNull
  public final JBUIAlphaImageView importPlay;

  public TextImportBinding2(@NonNull ConstraintLayout rootView,
      @NonNull JBUIRoundTextView textImportButtonView, @NonNull TextView textImportDescView,
      @NonNull TextView textImportNameView, @NonNull JBUIAlphaImageView textImportPlayView) {
    this.rootView = rootView;
    this.importButton = textImportButtonView;
    this.importDesc = textImportDescView;
    this.importName = textImportNameView;
    this.importPlay = textImportPlayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextImportBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root; the caller adds it to a container when needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextImportBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView below throws NullPointerException, so a
    // parent is required whenever attaching.
    View root = inflater.inflate(R.layout.record_item_text_import_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextImportBinding2 bind(@NonNull View rootView) {
    // Looks up each child view; the first one that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.text_import_button_view;
      JBUIRoundTextView importButton = ViewBindings.findChildViewById(rootView, id);
      if (importButton == null) {
        break missingId;
      }

      id = R.id.text_import_desc_view;
      TextView importDesc = ViewBindings.findChildViewById(rootView, id);
      if (importDesc == null) {
        break missingId;
      }

      id = R.id.text_import_name_view;
      TextView importName = ViewBindings.findChildViewById(rootView, id);
      if (importName == null) {
        break missingId;
      }

      id = R.id.text_import_play_view;
      JBUIAlphaImageView importPlay = ViewBindings.findChildViewById(rootView, id);
      if (importPlay == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, unlike the round constraint root in
      // AudioItemBinding; a root of another type throws ClassCastException.
      return new TextImportBinding2((ConstraintLayout) rootView, importButton, importDesc,
          importName, importPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
