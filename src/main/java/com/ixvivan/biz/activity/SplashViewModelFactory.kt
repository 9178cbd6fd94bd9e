package com.ixvivan.biz.activity

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ixvivan.biz.viewmodel.XHSplashViewModel
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Builds a Koin factory for XHSplashViewModel; qualifier, parameters and scope pass through
 * unchanged.
 */
internal fun XHSplashActivity<*>.splashViewModelFactory(
    owner: ViewModelStoreOwner,
    qualifier: Qualifier?,
    parameters: (() -> ParametersHolder)?,
    scope: Scope,
): ViewModelProvider.Factory = KoinViewModelFactory(
    XHSplashViewModel::class,
    scope,
    qualifier,
    parameters,
)
