/*
 * Binds the realtime scene picker dialog layout to typed fields for its root and nine children.
 * inflate inflates the layout unattached, adds it to a parent when asked, and passes the root to
 * bind. bind looks up two buttons, a tip text, two LinearLayout containers, three
 * SwKiiSectionPicker views and a title, in that order, and builds the binding only when all nine
 * exist. References are final and set once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundConstraintLayout;
import com.selbera.recording.R;
import com.selbera.recording.usual.picker.SwKiiSectionPicker;

public final class RtSceneBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundConstraintLayout rootView;

  @NonNull
  public final JBUIAlphaTextView cancelView;

  @NonNull
  public final JBUIAlphaTextView confirmView;

  @NonNull
  public final TextView noMoreTipsView;

  @NonNull
  public final LinearLayout selectContainer;

  /**
   * The three SwKiiSectionPicker fields are each bound to their own id, and each is required on
   * its own; a layout that has only two of the three fails in bind.
   */
  @NonNull
  public final SwKiiSectionPicker selectFirst;

  @NonNull
  public final SwKiiSectionPicker selectSecond;

  @NonNull
  public final SwKiiSectionPicker selectThird;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final TextView titleView;

  /**
   * The picker parameters share a type, so swapping first, second or third in a call still
   * compiles; bind passes them in the same order as the fields.
   */
  public RtSceneBinding(@NonNull JBUIRoundConstraintLayout rootView,
      @NonNull JBUIAlphaTextView rtSceneCancelView, @NonNull JBUIAlphaTextView rtSceneConfirmView,
      @NonNull TextView rtSceneNoMoreTipsView, @NonNull LinearLayout rtSceneSelectContainer,
      @NonNull SwKiiSectionPicker rtSceneSelectFirst,
      @NonNull SwKiiSectionPicker rtSceneSelectSecond,
      @NonNull SwKiiSectionPicker rtSceneSelectThird, @NonNull LinearLayout rtSceneTabContainer,
      @NonNull TextView rtSceneTitleView) {
    this.rootView = rootView;
    this.cancelView = rtSceneCancelView;
    this.confirmView = rtSceneConfirmView;
    this.noMoreTipsView = rtSceneNoMoreTipsView;
    this.selectContainer = rtSceneSelectContainer;
    this.selectFirst = rtSceneSelectFirst;
    this.selectSecond = rtSceneSelectSecond;
    this.selectThird = rtSceneSelectThird;
    this.tabContainer = rtSceneTabContainer;
    this.titleView = rtSceneTitleView;
  }

  @Override
  @NonNull
  public JBUIRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is returned detached, with no LayoutParams built from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtSceneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here; a non-null parent only gives the root suitable
    // LayoutParams, and addView below does the attach, so attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.swrd_dialog_realtime_scene_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtSceneBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, and a break out of this block lands at the throw with id
    // still holding the failed id; if the select container is present but the second picker is
    // not, the second picker's id is reported and the third is never looked up.
    missingId: {
      id = R.id.rt_scene_cancel_view;
      JBUIAlphaTextView rtSceneCancelView = ViewBindings.findChildViewById(rootView, id);
      if (rtSceneCancelView == null) {
        break missingId;
      }

      id = R.id.rt_scene_confirm_view;
      JBUIAlphaTextView rtSceneConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (rtSceneConfirmView == null) {
        break missingId;
      }

      id = R.id.rt_scene_no_more_tips_view;
      TextView rtSceneNoMoreTipsView = ViewBindings.findChildViewById(rootView, id);
      if (rtSceneNoMoreTipsView == null) {
        break missingId;
      }

      id = R.id.rt_scene_select_container;
      // The two LinearLayout containers are looked up under rootView like every other child, and
      // the pickers are found the same way whether or not they sit inside these containers.
      LinearLayout rtSceneSelectContainer = ViewBindings.findChildViewById(rootView, id);
      if (rtSceneSelectContainer == null) {
        break missingId;
      }

      id = R.id.rt_scene_select_first;
      SwKiiSectionPicker rtSceneSelectFirst = ViewBindings.findChildViewById(rootView, id);
      if (rtSceneSelectFirst == null) {
        break missingId;
      }

      id = R.id.rt_scene_select_second;
      SwKiiSectionPicker rtSceneSelectSecond = ViewBindings.findChildViewById(rootView, id);
      if (rtSceneSelectSecond == null) {
        break missingId;
      }

      id = R.id.rt_scene_select_third;
      SwKiiSectionPicker rtSceneSelectThird = ViewBindings.findChildViewById(rootView, id);
      if (rtSceneSelectThird == null) {
        break missingId;
      }

      id = R.id.rt_scene_tab_container;
      LinearLayout rtSceneTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (rtSceneTabContainer == null) {
        break missingId;
      }

      id = R.id.rt_scene_title_view;
      TextView rtSceneTitleView = ViewBindings.findChildViewById(rootView, id);
      if (rtSceneTitleView == null) {
        break missingId;
      }

      // The cast requires the root to be a JBUIRoundConstraintLayout and runs only after all nine
      // lookups succeed.
      return new RtSceneBinding((JBUIRoundConstraintLayout) rootView, rtSceneCancelView,
          rtSceneConfirmView, rtSceneNoMoreTipsView, rtSceneSelectContainer, rtSceneSelectFirst,
          rtSceneSelectSecond, rtSceneSelectThird, rtSceneTabContainer, rtSceneTitleView);
    }
    // getResourceName turns the numeric id into a readable name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
