/*
 * Data-binding base for the fragment_effect_dark_scene layout, holding 12 final view references:
 * three ConstraintLayouts, a FrameLayout, an ImageButton, a LinearLayout, two RadioButtons, a
 * Switch, a title TextView and two plain Views. No bindable variable is declared, so all state is
 * set through these fields by the caller. The static inflate and bind factories route to
 * inflateInternal or bind with R.layout.fragment_effect_dark_scene.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;

public abstract class FragmentEffectDarkSceneBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cslDarkSceneMode;

  @NonNull
  public final ConstraintLayout cslDarkSceneSetting;

  @NonNull
  public final ConstraintLayout cslEffectsArea;

  @NonNull
  public final FrameLayout flVideoContainer;

  @NonNull
  public final ImageButton ivClose;

  @NonNull
  public final LinearLayout llDarkScene;

  @NonNull
  public final RadioButton rbDarkSceneAuto;

  @NonNull
  public final RadioButton rbDarkSceneManual;

  /**
   * This is android.widget.Switch, so code reading its checked state works against the framework
   * widget type.
   */
  @NonNull
  public final Switch swDarkScene;

  @NonNull
  public final TextView tvDarkSceneTitle;

  /**
   * Held as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View vRgDivider1;

  @NonNull
  public final View vRgDivider2;

  /**
   * Three ConstraintLayouts and three Views come in as adjacent parameters of the same type; their
   * order must match the subclass call or fields silently swap.
   */
  protected FragmentEffectDarkSceneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout cslDarkSceneMode, ConstraintLayout cslDarkSceneSetting,
      ConstraintLayout cslEffectsArea, FrameLayout flVideoContainer, ImageButton ivClose,
      LinearLayout llDarkScene, RadioButton rbDarkSceneAuto, RadioButton rbDarkSceneManual,
      Switch swDarkScene, TextView tvDarkSceneTitle, View vRgDivider1, View vRgDivider2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cslDarkSceneMode = cslDarkSceneMode;
    this.cslDarkSceneSetting = cslDarkSceneSetting;
    this.cslEffectsArea = cslEffectsArea;
    this.flVideoContainer = flVideoContainer;
    this.ivClose = ivClose;
    this.llDarkScene = llDarkScene;
    this.rbDarkSceneAuto = rbDarkSceneAuto;
    this.rbDarkSceneManual = rbDarkSceneManual;
    this.swDarkScene = swDarkScene;
    this.tvDarkSceneTitle = tvDarkSceneTitle;
    this.vRgDivider1 = vRgDivider1;
    this.vRgDivider2 = vRgDivider2;
  }

  @NonNull
  public static FragmentEffectDarkSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the overload at 353 with the default component, giving a view with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEffectDarkSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps root and attachToRoot and only adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEffectDarkSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every inflate overload yields fragment_effect_dark_scene.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_effect_dark_scene, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentEffectDarkSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attachToRoot: the caller adds the returned root to a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_effect_dark_scene, null, false, component);
  }

  public static FragmentEffectDarkSceneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEffectDarkSceneBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the generic result; the view must come from fragment_effect_dark_scene for this type
    // to be returned.
    return (FragmentEffectDarkSceneBinding)bind(component, view, R.layout.fragment_effect_dark_scene);
  }
}
