package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnevan.jbui.round.JBUIRoundLinearLayout;

import dy.h_2;
import dy.i_2;

import g.dn_2;
import g.dq_2;

/**
 * Binding whose root must be a JBUIRoundLinearLayout, with seven required children including a
 * RecyclerView.
 */
public final class PolyphoneSelectBinding implements h_2 {
  @dn_2
  public final JBUIRoundLinearLayout rootView;

  @dn_2
  public final TextView polyphoneChooseCustom;

  @dn_2
  public final TextView polyphoneReplaceAllView;

  @dn_2
  public final TextView polyphoneSelectCancelView;

  @dn_2
  public final TextView polyphoneSelectConfirmView;

  @dn_2
  public final RecyclerView polyphoneSelectRecyclerView;

  @dn_2
  public final TextView polyphoneSelectTextView;

  @dn_2
  public final TextView polyphoneSelectTitleView;

  public PolyphoneSelectBinding(@dn_2 JBUIRoundLinearLayout rootView,
      @dn_2 TextView polyphoneChooseCustom, @dn_2 TextView polyphoneReplaceAllView,
      @dn_2 TextView polyphoneSelectCancelView, @dn_2 TextView polyphoneSelectConfirmView,
      @dn_2 RecyclerView polyphoneSelectRecyclerView, @dn_2 TextView polyphoneSelectTextView,
      @dn_2 TextView polyphoneSelectTitleView) {
    this.rootView = rootView;
    this.polyphoneChooseCustom = polyphoneChooseCustom;
    this.polyphoneReplaceAllView = polyphoneReplaceAllView;
    this.polyphoneSelectCancelView = polyphoneSelectCancelView;
    this.polyphoneSelectConfirmView = polyphoneSelectConfirmView;
    this.polyphoneSelectRecyclerView = polyphoneSelectRecyclerView;
    this.polyphoneSelectTextView = polyphoneSelectTextView;
    this.polyphoneSelectTitleView = polyphoneSelectTitleView;
  }

  @Override
  @dn_2
  public JBUIRoundLinearLayout o() {
    return rootView;
  }

  @dn_2
  public static PolyphoneSelectBinding inflate(@dn_2 LayoutInflater inflater) {
    // With no parent, the root is inflated without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @dn_2
  public static PolyphoneSelectBinding inflate(@dn_2 LayoutInflater inflater,
      @dq_2 ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching off so that the layout's own root is returned and bound.
    View root = inflater.inflate(2131427567, parent, false);
    // Needs a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @dn_2
  public static PolyphoneSelectBinding bind(@dn_2 View rootView) {
    // Records each ID before its lookup so the exception reports the exact view that is missing.
    int id;
    missingId: {
      // Checks run in field order and stop at the first miss; later views are not looked up.
      id = R.id.polyphoneChooseCustom;
      TextView polyphoneChooseCustom = i_2.o(rootView, id);
      if (polyphoneChooseCustom == null) {
        break missingId;
      }

      id = R.id.polyphoneReplaceAllView;
      TextView polyphoneReplaceAllView = i_2.o(rootView, id);
      if (polyphoneReplaceAllView == null) {
        break missingId;
      }

      id = R.id.polyphoneSelectCancelView;
      TextView polyphoneSelectCancelView = i_2.o(rootView, id);
      if (polyphoneSelectCancelView == null) {
        break missingId;
      }

      id = R.id.polyphoneSelectConfirmView;
      TextView polyphoneSelectConfirmView = i_2.o(rootView, id);
      if (polyphoneSelectConfirmView == null) {
        break missingId;
      }

      id = R.id.polyphoneSelectRecyclerView;
      RecyclerView polyphoneSelectRecyclerView = i_2.o(rootView, id);
      if (polyphoneSelectRecyclerView == null) {
        break missingId;
      }

      id = R.id.polyphoneSelectTextView;
      TextView polyphoneSelectTextView = i_2.o(rootView, id);
      if (polyphoneSelectTextView == null) {
        break missingId;
      }

      id = R.id.polyphoneSelectTitleView;
      TextView polyphoneSelectTitleView = i_2.o(rootView, id);
      if (polyphoneSelectTitleView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a JBUIRoundLinearLayout.
      return new PolyphoneSelectBinding((JBUIRoundLinearLayout) rootView, polyphoneChooseCustom,
          polyphoneReplaceAllView, polyphoneSelectCancelView, polyphoneSelectConfirmView,
          polyphoneSelectRecyclerView, polyphoneSelectTextView, polyphoneSelectTitleView);
    }
    // Reached only through a break after a null lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
