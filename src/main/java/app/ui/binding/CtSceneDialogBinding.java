/*
 * Binds the convert scene picker dialog layout: cancel and confirm alpha text views, a
 * no-more-tips text, a title, two LinearLayout containers and two section pickers. inflate or bind
 * return a binding whose eight child fields are all non-null, because bind resolves each id in
 * order and throws at the first that is missing. The binding holds references only; it sets no
 * listeners or text.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundConstraintLayout;
import com.selbera.recording.R;
import com.selbera.recording.usual.picker.SwKiiSectionPicker;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CtSceneDialogBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundConstraintLayout rootView;

  @NonNull
  public final JBUIAlphaTextView ctSceneCancelView;

  @NonNull
  public final JBUIAlphaTextView ctSceneConfirmView;

  @NonNull
  public final TextView ctSceneNoMoreTipsView;

  @NonNull
  public final LinearLayout ctSceneSelectContainer;

  /**
   * Two pickers of the same type, told apart only by their ids; swapping the ids in the layout
   * swaps these fields.
   */
  @NonNull
  public final SwKiiSectionPicker ctSceneSelectSecond;

  @NonNull
  public final SwKiiSectionPicker ctSceneSelectThird;

  @NonNull
  public final LinearLayout ctSceneTabContainer;

  @NonNull
  public final TextView ctSceneTitleView;

  /**
   * Stores the nine references in the order given; nothing here checks them, which bind covers.
   */
  public CtSceneDialogBinding(@NonNull JBUIRoundConstraintLayout rootView,
      @NonNull JBUIAlphaTextView ctSceneCancelView, @NonNull JBUIAlphaTextView ctSceneConfirmView,
      @NonNull TextView ctSceneNoMoreTipsView, @NonNull LinearLayout ctSceneSelectContainer,
      @NonNull SwKiiSectionPicker ctSceneSelectSecond,
      @NonNull SwKiiSectionPicker ctSceneSelectThird, @NonNull LinearLayout ctSceneTabContainer,
      @NonNull TextView ctSceneTitleView) {
    this.rootView = rootView;
    this.ctSceneCancelView = ctSceneCancelView;
    this.ctSceneConfirmView = ctSceneConfirmView;
    this.ctSceneNoMoreTipsView = ctSceneNoMoreTipsView;
    this.ctSceneSelectContainer = ctSceneSelectContainer;
    this.ctSceneSelectSecond = ctSceneSelectSecond;
    this.ctSceneSelectThird = ctSceneSelectThird;
    this.ctSceneTabContainer = ctSceneTabContainer;
    this.ctSceneTitleView = ctSceneTitleView;
  }

  @Override
  @NonNull
  public JBUIRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CtSceneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is created detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CtSceneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when parent is given, so the return value is the layout
    // root that bind casts.
    View root = inflater.inflate(R.layout.swrd_dialog_convert_scene_picker, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CtSceneDialogBinding bind(@NonNull View rootView) {
    // The last id looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ct_scene_cancel_view;
      JBUIAlphaTextView ctSceneCancelView = ViewBindings.findChildViewById(rootView, id);
      if (ctSceneCancelView == null) {
        break missingId;
      }

      id = R.id.ct_scene_confirm_view;
      JBUIAlphaTextView ctSceneConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (ctSceneConfirmView == null) {
        break missingId;
      }

      id = R.id.ct_scene_no_more_tips_view;
      TextView ctSceneNoMoreTipsView = ViewBindings.findChildViewById(rootView, id);
      if (ctSceneNoMoreTipsView == null) {
        break missingId;
      }

      // The containers are required like the other children; a layout lacking this id fails the
      // binding even though the pickers would be found later.
      id = R.id.ct_scene_select_container;
      LinearLayout ctSceneSelectContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctSceneSelectContainer == null) {
        break missingId;
      }

      // findChildViewById searches below rootView, so the pickers may be nested inside a container
      // and still be found.
      id = R.id.ct_scene_select_second;
      SwKiiSectionPicker ctSceneSelectSecond = ViewBindings.findChildViewById(rootView, id);
      if (ctSceneSelectSecond == null) {
        break missingId;
      }

      id = R.id.ct_scene_select_third;
      SwKiiSectionPicker ctSceneSelectThird = ViewBindings.findChildViewById(rootView, id);
      if (ctSceneSelectThird == null) {
        break missingId;
      }

      id = R.id.ct_scene_tab_container;
      LinearLayout ctSceneTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctSceneTabContainer == null) {
        break missingId;
      }

      id = R.id.ct_scene_title_view;
      TextView ctSceneTitleView = ViewBindings.findChildViewById(rootView, id);
      if (ctSceneTitleView == null) {
        break missingId;
      }

      // The root must be a round constraint layout for this cast to succeed; otherwise
      // ClassCastException is thrown after all eight lookups.
      return new CtSceneDialogBinding((JBUIRoundConstraintLayout) rootView, ctSceneCancelView,
          ctSceneConfirmView, ctSceneNoMoreTipsView, ctSceneSelectContainer, ctSceneSelectSecond,
          ctSceneSelectThird, ctSceneTabContainer, ctSceneTitleView);
    }
    // id names the lookup that broke out of the block, for example ct_scene_tab_container if only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
