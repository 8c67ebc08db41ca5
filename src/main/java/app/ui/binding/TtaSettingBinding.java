/*
 * Gives typed access to the twenty child views of the swrd_dialog_tta_setting_view layout and to
 * its JBUIRoundLinearLayout root. The bgVolume, pitch, speed and volume groups each hold a minus
 * image view, a plus image view, a seek bar and a TextView ending in Show. These sit alongside
 * cancel and confirm views and two format TextViews named for mp3 and wav. inflate builds the
 * layout detached, attaches it to a parent only on request, and then calls bind. bind looks up all
 * twenty children in a fixed order and builds the binding only when every one is found. On the
 * first miss it throws with that view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TtaSettingBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundLinearLayout rootView;

  /**
   * The bgVolume group repeats the shape used by pitch, speed and volume: minus and plus
   * JBUIAlphaImageViews, an AppCompatSeekBar and a Show TextView, each under its own tta_setting
   * id.
   */
  @NonNull
  public final JBUIAlphaImageView bgVolumeMinusView;

  @NonNull
  public final JBUIAlphaImageView bgVolumePlusView;

  @NonNull
  public final AppCompatSeekBar bgVolumeSeekBar;

  @NonNull
  public final TextView bgVolumeShow;

  /**
   * Unlike confirmView, which is a JBUIAlphaTextView, cancelView is an image view here, so the two
   * cannot be handled through one shared type.
   */
  @NonNull
  public final JBUIAlphaImageView cancelView;

  @NonNull
  public final JBUIAlphaTextView confirmView;

  /**
   * formatMp3View and formatWavView are separate TextViews, each found under its own id,
   * tta_setting_format_mp3 and tta_setting_format_wav.
   */
  @NonNull
  public final TextView formatMp3View;

  @NonNull
  public final TextView formatWavView;

  @NonNull
  public final JBUIAlphaImageView pitchMinusView;

  @NonNull
  public final JBUIAlphaImageView pitchPlusView;

  @NonNull
  public final AppCompatSeekBar pitchSeekBar;

  @NonNull
  public final TextView pitchShow;

  @NonNull
  public final JBUIAlphaImageView speedMinusView;

  @NonNull
  public final JBUIAlphaImageView speedPlusView;

  @NonNull
  public final AppCompatSeekBar speedSeekBar;

  @NonNull
  public final TextView speedShow;

  @NonNull
  public final JBUIAlphaImageView volumeMinusView;

  @NonNull
  public final JBUIAlphaImageView volumePlusView;

  @NonNull
  public final AppCompatSeekBar volumeSeekBar;

  @NonNull
  public final TextView volumeShow;

  /**
   * This takes twenty-one positional arguments, many of the same type. Two same-typed views
   * swapped in a call still compile, so bind passes them in exactly the field declaration order.
   * The constructor itself checks none of them for null.
   */
  public TtaSettingBinding(@NonNull JBUIRoundLinearLayout rootView,
      @NonNull JBUIAlphaImageView bgVolumeMinusView, @NonNull JBUIAlphaImageView bgVolumePlusView,
      @NonNull AppCompatSeekBar bgVolumeSeekBar, @NonNull TextView bgVolumeShow,
      @NonNull JBUIAlphaImageView cancelView, @NonNull JBUIAlphaTextView confirmView,
      @NonNull TextView formatMp3View, @NonNull TextView formatWavView,
      @NonNull JBUIAlphaImageView pitchMinusView, @NonNull JBUIAlphaImageView pitchPlusView,
      @NonNull AppCompatSeekBar pitchSeekBar, @NonNull TextView pitchShow,
      @NonNull JBUIAlphaImageView speedMinusView, @NonNull JBUIAlphaImageView speedPlusView,
      @NonNull AppCompatSeekBar speedSeekBar, @NonNull TextView speedShow,
      @NonNull JBUIAlphaImageView volumeMinusView, @NonNull JBUIAlphaImageView volumePlusView,
      @NonNull AppCompatSeekBar volumeSeekBar, @NonNull TextView volumeShow) {
    this.rootView = rootView;
    this.bgVolumeMinusView = bgVolumeMinusView;
    this.bgVolumePlusView = bgVolumePlusView;
    this.bgVolumeSeekBar = bgVolumeSeekBar;
    this.bgVolumeShow = bgVolumeShow;
    this.cancelView = cancelView;
    this.confirmView = confirmView;
    this.formatMp3View = formatMp3View;
    this.formatWavView = formatWavView;
    this.pitchMinusView = pitchMinusView;
    this.pitchPlusView = pitchPlusView;
    this.pitchSeekBar = pitchSeekBar;
    this.pitchShow = pitchShow;
    this.speedMinusView = speedMinusView;
    this.speedPlusView = speedPlusView;
    this.speedSeekBar = speedSeekBar;
    this.speedShow = speedShow;
    this.volumeMinusView = volumeMinusView;
    this.volumePlusView = volumePlusView;
    this.volumeSeekBar = volumeSeekBar;
    this.volumeShow = volumeShow;
  }

  @Override
  @NonNull
  public JBUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtaSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtaSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. When attachToParent is true,
    // the addView call that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.swrd_dialog_tta_setting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtaSettingBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups start with the bgVolume group and go through cancel, confirm, format, pitch, speed
      // and volume. They stop at the first null, so each failed call reports one id, the earliest
      // missing in this sequence.
      id = R.id.tta_setting_bg_volume_minus_view;
      JBUIAlphaImageView bgVolumeMinusView = ViewBindings.findChildViewById(rootView, id);
      if (bgVolumeMinusView == null) {
        break missingId;
      }

      id = R.id.tta_setting_bg_volume_plus_view;
      JBUIAlphaImageView bgVolumePlusView = ViewBindings.findChildViewById(rootView, id);
      if (bgVolumePlusView == null) {
        break missingId;
      }

      id = R.id.tta_setting_bg_volume_seekbar;
      AppCompatSeekBar bgVolumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (bgVolumeSeekBar == null) {
        break missingId;
      }

      id = R.id.tta_setting_bg_volume_show;
      TextView bgVolumeShow = ViewBindings.findChildViewById(rootView, id);
      if (bgVolumeShow == null) {
        break missingId;
      }

      // The requested type must match the view under this id. findChildViewById returns it as the
      // type asked for, so a mismatch in the layout shows up as a ClassCastException rather than a
      // missing-view error.
      id = R.id.tta_setting_cancel_view;
      JBUIAlphaImageView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.tta_setting_confirm_view;
      JBUIAlphaTextView confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }

      // The two format views are looked up one after the other, so when both are missing only
      // tta_setting_format_mp3 is reported.
      id = R.id.tta_setting_format_mp3;
      TextView formatMp3View = ViewBindings.findChildViewById(rootView, id);
      if (formatMp3View == null) {
        break missingId;
      }

      id = R.id.tta_setting_format_wav;
      TextView formatWavView = ViewBindings.findChildViewById(rootView, id);
      if (formatWavView == null) {
        break missingId;
      }

      id = R.id.tta_setting_pitch_minus_view;
      JBUIAlphaImageView pitchMinusView = ViewBindings.findChildViewById(rootView, id);
      if (pitchMinusView == null) {
        break missingId;
      }

      id = R.id.tta_setting_pitch_plus_view;
      JBUIAlphaImageView pitchPlusView = ViewBindings.findChildViewById(rootView, id);
      if (pitchPlusView == null) {
        break missingId;
      }

      id = R.id.tta_setting_pitch_seekbar;
      AppCompatSeekBar pitchSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (pitchSeekBar == null) {
        break missingId;
      }

      id = R.id.tta_setting_pitch_show;
      TextView pitchShow = ViewBindings.findChildViewById(rootView, id);
      if (pitchShow == null) {
        break missingId;
      }

      id = R.id.tta_setting_speed_minus_view;
      JBUIAlphaImageView speedMinusView = ViewBindings.findChildViewById(rootView, id);
      if (speedMinusView == null) {
        break missingId;
      }

      id = R.id.tta_setting_speed_plus_view;
      JBUIAlphaImageView speedPlusView = ViewBindings.findChildViewById(rootView, id);
      if (speedPlusView == null) {
        break missingId;
      }

      id = R.id.tta_setting_speed_seekbar;
      AppCompatSeekBar speedSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (speedSeekBar == null) {
        break missingId;
      }

      id = R.id.tta_setting_speed_show;
      TextView speedShow = ViewBindings.findChildViewById(rootView, id);
      if (speedShow == null) {
        break missingId;
      }

      // The volume group comes last. For example, if only tta_setting_volume_show is absent, all
      // nineteen earlier lookups succeed before the block breaks.
      id = R.id.tta_setting_volume_minus_view;
      JBUIAlphaImageView volumeMinusView = ViewBindings.findChildViewById(rootView, id);
      if (volumeMinusView == null) {
        break missingId;
      }

      id = R.id.tta_setting_volume_plus_view;
      JBUIAlphaImageView volumePlusView = ViewBindings.findChildViewById(rootView, id);
      if (volumePlusView == null) {
        break missingId;
      }

      id = R.id.tta_setting_volume_seekbar;
      AppCompatSeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      id = R.id.tta_setting_volume_show;
      TextView volumeShow = ViewBindings.findChildViewById(rootView, id);
      if (volumeShow == null) {
        break missingId;
      }

      // The root must be a JBUIRoundLinearLayout, or this cast throws ClassCastException even
      // after all twenty children were found.
      return new TtaSettingBinding((JBUIRoundLinearLayout) rootView, bgVolumeMinusView,
          bgVolumePlusView, bgVolumeSeekBar, bgVolumeShow, cancelView, confirmView, formatMp3View,
          formatWavView, pitchMinusView, pitchPlusView, pitchSeekBar, pitchShow, speedMinusView,
          speedPlusView, speedSeekBar, speedShow, volumeMinusView, volumePlusView, volumeSeekBar,
          volumeShow);
    }
    // id still holds the lookup that broke the block. That lets getResourceName put the missing
    // view's resource name into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
