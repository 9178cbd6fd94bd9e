/*
 * Home screen that shows interstitial ads as soon as it is created, then connects the view pager
 * with the tab layout through HomeTabPagerBuild. After that, every tab selection also requests an
 * interstitial ad.
 */
package com.weldevik.langjing.activity

import android.os.Bundle
import app.autostart.HomeTabPagerBuild
import com.ixvivan.biz.activity.XHMainActivity
import com.ixvivan.biz.util.AdUtils
import com.weldevik.langjing.databinding.ActivityMainBinding

/**
 * 首页入口
 */
class MainActivity : XHMainActivity<ActivityMainBinding>() {

    /**
     * 统一主页面 Tab 分页
     */
    private fun initTabs() {
        val pagerBuild = HomeTabPagerBuild(mViewBinding.viewPager, mViewBinding.layoutTabs, this)
        pagerBuild.build()
        pagerBuild.onTabSelectListener = { AdUtils.showInterAd(this) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        AdUtils.showInterAd(this)
        AdUtils.showInterAd(this)
        initTabs()
    }

}
