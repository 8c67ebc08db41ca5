/*
 * Gives typed access to the three TextViews of the swrd_dialog_tta_number_select layout, named
 * numberView, phoneView and valueView, plus its JBUIRoundLinearLayout root. inflate creates the
 * root detached, attaches it to a parent only when asked, and then passes it to bind. bind finds
 * the three views by id and throws with the resource name of the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TtaNumberSelectBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundLinearLayout rootView;

  @NonNull
  public final TextView numberView;

  @NonNull
  public final TextView phoneView;

  @NonNull
  public final TextView valueView;

  /**
   * The views are stored without checks; bind performs the lookups that ensure none is null before
   * calling this.
   */
  public TtaNumberSelectBinding(@NonNull JBUIRoundLinearLayout rootView,
      @NonNull TextView numberView, @NonNull TextView phoneView, @NonNull TextView valueView) {
    this.rootView = rootView;
    this.numberView = numberView;
    this.phoneView = phoneView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public JBUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtaNumberSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtaNumberSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; when attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.swrd_dialog_tta_number_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtaNumberSelectBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The order number, phone, value decides which id gets reported when more than one view is
      // missing.
      id = R.id.tta_number_select_number;
      TextView numberView = ViewBindings.findChildViewById(rootView, id);
      if (numberView == null) {
        break missingId;
      }

      id = R.id.tta_number_select_phone;
      TextView phoneView = ViewBindings.findChildViewById(rootView, id);
      if (phoneView == null) {
        break missingId;
      }

      id = R.id.tta_number_select_value;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // Casting requires the root to be a JBUIRoundLinearLayout and throws ClassCastException for
      // any other type.
      return new TtaNumberSelectBinding((JBUIRoundLinearLayout) rootView, numberView, phoneView,
          valueView);
    }
    // getResourceName turns the stored int id into its resource name, so the message points at the
    // layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
