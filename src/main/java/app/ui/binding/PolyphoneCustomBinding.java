package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnevan.jbui.round.JBUIRoundEditText;
import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;

import dy.h_2;
import dy.i_2;

import g.dn_2;
import g.dq_2;

/**
 * Binding whose root must be a JBUIRoundLinearLayout; the cast in bind enforces that type.
 */
public final class PolyphoneCustomBinding implements h_2 {
  @dn_2
  public final JBUIRoundLinearLayout rootView;

  @dn_2
  public final JBUIRoundTextView polyphoneCustomCancelView;

  @dn_2
  public final JBUIRoundTextView polyphoneCustomConfirmView;

  @dn_2
  public final JBUIRoundEditText polyphoneCustomEditText;

  @dn_2
  public final TextView polyphoneCustomReplaceAllView;

  @dn_2
  public final TextView polyphoneCustomTitleView;

  public PolyphoneCustomBinding(@dn_2 JBUIRoundLinearLayout rootView,
      @dn_2 JBUIRoundTextView polyphoneCustomCancelView,
      @dn_2 JBUIRoundTextView polyphoneCustomConfirmView,
      @dn_2 JBUIRoundEditText polyphoneCustomEditText,
      @dn_2 TextView polyphoneCustomReplaceAllView, @dn_2 TextView polyphoneCustomTitleView) {
    this.rootView = rootView;
    this.polyphoneCustomCancelView = polyphoneCustomCancelView;
    this.polyphoneCustomConfirmView = polyphoneCustomConfirmView;
    this.polyphoneCustomEditText = polyphoneCustomEditText;
    this.polyphoneCustomReplaceAllView = polyphoneCustomReplaceAllView;
    this.polyphoneCustomTitleView = polyphoneCustomTitleView;
  }

  @Override
  @dn_2
  public JBUIRoundLinearLayout o() {
    return rootView;
  }

  @dn_2
  public static PolyphoneCustomBinding inflate(@dn_2 LayoutInflater inflater) {
    // With no parent, the root is created without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @dn_2
  public static PolyphoneCustomBinding inflate(@dn_2 LayoutInflater inflater,
      @dq_2 ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching off so that the layout's own root comes back; parent supplies only
    // layout parameters.
    View root = inflater.inflate(2131427566, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @dn_2
  public static PolyphoneCustomBinding bind(@dn_2 View rootView) {
    // Kept outside the labeled block so the throw after it can report the ID that failed.
    int id;
    missingId: {
      // Lookup order decides which missing view gets reported when several are absent.
      id = R.id.polyphoneCustomCancelView;
      JBUIRoundTextView polyphoneCustomCancelView = i_2.o(rootView, id);
      if (polyphoneCustomCancelView == null) {
        break missingId;
      }

      id = R.id.polyphoneCustomConfirmView;
      JBUIRoundTextView polyphoneCustomConfirmView = i_2.o(rootView, id);
      if (polyphoneCustomConfirmView == null) {
        break missingId;
      }

      id = R.id.polyphoneCustomEditText;
      JBUIRoundEditText polyphoneCustomEditText = i_2.o(rootView, id);
      if (polyphoneCustomEditText == null) {
        break missingId;
      }

      id = R.id.polyphoneCustomReplaceAllView;
      TextView polyphoneCustomReplaceAllView = i_2.o(rootView, id);
      if (polyphoneCustomReplaceAllView == null) {
        break missingId;
      }

      id = R.id.polyphoneCustomTitleView;
      TextView polyphoneCustomTitleView = i_2.o(rootView, id);
      if (polyphoneCustomTitleView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is of any other type.
      return new PolyphoneCustomBinding((JBUIRoundLinearLayout) rootView,
          polyphoneCustomCancelView, polyphoneCustomConfirmView, polyphoneCustomEditText,
          polyphoneCustomReplaceAllView, polyphoneCustomTitleView);
    }
    // Reached only after a break on a null lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
