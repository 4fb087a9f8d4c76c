package com.jalrovik.app.base;

import androidx.lifecycle.ViewModel;

/**
 * Base of the view models that the MVP screens and their parts share through a ViewModelProvider.
 */
public abstract class BaseViewModel extends ViewModel {
}
