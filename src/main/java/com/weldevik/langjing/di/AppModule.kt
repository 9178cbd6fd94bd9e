/*
 * Defines Koin modules: viewModule registers three view models, each built with one dependency
 * resolved by get(), and netModule registers nothing.
 */
package com.weldevik.langjing.di

import com.weldevik.langjing.viewmodel.AlarmViewModel
import com.weldevik.langjing.viewmodel.TimerViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import com.ixvivan.biz.viewmodel.XHMineViewModel as MineViewModel

object AppModule {
    val viewModule =  module {
        viewModel { AlarmViewModel(get()) }
        viewModel { MineViewModel(get()) }
        viewModel { TimerViewModel(get()) }
    }

    val netModule = module {

    }
}
