/*
 * Gives typed access to the views of the dialog_audio_text_size layout: its JBUIRoundLinearLayout
 * root, the cancel and confirm JBUIAlphaTextViews, the SwrdDetailTextSizeView and a title
 * TextView. inflate builds the layout detached, adds it to a parent only when asked, and passes
 * the root to bind. bind looks each child up by id in a fixed order and either builds the binding
 * or throws naming the first id it could not find. Callers that inflated the layout some other way
 * can call bind directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.selbera.recording.R;
import com.selbera.recording.module.audiofuc.detail.widget.SwrdDetailTextSizeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TextSizeSettingBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundLinearLayout rootView;

  @NonNull
  public final JBUIAlphaTextView cancelView;

  @NonNull
  public final JBUIAlphaTextView confirmView;

  @NonNull
  public final SwrdDetailTextSizeView pickerView;

  @NonNull
  public final TextView titleView;

  public TextSizeSettingBinding(@NonNull JBUIRoundLinearLayout rootView,
      @NonNull JBUIAlphaTextView cancelView, @NonNull JBUIAlphaTextView confirmView,
      @NonNull SwrdDetailTextSizeView pickerView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.confirmView = confirmView;
    this.pickerView = pickerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public JBUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextSizeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the layout gets no container to build layout params from, and it is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextSizeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater make layout params from parent
    // while leaving the root detached. Attaching is done separately below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_audio_text_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextSizeSettingBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.text_size_setting_cancel_view;
      JBUIAlphaTextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.text_size_setting_confirm_view;
      JBUIAlphaTextView confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }

      id = R.id.text_size_setting_picker_view;
      SwrdDetailTextSizeView pickerView = ViewBindings.findChildViewById(rootView, id);
      if (pickerView == null) {
        break missingId;
      }

      id = R.id.text_size_setting_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a JBUIRoundLinearLayout. Any other root type throws
      // ClassCastException, and that happens only after all four children were found.
      return new TextSizeSettingBinding((JBUIRoundLinearLayout) rootView, cancelView, confirmView,
          pickerView, titleView);
    }
    // This is reached only through a break, with id holding the first lookup that came back null.
    // For example, a layout lacking the confirm view reports text_size_setting_confirm_view even
    // if the picker and title are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
