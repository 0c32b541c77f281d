/*
 * Holds final references to a layout's radio buttons, their two radio groups, a list, a seek bar
 * and a preview text, so callers reach these controls as fields instead of looking them up by id.
 * The class is abstract and extends the data-binding base, so instances come only from a subclass
 * that resolves the views and passes them to the constructor.
 */
package com.garlelio.topbrowser.reader.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ReaderSettingDialogBinding extends ViewDataBinding {
  /**
   * Typed AppCompatRadioButton, like the four theme fields, while the next four options are plain
   * RadioButton.
   */
  @NonNull
  public final AppCompatRadioButton scrollModeRadio;

  @NonNull
  public final RadioButton pageTurnRadio;

  @NonNull
  public final RadioButton coverModeRadio;

  @NonNull
  public final RadioButton simulationRadio;

  @NonNull
  public final RadioButton noAnimationRadio;

  @NonNull
  public final AppCompatRadioButton themeRadioDay;

  @NonNull
  public final AppCompatRadioButton themeRadioNight;

  @NonNull
  public final AppCompatRadioButton themeRadioSepia;

  @NonNull
  public final AppCompatRadioButton themeRadioGreen;

  /**
   * A RadioGroup keeps at most one checked child radio, so choices inside each group are exclusive
   * without extra code.
   */
  @NonNull
  public final RadioGroup pageModeGroup;

  @NonNull
  public final RadioGroup animationGroup;

  @NonNull
  public final RecyclerView backgroundList;

  @NonNull
  public final AppCompatSeekBar brightnessSeekBar;

  @NonNull
  public final TextView previewText;

  public ReaderSettingDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatRadioButton scrollModeRadio, RadioButton pageTurnRadio, RadioButton coverModeRadio,
      RadioButton simulationRadio, RadioButton noAnimationRadio,
      AppCompatRadioButton themeRadioDay, AppCompatRadioButton themeRadioNight,
      AppCompatRadioButton themeRadioSepia, AppCompatRadioButton themeRadioGreen,
      RadioGroup pageModeGroup, RadioGroup animationGroup, RecyclerView backgroundList,
      AppCompatSeekBar brightnessSeekBar, TextView previewText) {
    // The base class gets the binding component, root view and local field count before any field
    // is set; the views are then stored exactly as passed, and the @NonNull marks are not checked
    // here.
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollModeRadio = scrollModeRadio;
    this.pageTurnRadio = pageTurnRadio;
    this.coverModeRadio = coverModeRadio;
    this.simulationRadio = simulationRadio;
    this.noAnimationRadio = noAnimationRadio;
    this.themeRadioDay = themeRadioDay;
    this.themeRadioNight = themeRadioNight;
    this.themeRadioSepia = themeRadioSepia;
    this.themeRadioGreen = themeRadioGreen;
    this.pageModeGroup = pageModeGroup;
    this.animationGroup = animationGroup;
    this.backgroundList = backgroundList;
    this.brightnessSeekBar = brightnessSeekBar;
    this.previewText = previewText;
  }
}
