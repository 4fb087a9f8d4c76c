/*
 * Abstract data-binding base for dialog_subtitle_set_layout. It holds final references to the
 * dialog's twenty views: two background views, three radio groups (one of them a
 * MultiLineRadioGroup), eleven radio buttons, two labels, and cancel and confirm texts. It
 * declares no bindable variables, so it only gives typed access to views found in the inflated
 * layout. The static inflate and bind overloads resolve the layout through ViewDataBinding and
 * cast the result to this type, and the short forms add the default component. Instances come from
 * a subclass that fills the fields through the protected constructor.
 */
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SubtitleSetDialogBinding extends ViewDataBinding {
  @NonNull
  public final View bgFirst;

  @NonNull
  public final View bgSecond;

  @NonNull
  public final RadioButton myLanguageChinese;

  @NonNull
  public final RadioButton myLanguageEnglish;

  @NonNull
  public final RadioButton myLanguageNo;

  @NonNull
  public final RadioButton rbSubtitleChinese;

  @NonNull
  public final RadioButton rbSubtitleDouble;

  @NonNull
  public final RadioButton rbSubtitleEn;

  @NonNull
  public final RadioButton rbSubtitleNo;

  @NonNull
  public final RadioGroup rgMyLanguage;

  @NonNull
  public final RadioGroup rgSubtitleLanguage;

  /**
   * Typed as the project's MultiLineRadioGroup rather than RadioGroup, so code reaching it through
   * this field gets that class's API without a cast.
   */
  @NonNull
  public final MultiLineRadioGroup rgSubtitleLanguageLand;

  @NonNull
  public final RadioButton subtitleChineseLand;

  @NonNull
  public final RadioButton subtitleDoubleLand;

  @NonNull
  public final RadioButton subtitleEnglishLand;

  @NonNull
  public final RadioButton subtitleNoLand;

  @NonNull
  public final TextView tvMyLanguage;

  @NonNull
  public final TextView tvSubtitleLanguage;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtSure;

  /**
   * Stores each view exactly as given; the subclass passes them already found in the inflated
   * layout. _localFieldCount sizes ViewDataBinding's table of observed fields.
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

  @NonNull
  public static SubtitleSetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the component from androidx.databinding.DataBindingUtil.getDefaultComponent(). The overloads taking a component
    // explicitly are marked deprecated.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubtitleSetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return the root unattached, so the caller must place
    // it. The cast throws ClassCastException if the binding for this layout is not a
    // SubtitleSetDialogBinding.
    return (SubtitleSetDialogBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.dialog_subtitle_set_layout, null, false, component);
  }

  @NonNull
  public static SubtitleSetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent lets the root's layout parameters be resolved against it even when
    // attachToRoot is false.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubtitleSetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SubtitleSetDialogBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.dialog_subtitle_set_layout, root, attachToRoot, component);
  }

  public static SubtitleSetDialogBinding bind(@NonNull View view) {
    // For a view already inflated from dialog_subtitle_set_layout. The lookup goes by that layout
    // id, and the result is cast to this type.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubtitleSetDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (SubtitleSetDialogBinding) ViewDataBinding.bind(component, view,
        R.layout.dialog_subtitle_set_layout);
  }
}
