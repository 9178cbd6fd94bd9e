/*
 * Registers Koin definitions that build each ViewModel and the network singletons. Inside
 * viewModule, every get() looks up a constructor argument by its parameter type among the loaded
 * definitions, such as the instances netModule provides.
 */
package com.ixvivan.biz.di

import com.ixvivan.biz.net.SimpleRequestServiceProvider
import com.ixvivan.biz.net.XHServiceProvider
import com.ixvivan.biz.viewmodel.AccountManagerViewModel
import com.ixvivan.biz.viewmodel.OrderListViewModel
import com.ixvivan.biz.viewmodel.UpdateUserInfoViwModel
import com.ixvivan.biz.viewmodel.VipComplaintViewModel
import com.ixvivan.biz.viewmodel.WeChatLoginViewModel
import com.ixvivan.biz.viewmodel.XHExitAdViewModel
import com.ixvivan.biz.viewmodel.XHMainViewModel
import com.ixvivan.biz.viewmodel.XHMineViewModel
import com.ixvivan.biz.viewmodel.XHSplashViewModel
import com.ixvivan.biz.viewmodel.XHVipViewModel
import com.ixvivan.common.net.BaseRetrofitServiceProvider
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object XHAppModule {
    val viewModule = module {
        // Koin creates a fresh XHSplashViewModel per owning screen scope, and each get() is
        // resolved separately by the type of that constructor parameter.
        viewModel { XHSplashViewModel(get(), get()) }
        viewModel { XHMainViewModel(get()) }
        viewModel { XHMineViewModel(get()) }
        viewModel { WeChatLoginViewModel(get(), get()) }
        viewModel { AccountManagerViewModel(get()) }
        viewModel { XHExitAdViewModel(get()) }
        viewModel { XHVipViewModel(get(), get()) }
        viewModel { VipComplaintViewModel(get(), get()) }
        viewModel { OrderListViewModel(get(), get()) }
        viewModel { UpdateUserInfoViwModel(get(), get()) }
    }

    val netModule = module {
        //moshi
        single {
            // As a single, this Moshi instance is built lazily on the first request and then
            // shared by every later get() of that type.
            BaseRetrofitServiceProvider.baseMoshiBuilder()
                .build()
        }
        single {
            // Only the API returned here is kept as the singleton; the XHServiceProvider used to
            // create it is not registered.
            XHServiceProvider().getXHApi()
        }
        //simple
        single {
            SimpleRequestServiceProvider().getSimpleRequestApi()
        }
    }
}
