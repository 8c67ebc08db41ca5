/*
 * Gives typed, final access to the three child views of the record_item_user_praise_view layout,
 * together with its ConstraintLayout root. inflate builds the view and passes it to bind. bind
 * resolves the children by ID in order and creates an instance only when all three exist.
 * Otherwise it throws a NullPointerException naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class UserPraiseBinding implements ViewBinding {
  /**
   * This is the View object given to bind, cast to ConstraintLayout, and getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView userPraiseAvatarView;

  @NonNull
  public final TextView userPraiseContentView;

  @NonNull
  public final TextView userPraiseNameView;

  public UserPraiseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView userPraiseAvatarView, @NonNull TextView userPraiseContentView,
      @NonNull TextView userPraiseNameView) {
    this.rootView = rootView;
    this.userPraiseAvatarView = userPraiseAvatarView;
    this.userPraiseContentView = userPraiseContentView;
    this.userPraiseNameView = userPraiseNameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPraiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserPraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the method returns the layout root itself. Any parent given only
    // supplies layout params, and the addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.record_item_user_praise_view, parent, false);
    // parent must not be null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPraiseBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was missing. If the
    // avatar is found but the content view is not, id is R.id.user_praise_content_view and the
    // name lookup is skipped.
    missingId: {
      id = R.id.user_praise_avatar_view;
      ImageView userPraiseAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (userPraiseAvatarView == null) {
        break missingId;
      }

      id = R.id.user_praise_content_view;
      TextView userPraiseContentView = ViewBindings.findChildViewById(rootView, id);
      if (userPraiseContentView == null) {
        break missingId;
      }

      id = R.id.user_praise_name_view;
      TextView userPraiseNameView = ViewBindings.findChildViewById(rootView, id);
      if (userPraiseNameView == null) {
        break missingId;
      }

      // This is reached only with all three views found. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new UserPraiseBinding((ConstraintLayout) rootView, userPraiseAvatarView,
          userPraiseContentView, userPraiseNameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
