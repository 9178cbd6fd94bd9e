/*
 * An open view model with no members of its own, so subclasses can extend BaseViewModel through
 * it.
 */
package com.ixvivan.biz.viewmodel

import android.app.Application
import com.ixvivan.common.base.BaseViewModel

open class XHMineViewModel(app: Application) : BaseViewModel(app)
