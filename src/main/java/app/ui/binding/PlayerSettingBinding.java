/*
 * Binds the swrd_dialog_player_setting layout, whose root is a JBUIRoundLinearLayout, to an object
 * of final references to its five required child views. Both inflate overloads build the tree
 * unattached, optionally add it to a parent, and hand the root to bind. bind resolves the children
 * by id in a fixed order and either returns a complete binding or throws for the first id it
 * cannot find. Later code reads the views through the fields, so each lookup happens once per
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.kyleduo.switchbutton.SwitchButton;
import com.selbera.recording.module.audiofuc.detail.widget.SwrdAudioSpeedSeekBar;

import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PlayerSettingBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundLinearLayout root;

  @NonNull
  public final JBUIAlphaTextView cancelView;

  @NonNull
  public final JBUIAlphaTextView confirmView;

  @NonNull
  public final SwitchButton loopSwitchView;

  @NonNull
  public final SwrdAudioSpeedSeekBar speedPickerView;

  @NonNull
  public final TextView titleView;

  public PlayerSettingBinding(@NonNull JBUIRoundLinearLayout rootView,
      @NonNull JBUIAlphaTextView playerSettingCancelView,
      @NonNull JBUIAlphaTextView playerSettingConfirmView,
      @NonNull SwitchButton playerSettingLoopSwitchView,
      @NonNull SwrdAudioSpeedSeekBar playerSettingSpeedPickerView,
      @NonNull TextView playerSettingTitleView) {
    this.root = rootView;
    this.cancelView = playerSettingCancelView;
    this.confirmView = playerSettingConfirmView;
    this.loopSwitchView = playerSettingLoopSwitchView;
    this.speedPickerView = playerSettingSpeedPickerView;
    this.titleView = playerSettingTitleView;
  }

  @Override
  @NonNull
  public JBUIRoundLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PlayerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes have nothing to resolve against, and the view
    // is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the inflated root rather than parent;
    // attaching is done explicitly afterwards.
    View root = inflater.inflate(R.layout.swrd_dialog_player_setting, parent, false);
    if (attachToParent) {
      // parent is dereferenced only on this branch, so null is accepted as long as attachToParent
      // is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in declaration order and stop at the first miss: if both the cancel and title
    // views are absent, only player_setting_cancel_view is reported.
    missingId: {
      id = R.id.player_setting_cancel_view;
      JBUIAlphaTextView playerSettingCancelView = ViewBindings.findChildViewById(rootView, id);
      if (playerSettingCancelView == null) {
        break missingId;
      }

      id = R.id.player_setting_confirm_view;
      JBUIAlphaTextView playerSettingConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (playerSettingConfirmView == null) {
        break missingId;
      }

      id = R.id.player_setting_loop_switch_view;
      // findChildViewById casts its result to the declared type, so a view with this id that is
      // not a SwitchButton fails with ClassCastException instead of yielding null.
      SwitchButton playerSettingLoopSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (playerSettingLoopSwitchView == null) {
        break missingId;
      }

      id = R.id.player_setting_speed_picker_view;
      SwrdAudioSpeedSeekBar playerSettingSpeedPickerView = ViewBindings.findChildViewById(rootView, id);
      if (playerSettingSpeedPickerView == null) {
        break missingId;
      }

      id = R.id.player_setting_title_view;
      TextView playerSettingTitleView = ViewBindings.findChildViewById(rootView, id);
      if (playerSettingTitleView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a JBUIRoundLinearLayout; any other root type fails
      // here with ClassCastException rather than the missing-view error.
      return new PlayerSettingBinding((JBUIRoundLinearLayout) rootView, playerSettingCancelView,
          playerSettingConfirmView, playerSettingLoopSwitchView, playerSettingSpeedPickerView,
          playerSettingTitleView);
    }
    // getResourceName yields a package:type/entry string such as one ending in
    // id/player_setting_title_view; an id unknown to the resources raises
    // Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
