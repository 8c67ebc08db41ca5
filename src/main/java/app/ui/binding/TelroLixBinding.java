package app.ui.binding;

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

import dy.h_2;
import dy.i_2;
import g.dn_2;
import g.dq_2;

/**
 * Binds 32 views from one layout. Every one is required, so there is no partially filled instance.
 */
public final class TelroLixBinding implements h_2 {
  @dn_2
  public final LinearLayout rootView;

  @dn_2
  public final NestedScrollView contentScrollView;

  @dn_2
  public final ImageView crownView;

  @dn_2
  public final TextView cutTitleView;

  @dn_2
  public final SwrdTelroLixEditText editTextView;

  @dn_2
  public final JBUIAlphaTextView importView;

  @dn_2
  public final TextView noVipDesc1View;

  @dn_2
  public final TextView noVipDesc2View;

  @dn_2
  public final TextView noVipLeftTimeView;

  @dn_2
  public final JBUIRoundConstraintLayout noVipTipsContainer;

  @dn_2
  public final JBUIAlphaImageView openVipView;

  @dn_2
  public final TextView pausePlayView;

  @dn_2
  public final AppCompatSeekBar playSeekbar;

  @dn_2
  public final TextView playTimeView;

  @dn_2
  public final JBUIRoundTextView saveTotalButton;

  @dn_2
  public final ImageView saveVipTag;

  @dn_2
  public final JBUIAlphaTextView settingBgmusic;

  @dn_2
  public final JBUIAlphaTextView settingSoundSetting;

  @dn_2
  public final JBUIAlphaTextView settingSpeaker;

  @dn_2
  public final JBUIAlphaTextView settingTextTemplate;

  @dn_2
  public final View statusBar;

  @dn_2
  public final TextView textCountView;

  @dn_2
  public final JBUIAlphaImageView titleBack;

  @dn_2
  public final JBUIAlphaTextView toolsClearView;

  @dn_2
  public final JBUIAlphaTextView toolsCopyView;

  @dn_2
  public final JBUIAlphaTextView toolsIntervalView;

  @dn_2
  public final JBUIAlphaTextView toolsNumberView;

  @dn_2
  public final JBUIAlphaTextView toolsPolyphoneView;

  @dn_2
  public final JBUIAlphaTextView toolsSoundEffectView;

  @dn_2
  public final TextView totalTime;

  @dn_2
  public final JBUIRoundLinearLayout tryListenButton;

  @dn_2
  public final TextView tryListenView;

