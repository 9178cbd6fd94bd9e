/*
 * Returns the activity's own ViewModelStore as is, without creating another.
 */
package com.ixvivan.biz.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal fun ComponentActivity.splashViewModelStore(): ViewModelStore = viewModelStore
