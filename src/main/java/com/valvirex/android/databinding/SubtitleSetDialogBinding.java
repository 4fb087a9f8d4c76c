package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.view.MultiLineRadioGroup;

/**
 * Holds the views of dialog_subtitle_set_layout. It declares no binding variables, only view
 * references, so there is no setter and no getter.
 */
public abstract class SubtitleSetDialogBinding extends ViewDataBinding {
  @b.g0_2
  public final View bgFirst;

  @b.g0_2
  public final View bgSecond;

  @b.g0_2
  public final RadioButton myLanguageChinese;

  @b.g0_2
  public final RadioButton myLanguageEnglish;

  @b.g0_2
  public final RadioButton myLanguageNo;

  @b.g0_2
  public final RadioButton rbSubtitleChinese;

  @b.g0_2
  public final RadioButton rbSubtitleDouble;

  @b.g0_2
  public final RadioButton rbSubtitleEn;

  @b.g0_2
  public final RadioButton rbSubtitleNo;

  @b.g0_2
  public final RadioGroup rgMyLanguage;

  @b.g0_2
  public final RadioGroup rgSubtitleLanguage;

  @b.g0_2
  public final MultiLineRadioGroup rgSubtitleLanguageLand;

  @b.g0_2
  public final RadioButton subtitleChineseLand;

  @b.g0_2
  public final RadioButton subtitleDoubleLand;

  @b.g0_2
  public final RadioButton subtitleEnglishLand;

  @b.g0_2
  public final RadioButton subtitleNoLand;

  @b.g0_2
  public final TextView tvMyLanguage;

  @b.g0_2
  public final TextView tvSubtitleLanguage;

  @b.g0_2
  public final TextView txtCancel;

  @b.g0_2
  public final TextView txtSure;

  /**
   * Stores every view exactly as passed. Twelve parameters are RadioButtons and several are
   * TextViews or Views, so a swapped argument still compiles and silently wires the wrong button.
   */
  protected SubtitleSetDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgFirst, View bgSecond, RadioButton myLanguageChinese, RadioButton myLanguageEnglish,
      RadioButton myLanguageNo, RadioButton rbSubtitleChinese, RadioButton rbSubtitleDouble,
      RadioButton rbSubtitleEn, RadioButton rbSubtitleNo, RadioGroup rgMyLanguage,
      RadioGroup rgSubtitleLanguage, MultiLineRadioGroup rgSubtitleLanguageLand,
      RadioButton subtitleChineseLand, RadioButton subtitleDoubleLand,
      RadioButton subtitleEnglishLand, RadioButton subtitleNoLand, TextView tvMyLanguage,
      TextView tvSubtitleLanguage, TextView txtCancel, TextView txtSure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgFirst = bgFirst;
    this.bgSecond = bgSecond;
    this.myLanguageChinese = myLanguageChinese;
    this.myLanguageEnglish = myLanguageEnglish;
    this.myLanguageNo = myLanguageNo;
    this.rbSubtitleChinese = rbSubtitleChinese;
    this.rbSubtitleDouble = rbSubtitleDouble;
    this.rbSubtitleEn = rbSubtitleEn;
    this.rbSubtitleNo = rbSubtitleNo;
    this.rgMyLanguage = rgMyLanguage;
    this.rgSubtitleLanguage = rgSubtitleLanguage;
    this.rgSubtitleLanguageLand = rgSubtitleLanguageLand;
    this.subtitleChineseLand = subtitleChineseLand;
    this.subtitleDoubleLand = subtitleDoubleLand;
    this.subtitleEnglishLand = subtitleEnglishLand;
    this.subtitleNoLand = subtitleNoLand;
    this.tvMyLanguage = tvMyLanguage;
    this.tvSubtitleLanguage = tvSubtitleLanguage;
    this.txtCancel = txtCancel;
    this.txtSure = txtSure;
  }

  @b.g0_2
  public static SubtitleSetDialogBinding inflate(@b.g0_2 LayoutInflater inflater) {
    // Uses the component from androidx.databinding.m_2.i(). The overloads taking a component
    // explicitly are marked deprecated.
    return inflate(inflater, androidx.databinding.m_2.i());
  }

  @Deprecated
  @b.g0_2
  public static SubtitleSetDialogBinding inflate(@b.g0_2 LayoutInflater inflater,
      @b.h0_2 Object component) {
    // The cast holds only if the binding made for dialog_subtitle_set_layout is a
    // SubtitleSetDialogBinding. Any other type throws ClassCastException.
    return (SubtitleSetDialogBinding) ViewDataBinding.d0(inflater,
        R.layout.dialog_subtitle_set_layout, null, false, component);
  }

  @b.g0_2
  public static SubtitleSetDialogBinding inflate(@b.g0_2 LayoutInflater inflater,
      @b.h0_2 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.m_2.i());
  }

  @Deprecated
  @b.g0_2
  public static SubtitleSetDialogBinding inflate(@b.g0_2 LayoutInflater inflater,
      @b.h0_2 ViewGroup root, boolean attachToRoot, @b.h0_2 Object component) {
    // Same layout id and the same cast as the two-argument form, with the caller's root and attach
    // flag passed through.
    return (SubtitleSetDialogBinding) ViewDataBinding.d0(inflater,
        R.layout.dialog_subtitle_set_layout, root, attachToRoot, component);
  }

  public static SubtitleSetDialogBinding bind(@b.g0_2 View view) {
    return bind(view, androidx.databinding.m_2.i());
  }

  @Deprecated
  public static SubtitleSetDialogBinding bind(@b.g0_2 View view, @b.h0_2 Object component) {
    // A view whose binding is of another type makes this cast throw ClassCastException.
    return (SubtitleSetDialogBinding) ViewDataBinding.l(component, view,
        R.layout.dialog_subtitle_set_layout);
  }
}