  /**
   * Arguments are positional. Many share a type (TextView, JBUIAlphaTextView), so reordering them
   * at a call site compiles but swaps the views silently.
   */
  public TelroLixBinding(@dn_2 LinearLayout rootView,
      @dn_2 NestedScrollView contentScrollView, @dn_2 ImageView crownView,
      @dn_2 TextView cutTitleView, @dn_2 SwrdTelroLixEditText editTextView,
      @dn_2 JBUIAlphaTextView importView, @dn_2 TextView noVipDesc1View,
      @dn_2 TextView noVipDesc2View, @dn_2 TextView noVipLeftTimeView,
      @dn_2 JBUIRoundConstraintLayout noVipTipsContainer,
      @dn_2 JBUIAlphaImageView openVipView, @dn_2 TextView pausePlayView,
      @dn_2 AppCompatSeekBar playSeekbar, @dn_2 TextView playTimeView,
      @dn_2 JBUIRoundTextView saveTotalButton, @dn_2 ImageView saveVipTag,
      @dn_2 JBUIAlphaTextView settingBgmusic, @dn_2 JBUIAlphaTextView settingSoundSetting,
      @dn_2 JBUIAlphaTextView settingSpeaker, @dn_2 JBUIAlphaTextView settingTextTemplate,
      @dn_2 View statusBar, @dn_2 TextView textCountView,
      @dn_2 JBUIAlphaImageView titleBack, @dn_2 JBUIAlphaTextView toolsClearView,
      @dn_2 JBUIAlphaTextView toolsCopyView, @dn_2 JBUIAlphaTextView toolsIntervalView,
      @dn_2 JBUIAlphaTextView toolsNumberView, @dn_2 JBUIAlphaTextView toolsPolyphoneView,
      @dn_2 JBUIAlphaTextView toolsSoundEffectView, @dn_2 TextView totalTime,
      @dn_2 JBUIRoundLinearLayout tryListenButton, @dn_2 TextView tryListenView) {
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
  @dn_2
  public LinearLayout o() {
    return rootView;
  }

  @dn_2
  public static TelroLixBinding inflate(@dn_2 LayoutInflater inflater) {
    // A null parent with attach false returns a root not placed in any hierarchy. Adding it to a
    // container is up to the caller.
    return inflate(inflater, null, false);
  }

  @dn_2
  public static TelroLixBinding inflate(@dn_2 LayoutInflater inflater,
      @dq_2 ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps inflate's return value the layout root, which bind needs
    // for its cast and lookups. Attaching happens only afterwards.
    View root = inflater.inflate(2131427490, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent then throws NullPointerException
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @dn_2
  public static TelroLixBinding bind(@dn_2 View rootView) {
    // This holds the ID of the current lookup, so the error below can name the exact view that was
    // absent.
    int id;
    // Lookups run in a fixed order and stop at the first null. If several views are missing, only
    // the earliest one in this order is reported.
    missingId: {
      id = 2131231963;
      NestedScrollView contentScrollView = i_2.o(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = 2131231964;
      ImageView crownView = i_2.o(rootView, id);
      if (crownView == null) {
        break missingId;
      }

      id = 2131231965;
      TextView cutTitleView = i_2.o(rootView, id);
      if (cutTitleView == null) {
        break missingId;
      }

      id = 2131231966;
      SwrdTelroLixEditText editTextView = i_2.o(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = 2131231967;
      JBUIAlphaTextView importView = i_2.o(rootView, id);
      if (importView == null) {
        break missingId;
      }

      id = 2131231968;
      TextView noVipDesc1View = i_2.o(rootView, id);
      if (noVipDesc1View == null) {
        break missingId;
      }

      id = 2131231969;
      TextView noVipDesc2View = i_2.o(rootView, id);
      if (noVipDesc2View == null) {
        break missingId;
      }

      id = 2131231970;
      TextView noVipLeftTimeView = i_2.o(rootView, id);
      if (noVipLeftTimeView == null) {
        break missingId;
      }

      id = 2131231971;
      JBUIRoundConstraintLayout noVipTipsContainer = i_2.o(rootView, id);
      if (noVipTipsContainer == null) {
        break missingId;
      }

      id = 2131231972;
      JBUIAlphaImageView openVipView = i_2.o(rootView, id);
      if (openVipView == null) {
        break missingId;
      }

      id = 2131231973;
      TextView pausePlayView = i_2.o(rootView, id);
      if (pausePlayView == null) {
        break missingId;
      }

      id = 2131231974;
      AppCompatSeekBar playSeekbar = i_2.o(rootView, id);
      if (playSeekbar == null) {
        break missingId;
      }

      id = 2131231975;
      TextView playTimeView = i_2.o(rootView, id);
      if (playTimeView == null) {
        break missingId;
      }

      id = 2131231976;
      JBUIRoundTextView saveTotalButton = i_2.o(rootView, id);
      if (saveTotalButton == null) {
        break missingId;
      }

      id = 2131231977;
      ImageView saveVipTag = i_2.o(rootView, id);
      if (saveVipTag == null) {
        break missingId;
      }

      id = 2131231978;
      JBUIAlphaTextView settingBgmusic = i_2.o(rootView, id);
      if (settingBgmusic == null) {
        break missingId;
      }

      id = 2131231979;
      JBUIAlphaTextView settingSoundSetting = i_2.o(rootView, id);
      if (settingSoundSetting == null) {
        break missingId;
      }

      id = 2131231980;
      JBUIAlphaTextView settingSpeaker = i_2.o(rootView, id);
      if (settingSpeaker == null) {
        break missingId;
      }

      id = 2131231981;
      JBUIAlphaTextView settingTextTemplate = i_2.o(rootView, id);
      if (settingTextTemplate == null) {
        break missingId;
      }

      id = 2131231982;
      // statusBar is typed as plain View, so any view class with this ID satisfies the binding.
      View statusBar = i_2.o(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = 2131231983;
      TextView textCountView = i_2.o(rootView, id);
      if (textCountView == null) {
        break missingId;
      }

      id = 2131231984;
      JBUIAlphaImageView titleBack = i_2.o(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = 2131231985;
      JBUIAlphaTextView toolsClearView = i_2.o(rootView, id);
      if (toolsClearView == null) {
        break missingId;
      }

      id = 2131231986;
      JBUIAlphaTextView toolsCopyView = i_2.o(rootView, id);
      if (toolsCopyView == null) {
        break missingId;
      }

      id = 2131231987;
      JBUIAlphaTextView toolsIntervalView = i_2.o(rootView, id);
      if (toolsIntervalView == null) {
        break missingId;
      }

      id = 2131231988;
      JBUIAlphaTextView toolsNumberView = i_2.o(rootView, id);
      if (toolsNumberView == null) {
        break missingId;
      }

      id = 2131231989;
      JBUIAlphaTextView toolsPolyphoneView = i_2.o(rootView, id);
      if (toolsPolyphoneView == null) {
        break missingId;
      }

      id = 2131231990;
      JBUIAlphaTextView toolsSoundEffectView = i_2.o(rootView, id);
      if (toolsSoundEffectView == null) {
        break missingId;
      }

      id = 2131231991;
      TextView totalTime = i_2.o(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = 2131231992;
      JBUIRoundLinearLayout tryListenButton = i_2.o(rootView, id);
      if (tryListenButton == null) {
        break missingId;
      }

      id = 2131231993;
      TextView tryListenView = i_2.o(rootView, id);
      if (tryListenView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A layout whose root is another type fails with
      // ClassCastException even when all child views are present.
      return new TelroLixBinding((LinearLayout) rootView, contentScrollView, crownView,
          cutTitleView, editTextView, importView, noVipDesc1View, noVipDesc2View, noVipLeftTimeView,
          noVipTipsContainer, openVipView, pausePlayView, playSeekbar, playTimeView, saveTotalButton,
          saveVipTag, settingBgmusic, settingSoundSetting, settingSpeaker, settingTextTemplate,
          statusBar, textCountView, titleBack, toolsClearView, toolsCopyView, toolsIntervalView,
          toolsNumberView, toolsPolyphoneView, toolsSoundEffectView, totalTime, tryListenButton,
          tryListenView);
    }
    // getResourceName throws Resources.NotFoundException if the ID has no entry in this view's
    // resources. That exception would then replace the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as NullPointerException, not as an inflation error.
    // Callers that catch one type will not see the other.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
