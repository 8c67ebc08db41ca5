/*
 * Holds references to the views of the record_activity_text_to_audio layout, whose root is a
 * LinearLayout: the editing area, the playback controls, the setting and tool buttons, and the
 * noVip tip views. inflate builds the layout and calls bind. bind looks up thirty-one children by
 * id in one fixed sequence, each guarded by a null check, and calls the constructor only after all
 * of them succeed. The constructor copies them into thirty-two public final fields, counting the
 * root. A missing id ends bind with a NullPointerException naming that resource, so a binding
 * built through bind or inflate never holds an unresolved view.
 */
package app.ui.binding;

import com.selbera.recording.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.widget.NestedScrollView;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundConstraintLayout;
import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.selbera.recording.module.audiofuc.texttoa.widget.SwrdTelroLixEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TelroLixBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, narrowed to LinearLayout. getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final ImageView crownView;

  @NonNull
  public final TextView cutTitleView;

  /**
   * Declared as SwrdTelroLixEditText, so bind requires the view under texttoa_edit_text_view to be
   * an instance of that class, not merely any EditText.
   */
  @NonNull
  public final SwrdTelroLixEditText editTextView;

  @NonNull
  public final JBUIAlphaTextView importView;

  @NonNull
  public final TextView noVipDesc1View;

  @NonNull
  public final TextView noVipDesc2View;

  /**
   * Bound from texttoa_no_vip_left_time, whose name differs from the field name. The mapping
   * exists only in the lookup in bind.
   */
  @NonNull
  public final TextView noVipLeftTimeView;

  /**
   * Bound from texttoa_novip_tips_container, whose spelling differs from the field name. Renaming
   * either side means editing the matching lookup in bind by hand.
   */
  @NonNull
  public final JBUIRoundConstraintLayout noVipTipsContainer;

  @NonNull
  public final JBUIAlphaImageView openVipView;

  @NonNull
  public final TextView pausePlayView;

  @NonNull
  public final AppCompatSeekBar playSeekbar;

  @NonNull
  public final TextView playTimeView;

  @NonNull
  public final JBUIRoundTextView saveTotalButton;

  @NonNull
  public final ImageView saveVipTag;

  @NonNull
  public final JBUIAlphaTextView settingBgmusic;

  @NonNull
  public final JBUIAlphaTextView settingSoundSetting;

  @NonNull
  public final JBUIAlphaTextView settingSpeaker;

  @NonNull
  public final JBUIAlphaTextView settingTextTemplate;

  /**
   * Typed as plain View, so bind accepts any view class under texttoa_status_bar.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView textCountView;

  @NonNull
  public final JBUIAlphaImageView titleBack;

  @NonNull
  public final JBUIAlphaTextView toolsClearView;

  @NonNull
  public final JBUIAlphaTextView toolsCopyView;

  @NonNull
  public final JBUIAlphaTextView toolsIntervalView;

  @NonNull
  public final JBUIAlphaTextView toolsNumberView;

  @NonNull
  public final JBUIAlphaTextView toolsPolyphoneView;

  @NonNull
  public final JBUIAlphaTextView toolsSoundEffectView;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final JBUIRoundLinearLayout tryListenButton;

  @NonNull
  public final TextView tryListenView;

  /**
   * Parameters follow the field order, and the single call in bind must match them position by
   * position. Eleven parameters are JBUIAlphaTextView and nine are TextView, so swapping two of
   * the same type still compiles but binds the wrong views.
   */
  public TelroLixBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView contentScrollView, @NonNull ImageView crownView,
      @NonNull TextView cutTitleView, @NonNull SwrdTelroLixEditText editTextView,
      @NonNull JBUIAlphaTextView importView, @NonNull TextView noVipDesc1View,
      @NonNull TextView noVipDesc2View, @NonNull TextView noVipLeftTimeView,
      @NonNull JBUIRoundConstraintLayout noVipTipsContainer,
      @NonNull JBUIAlphaImageView openVipView, @NonNull TextView pausePlayView,
      @NonNull AppCompatSeekBar playSeekbar, @NonNull TextView playTimeView,
      @NonNull JBUIRoundTextView saveTotalButton, @NonNull ImageView saveVipTag,
      @NonNull JBUIAlphaTextView settingBgmusic, @NonNull JBUIAlphaTextView settingSoundSetting,
      @NonNull JBUIAlphaTextView settingSpeaker, @NonNull JBUIAlphaTextView settingTextTemplate,
      @NonNull View statusBar, @NonNull TextView textCountView,
      @NonNull JBUIAlphaImageView titleBack, @NonNull JBUIAlphaTextView toolsClearView,
      @NonNull JBUIAlphaTextView toolsCopyView, @NonNull JBUIAlphaTextView toolsIntervalView,
      @NonNull JBUIAlphaTextView toolsNumberView, @NonNull JBUIAlphaTextView toolsPolyphoneView,
      @NonNull JBUIAlphaTextView toolsSoundEffectView, @NonNull TextView totalTime,
      @NonNull JBUIRoundLinearLayout tryListenButton, @NonNull TextView tryListenView) {
    this.rootView = rootView;
    this.contentScrollView = contentScrollView;
    this.crownView = crownView;
    this.cutTitleView = cutTitleView;
    this.editTextView = editTextView;
    this.importView = importView;
    this.noVipDesc1View = noVipDesc1View;
    this.noVipDesc2View = noVipDesc2View;
    this.noVipLeftTimeView = noVipLeftTimeView;
    this.noVipTipsContainer = noVipTipsContainer;
    this.openVipView = openVipView;
    this.pausePlayView = pausePlayView;
    this.playSeekbar = playSeekbar;
    this.playTimeView = playTimeView;
    this.saveTotalButton = saveTotalButton;
    this.saveVipTag = saveVipTag;
    this.settingBgmusic = settingBgmusic;
    this.settingSoundSetting = settingSoundSetting;
    this.settingSpeaker = settingSpeaker;
    this.settingTextTemplate = settingTextTemplate;
    this.statusBar = statusBar;
    this.textCountView = textCountView;
    this.titleBack = titleBack;
    this.toolsClearView = toolsClearView;
    this.toolsCopyView = toolsCopyView;
    this.toolsIntervalView = toolsIntervalView;
    this.toolsNumberView = toolsNumberView;
    this.toolsPolyphoneView = toolsPolyphoneView;
    this.toolsSoundEffectView = toolsSoundEffectView;
    this.totalTime = totalTime;
    this.tryListenButton = tryListenButton;
    this.tryListenView = tryListenView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach, which leaves the root without layout
   * parameters from a container.
   */
  @NonNull
  public static TelroLixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TelroLixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view stays the layout root even when parent is given.
    // The cast in bind depends on that.
    View root = inflater.inflate(R.layout.record_activity_text_to_audio, parent, false);
    // Requires a non-null parent. Attaching happens after inflation but before bind checks the
    // children, so a bind failure leaves the root already added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id first and breaks out of the labeled block on null, so the error path below
   * always reports the first id in this sequence that is absent.
   */
  @NonNull
  public static TelroLixBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that it stays in scope for the error path after a
    // break.
    int id;
    missingId: {
      // contentScrollView is checked first. If the layout lacked all of these ids, the message
      // would name texttoa_content_scroll_view and nothing else.
      id = R.id.texttoa_content_scroll_view;
      // findChildViewById looks only below rootView, so an id placed on the root itself would
      // count as missing here.
      NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.texttoa_crown_view;
      ImageView crownView = ViewBindings.findChildViewById(rootView, id);
      if (crownView == null) {
        break missingId;
      }

      id = R.id.texttoa_cut_title_view;
      TextView cutTitleView = ViewBindings.findChildViewById(rootView, id);
      if (cutTitleView == null) {
        break missingId;
      }

      id = R.id.texttoa_edit_text_view;
      // The unchecked generic result is cast to SwrdTelroLixEditText on assignment, so a plain
      // EditText under this id throws ClassCastException instead of taking the missing-id path.
      SwrdTelroLixEditText editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.texttoa_import_view;
      JBUIAlphaTextView importView = ViewBindings.findChildViewById(rootView, id);
      if (importView == null) {
        break missingId;
      }

      id = R.id.texttoa_no_vip_desc1_view;
      TextView noVipDesc1View = ViewBindings.findChildViewById(rootView, id);
      if (noVipDesc1View == null) {
        break missingId;
      }

      id = R.id.texttoa_no_vip_desc2_view;
      TextView noVipDesc2View = ViewBindings.findChildViewById(rootView, id);
      if (noVipDesc2View == null) {
        break missingId;
      }

      id = R.id.texttoa_no_vip_left_time;
      TextView noVipLeftTimeView = ViewBindings.findChildViewById(rootView, id);
      if (noVipLeftTimeView == null) {
        break missingId;
      }

      // The lookup order matches the constructor's parameter order. A new view should go at the
      // same position in the field list, the constructor and the final call.
      id = R.id.texttoa_novip_tips_container;
      JBUIRoundConstraintLayout noVipTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (noVipTipsContainer == null) {
        break missingId;
      }

      id = R.id.texttoa_openvip_view;
      JBUIAlphaImageView openVipView = ViewBindings.findChildViewById(rootView, id);
      if (openVipView == null) {
        break missingId;
      }

      id = R.id.texttoa_pause_play_view;
      TextView pausePlayView = ViewBindings.findChildViewById(rootView, id);
      if (pausePlayView == null) {
        break missingId;
      }

      id = R.id.texttoa_play_seekbar;
      AppCompatSeekBar playSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (playSeekbar == null) {
        break missingId;
      }

      id = R.id.texttoa_play_time;
      TextView playTimeView = ViewBindings.findChildViewById(rootView, id);
      if (playTimeView == null) {
        break missingId;
      }

      id = R.id.texttoa_save_total_button;
      JBUIRoundTextView saveTotalButton = ViewBindings.findChildViewById(rootView, id);
      if (saveTotalButton == null) {
        break missingId;
      }

      id = R.id.texttoa_save_vip_tag;
      ImageView saveVipTag = ViewBindings.findChildViewById(rootView, id);
      if (saveVipTag == null) {
        break missingId;
      }

      id = R.id.texttoa_setting_bgmusic;
      JBUIAlphaTextView settingBgmusic = ViewBindings.findChildViewById(rootView, id);
      if (settingBgmusic == null) {
        break missingId;
      }

      id = R.id.texttoa_setting_soundsetting;
      JBUIAlphaTextView settingSoundSetting = ViewBindings.findChildViewById(rootView, id);
      if (settingSoundSetting == null) {
        break missingId;
      }

      id = R.id.texttoa_setting_speaker;
      JBUIAlphaTextView settingSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (settingSpeaker == null) {
        break missingId;
      }

      id = R.id.texttoa_setting_texttemplate;
      JBUIAlphaTextView settingTextTemplate = ViewBindings.findChildViewById(rootView, id);
      if (settingTextTemplate == null) {
        break missingId;
      }

      id = R.id.texttoa_status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.texttoa_text_count_view;
      TextView textCountView = ViewBindings.findChildViewById(rootView, id);
      if (textCountView == null) {
        break missingId;
      }

      id = R.id.texttoa_title_back;
      JBUIAlphaImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.texttoa_tools_clear_view;
      JBUIAlphaTextView toolsClearView = ViewBindings.findChildViewById(rootView, id);
      if (toolsClearView == null) {
        break missingId;
      }

      id = R.id.texttoa_tools_copy_view;
      JBUIAlphaTextView toolsCopyView = ViewBindings.findChildViewById(rootView, id);
      if (toolsCopyView == null) {
        break missingId;
      }

      id = R.id.texttoa_tools_interval_view;
      JBUIAlphaTextView toolsIntervalView = ViewBindings.findChildViewById(rootView, id);
      if (toolsIntervalView == null) {
        break missingId;
      }

      id = R.id.texttoa_tools_number_view;
      JBUIAlphaTextView toolsNumberView = ViewBindings.findChildViewById(rootView, id);
      if (toolsNumberView == null) {
        break missingId;
      }

      id = R.id.texttoa_tools_polyphone_view;
      JBUIAlphaTextView toolsPolyphoneView = ViewBindings.findChildViewById(rootView, id);
      if (toolsPolyphoneView == null) {
        break missingId;
      }

      id = R.id.texttoa_tools_soundeffect_view;
      JBUIAlphaTextView toolsSoundEffectView = ViewBindings.findChildViewById(rootView, id);
      if (toolsSoundEffectView == null) {
        break missingId;
      }

      // Example: if every earlier id is present but texttoa_total_time is absent, twenty-eight
      // lookups succeed and id holds this value at the break. The two try-listen ids are then
      // never searched.
      id = R.id.texttoa_total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.texttoa_try_listen_button;
      JBUIRoundLinearLayout tryListenButton = ViewBindings.findChildViewById(rootView, id);
      if (tryListenButton == null) {
        break missingId;
      }

      id = R.id.texttoa_try_listen_view;
      TextView tryListenView = ViewBindings.findChildViewById(rootView, id);
      if (tryListenView == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups returned non-null. The cast to LinearLayout is
      // the last check, and it throws ClassCastException for a root of another type.
      return new TelroLixBinding((LinearLayout) rootView, contentScrollView, crownView,
          cutTitleView, editTextView, importView, noVipDesc1View, noVipDesc2View, noVipLeftTimeView,
          noVipTipsContainer, openVipView, pausePlayView, playSeekbar, playTimeView, saveTotalButton,
          saveVipTag, settingBgmusic, settingSoundSetting, settingSpeaker, settingTextTemplate,
          statusBar, textCountView, titleBack, toolsClearView, toolsCopyView, toolsIntervalView,
          toolsNumberView, toolsPolyphoneView, toolsSoundEffectView, totalTime, tryListenButton,
          tryListenView);
    }
    // getResourceName returns the id in package:type/entry form, so the message names the exact
    // entry to look for in record_activity_text_to_audio.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws rather than returning null, so callers never receive a binding they must
    // null-check. Catching the exception is the only way to continue after a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
