/*
 * A view model that adds nothing to BaseViewModel beyond taking the Application.
 */
package com.ixvivan.biz.viewmodel

import android.app.Application
import com.ixvivan.common.base.BaseViewModel

class XHMainViewModel(app: Application) : BaseViewModel(app)
