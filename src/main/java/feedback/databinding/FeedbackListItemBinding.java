/*
 * Holds typed references to every view of one feedback list row: the comment text and time, a
 * container with four image slots, and a reply block with content, name and time. inflate builds
 * the row detached, adds it to a parent only when asked, and hands the root to bind. bind looks
 * the eleven children up one by one in a fixed order. It builds the binding only if all of them
 * are found; otherwise it throws a NullPointerException naming the first missing id. Callers such
 * as list adapters can then fill the row through the fields without further lookups.
 */
package feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalnevan.feedback.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FeedbackListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView commentContent;

  @NonNull
  public final TextView commentTime;

  /**
   * Parent of the four image slots; holding it separately lets a caller act on the whole image
   * area at once rather than slot by slot.
   */
  @NonNull
  public final LinearLayout imageContainer;

  /**
   * The image slots are fixed at four; bind needs all four ids present even when a row shows fewer
   * images, so hiding unused slots is left to the caller.
   */
  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  /**
   * Groups the three reply views, so a caller can act on the reply block as one unit.
   */
  @NonNull
  public final ConstraintLayout replyContainer;

  @NonNull
  public final TextView replyContent;

  @NonNull
  public final TextView replyName;

  @NonNull
  public final TextView replyTime;

  public FeedbackListItemBinding(@NonNull LinearLayout root, @NonNull TextView commentContent,
      @NonNull TextView commentTime, @NonNull LinearLayout imageContainer,
      @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull ImageView imageView4, @NonNull ConstraintLayout replyContainer,
      @NonNull TextView replyContent, @NonNull TextView replyName, @NonNull TextView replyTime) {
    this.root = root;
    this.commentContent = commentContent;
    this.commentTime = commentTime;
    this.imageContainer = imageContainer;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.replyContainer = replyContainer;
    this.replyContent = replyContent;
    this.replyName = replyName;
    this.replyTime = replyTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FeedbackListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only supplies layout params, which is what a list
    // adapter needs, since the list adds the row itself; true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.feedback_content_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Lookups run in the order below and stop at the first null, so with several missing views
    // only the first one in this order is reported.
    missingId: {
      id = R.id.feedback_list_item_comment_content;
      TextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.feedback_list_item_comment_time;
      TextView commentTime = ViewBindings.findChildViewById(rootView, id);
      if (commentTime == null) {
        break missingId;
      }

      id = R.id.feedback_list_item_image_container;
      LinearLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.feedback_list_item_image_view1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.feedback_list_item_image_view2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.feedback_list_item_image_view3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.feedback_list_item_image_view4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.feedback_list_item_reply_container;
      ConstraintLayout replyContainer = ViewBindings.findChildViewById(rootView, id);
      if (replyContainer == null) {
        break missingId;
      }

      id = R.id.feedback_list_item_reply_content;
      TextView replyContent = ViewBindings.findChildViewById(rootView, id);
      if (replyContent == null) {
        break missingId;
      }

      id = R.id.feedback_list_item_reply_name;
      TextView replyName = ViewBindings.findChildViewById(rootView, id);
      if (replyName == null) {
        break missingId;
      }

      id = R.id.feedback_list_item_reply_time;
      TextView replyTime = ViewBindings.findChildViewById(rootView, id);
      if (replyTime == null) {
        break missingId;
      }

      // Casting assumes the row layout's root is a LinearLayout; a changed root type fails here
      // with ClassCastException rather than at a later lookup.
      return new FeedbackListItemBinding((LinearLayout) rootView, commentContent, commentTime,
          imageContainer, imageView1, imageView2, imageView3, imageView4, replyContainer,
          replyContent, replyName, replyTime);
    }
    // getResourceName turns the numeric id into its resource name, so the message reads as a
    // readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
