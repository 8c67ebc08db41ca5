package app.ui.binding;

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

import dy.h_2;
import dy.i_2;
import g.dn_2;
import g.dq_2;

/**
 * Binding for a 15-view layout. Construction succeeds only when every view is found, so all fields
 * are non-null once built.
 */
public final class AudioDetailBinding implements h_2 {
  @dn_2
  public final LinearLayout rootView;

  @dn_2
  public final ImageView backwardView;

  @dn_2
  public final EditText contentSrcView;

  @dn_2
  public final EditText contentTransView;

  @dn_2
  public final ImageView forwardView;

  @dn_2
  public final AppCompatSeekBar playSeekbar;

  @dn_2
  public final TextView playTimeView;

  @dn_2
  public final ImageView playView;

  @dn_2
  public final ImageView speedView;

  @dn_2
  public final View statusBar;

  @dn_2
  public final JBUIAlphaImageView titleBack;

  @dn_2
  public final JBUIAlphaTextView titleSave;

  @dn_2
  public final JBUIAlphaTextView titleView;

  @dn_2
  public final RecyclerView toolsView;

  @dn_2
  public final TextView totalTime;

  /**
   * Fields are assigned as given, with no null checks. Only bind enforces that the views exist, so
   * direct construction bypasses that rule.
   */
  public AudioDetailBinding(@dn_2 LinearLayout rootView,
      @dn_2 ImageView backwardView, @dn_2 EditText contentSrcView,
      @dn_2 EditText contentTransView, @dn_2 ImageView forwardView,
      @dn_2 AppCompatSeekBar playSeekbar, @dn_2 TextView playTimeView,
      @dn_2 ImageView playView, @dn_2 ImageView speedView, @dn_2 View statusBar,
      @dn_2 JBUIAlphaImageView titleBack, @dn_2 JBUIAlphaTextView titleSave,
      @dn_2 JBUIAlphaTextView titleView, @dn_2 RecyclerView toolsView,
      @dn_2 TextView totalTime) {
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
  @dn_2
  public LinearLayout o() {
    return rootView;
  }

  @dn_2
  public static AudioDetailBinding inflate(@dn_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @dn_2
  public static AudioDetailBinding inflate(@dn_2 LayoutInflater inflater,
      @dq_2 ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to the parent only afterwards, so bind always gets
    // the layout root itself.
    View root = inflater.inflate(2131427481, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @dn_2
  public static AudioDetailBinding bind(@dn_2 View rootView) {
    int id;
    // The IDs checked here are not contiguous, so adding or removing a view means editing the
    // matching step by hand. A new view also needs its own null check and constructor argument.
    missingId: {
      id = 2131230844;
      ImageView backwardView = i_2.o(rootView, id);
      if (backwardView == null) {
        break missingId;
      }

      id = 2131230845;
      EditText contentSrcView = i_2.o(rootView, id);
      if (contentSrcView == null) {
        break missingId;
      }

      id = 2131230846;
      EditText contentTransView = i_2.o(rootView, id);
      if (contentTransView == null) {
        break missingId;
      }

      id = 2131230848;
      ImageView forwardView = i_2.o(rootView, id);
      if (forwardView == null) {
        break missingId;
      }

      id = 2131230855;
      AppCompatSeekBar playSeekbar = i_2.o(rootView, id);
      if (playSeekbar == null) {
        break missingId;
      }

      id = 2131230856;
      TextView playTimeView = i_2.o(rootView, id);
      if (playTimeView == null) {
        break missingId;
      }

      id = 2131230857;
      ImageView playView = i_2.o(rootView, id);
      if (playView == null) {
        break missingId;
      }

      id = 2131230861;
      ImageView speedView = i_2.o(rootView, id);
      if (speedView == null) {
        break missingId;
      }

      id = 2131230862;
      View statusBar = i_2.o(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = 2131230863;
      JBUIAlphaImageView titleBack = i_2.o(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = 2131230864;
      JBUIAlphaTextView titleSave = i_2.o(rootView, id);
      if (titleSave == null) {
        break missingId;
      }

      id = 2131230865;
      JBUIAlphaTextView titleView = i_2.o(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131230868;
      RecyclerView toolsView = i_2.o(rootView, id);
      if (toolsView == null) {
        break missingId;
      }

      id = 2131230870;
      TextView totalTime = i_2.o(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the layout root to be that type. Any other root fails
      // here after all child lookups have passed.
      return new AudioDetailBinding((LinearLayout) rootView, backwardView, contentSrcView,
          contentTransView, forwardView, playSeekbar, playTimeView, playView, speedView, statusBar,
          titleBack, titleSave, titleView, toolsView, totalTime);
    }
    // id still holds the first ID whose lookup returned null, and its resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
