/*
 * An empty ViewModel for the home screen that holds no state.
 */
package com.zallevia.scratchandearn.ui.home;

import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {
}
