package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import dy.h_2;

import g.dn_2;
import g.dq_2;

/**
 * 单个根约束布局
 */
public final class SingleRootBinding implements h_2 {
  @dn_2
  public final ConstraintLayout rootView;

  /**
   * Wraps only the root; this layout has no child views that need to be bound.
   */
  public SingleRootBinding(@dn_2 ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @dn_2
  public ConstraintLayout o() {
    return rootView;
  }

  @dn_2
  public static SingleRootBinding inflate(@dn_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, because addView is called on it.
   */
  @dn_2
  public static SingleRootBinding inflate(@dn_2 LayoutInflater inflater,
      @dq_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131427548, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @dn_2
  public static SingleRootBinding bind(@dn_2 View rootView) {
    // Unlike the other bindings there are no child lookups here, so a null root is rejected
    // explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new SingleRootBinding((ConstraintLayout) rootView);
  }
}
