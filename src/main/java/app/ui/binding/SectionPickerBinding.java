/*
 * Attaches the section-picker layout into a given container and exposes its one input text view.
 * inflate adds the layout's views under parent and bind searches from parent, so the returned root
 * is that container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import com.selbera.recording.R;

public final class SectionPickerBinding implements ViewBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final TextView inputView;

  public SectionPickerBinding(@NonNull View rootView, @NonNull TextView kiiSectionPickerInput) {
    this.rootView = rootView;
    this.inputView = kiiSectionPickerInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory: a null value throws a NullPointerException carrying the label parent
    // before any inflation happens.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.record_item_section_picker, parent);
    // The attaching inflate call returns parent itself, so the lookups in bind run over the
    // container's whole subtree.
    return bind(parent);
  }

  @NonNull
  public static SectionPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required child. When it is absent, the exception names this ID's resource
      // entry.
      id = R.id.kii_section_picker_input;
      TextView kiiSectionPickerInput = ViewBindings.findChildViewById(rootView, id);
      if (kiiSectionPickerInput == null) {
        break missingId;
      }

      return new SectionPickerBinding(rootView, kiiSectionPickerInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
