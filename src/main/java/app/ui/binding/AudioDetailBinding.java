/*
 * Keeps direct references to the views of the record_activity_simul_detail layout so callers reach
 * them without repeated lookups. The inflate methods create the layout and hand its root to bind,
 * and bind can also be given a root inflated elsewhere. bind finds fourteen child views by id in a
 * fixed order and passes them, with the root, to the constructor, which stores them in public
 * final fields. When any id is missing, bind stops at that id and throws instead of returning a
 * partly filled binding.
 */
package app.ui.binding;

import com.selbera.recording.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AudioDetailBinding implements ViewBinding {
  /**
   * The top-level view of the layout: the same object bind was given, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backwardView;

  @NonNull
  public final EditText contentSrcView;

  @NonNull
  public final EditText contentTransView;

  @NonNull
  public final ImageView forwardView;

  @NonNull
  public final AppCompatSeekBar playSeekbar;

  @NonNull
  public final TextView playTimeView;

  @NonNull
  public final ImageView playView;

  @NonNull
  public final ImageView speedView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final JBUIAlphaImageView titleBack;

  @NonNull
  public final JBUIAlphaTextView titleSave;

  @NonNull
  public final JBUIAlphaTextView titleView;

  @NonNull
  public final RecyclerView toolsView;

  @NonNull
  public final TextView totalTime;

  public AudioDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backwardView, @NonNull EditText contentSrcView,
      @NonNull EditText contentTransView, @NonNull ImageView forwardView,
      @NonNull AppCompatSeekBar playSeekbar, @NonNull TextView playTimeView,
      @NonNull ImageView playView, @NonNull ImageView speedView, @NonNull View statusBar,
      @NonNull JBUIAlphaImageView titleBack, @NonNull JBUIAlphaTextView titleSave,
      @NonNull JBUIAlphaTextView titleView, @NonNull RecyclerView toolsView,
      @NonNull TextView totalTime) {
    this.rootView = rootView;
    this.backwardView = backwardView;
    this.contentSrcView = contentSrcView;
    this.contentTransView = contentTransView;
    this.forwardView = forwardView;
    this.playSeekbar = playSeekbar;
    this.playTimeView = playTimeView;
    this.playView = playView;
    this.speedView = speedView;
    this.statusBar = statusBar;
    this.titleBack = titleBack;
    this.titleSave = titleSave;
    this.titleView = titleView;
    this.toolsView = toolsView;
    this.totalTime = totalTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the root in the XML are not turned into layout
   * parameters until the caller adds the root to a container.
   */
  @NonNull
  public static AudioDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because that branch calls
   * parent.addView.
   */
  @NonNull
  public static AudioDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false still builds layout parameters from parent,
    // but it returns the layout root itself, which is what bind needs. Adding the root to parent
    // is left to the branch below.
    View root = inflater.inflate(R.layout.record_activity_simul_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. Otherwise the cast at the end throws ClassCastException after
   * every lookup has already succeeded.
   */
  @NonNull
  public static AudioDetailBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the id that was not found.
    int id;
    // A null result breaks out of this labeled block, skipping the constructor and landing on the
    // error path. Lookups after the first missing id are not attempted.
    missingId: {
      id = R.id.audio_detail_backward_view;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null if none has the id. Its generic result is cast on assignment, so a view of another
      // class under this id throws ClassCastException.
      ImageView backwardView = ViewBindings.findChildViewById(rootView, id);
      if (backwardView == null) {
        break missingId;
      }

      id = R.id.audio_detail_content_src_view;
      EditText contentSrcView = ViewBindings.findChildViewById(rootView, id);
      if (contentSrcView == null) {
        break missingId;
      }

      id = R.id.audio_detail_content_trans_view;
      EditText contentTransView = ViewBindings.findChildViewById(rootView, id);
      if (contentTransView == null) {
        break missingId;
      }

      id = R.id.audio_detail_forward_view;
      ImageView forwardView = ViewBindings.findChildViewById(rootView, id);
      if (forwardView == null) {
        break missingId;
      }

      id = R.id.audio_detail_play_seekbar;
      AppCompatSeekBar playSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (playSeekbar == null) {
        break missingId;
      }

      id = R.id.audio_detail_play_time;
      TextView playTimeView = ViewBindings.findChildViewById(rootView, id);
      if (playTimeView == null) {
        break missingId;
      }

      id = R.id.audio_detail_play_view;
      ImageView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.audio_detail_speed_view;
      ImageView speedView = ViewBindings.findChildViewById(rootView, id);
      if (speedView == null) {
        break missingId;
      }

      id = R.id.audio_detail_status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.audio_detail_title_back;
      JBUIAlphaImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.audio_detail_title_save;
      JBUIAlphaTextView titleSave = ViewBindings.findChildViewById(rootView, id);
      if (titleSave == null) {
        break missingId;
      }

      id = R.id.audio_detail_title_view;
      JBUIAlphaTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.audio_detail_tools_view;
      RecyclerView toolsView = ViewBindings.findChildViewById(rootView, id);
      if (toolsView == null) {
        break missingId;
      }

      id = R.id.audio_detail_total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      return new AudioDetailBinding((LinearLayout) rootView, backwardView, contentSrcView,
          contentTransView, forwardView, playSeekbar, playTimeView, playView, speedView, statusBar,
          titleBack, titleSave, titleView, toolsView, totalTime);
    }
    // Turns the numeric id into its full resource name. For example, if the speed view were the
    // first one absent, the message would end in id/audio_detail_speed_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
