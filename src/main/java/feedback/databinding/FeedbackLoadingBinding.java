/*
 * Binds the loading layout, which exposes only its RelativeLayout root and has no child views to
 * resolve. inflate builds the layout, optionally adds it to a parent, and bind wraps the root
 * after a null check. No id lookup happens, so this binding cannot fail on a missing child.
 */
package feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalnevan.feedback.R;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FeedbackLoadingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public FeedbackLoadingBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, so callers attaching must supply a
    // parent.
    View root = inflater.inflate(R.layout.feedback_view_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackLoadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The only check beyond null is this cast: a root that is not a RelativeLayout fails with
    // ClassCastException.
    return new FeedbackLoadingBinding((RelativeLayout) rootView);
  }
}
