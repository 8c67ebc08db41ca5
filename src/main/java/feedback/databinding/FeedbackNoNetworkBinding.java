/*
 * Binds the no-network layout, exposing its RelativeLayout root, an image, a message text and a
 * retry view typed as TextView. inflate builds the layout detached, optionally adds it to a
 * parent, and passes the root to bind. bind resolves the three children by id in a fixed order and
 * throws naming the first one it cannot find. FeedbackMineBinding also calls bind directly on the
 * included copy of this layout.
 */
package feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnevan.feedback.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FeedbackNoNetworkBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView imageView;

  /**
   * The retry control is a TextView, so a caller gives it its click behaviour through this field.
   */
  @NonNull
  public final TextView retryButton;

  @NonNull
  public final TextView textView;

  public FeedbackNoNetworkBinding(@NonNull RelativeLayout root, @NonNull ImageView imageView,
      @NonNull TextView retryButton, @NonNull TextView textView) {
    this.root = root;
    this.imageView = imageView;
    this.retryButton = retryButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FeedbackNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, otherwise addView throws.
    View root = inflater.inflate(R.layout.feedback_view_no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackNoNetworkBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      // The image and text ids are the same ones FeedbackEmptyDataBinding uses. That works because
      // each lookup searches only the descendants of the rootView passed in.
      id = R.id.feedback_empty_data_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.feedback_empty_data_retry_button;
      TextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.feedback_empty_data_text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Cast assumes the layout's root is a RelativeLayout, as the root field requires.
      return new FeedbackNoNetworkBinding((RelativeLayout) rootView, imageView, retryButton,
          textView);
    }
    // The resource name of the id that failed is used, so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
