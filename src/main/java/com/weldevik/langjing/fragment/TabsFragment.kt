/*
 * Hosts a ViewPager2 whose pages change only through header taps, since swiping is turned off.
 * selectTab shows an interstitial ad and moves the pager without animation. The pager's
 * page-selected callback then calls updateTabUi, which records currentTab and restyles the icons,
 * underlines and add button. So currentTab changes only after the pager reports the new page, and
 * TabClickListener reads it to decide whether adding is allowed.
 */
package com.weldevik.langjing.fragment

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.ixvivan.biz.util.AdUtils
import com.ixvivan.common.base.BaseFragment
import com.weldevik.langjing.R
import com.weldevik.langjing.databinding.FragmentTab2Binding

class TabsFragment : BaseFragment<FragmentTab2Binding>() {

    /**
     * Starts at 0 to match the pager's first page. Because updateTabUi returns early when the
     * position equals it, the styling for page 0 is left as inflated.
     */
    internal var currentTab = 0

    /**
     * 返回需要应用状态栏高度的视图
     */
    override val statusBarInsetView: View? get() = mViewBinding.llContent

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        setupViewPager()
        bindTabClicks()
    }

    /**
     * 绑定顶部 Tab 与按钮的点击事件
     */
    private fun bindTabClicks() {
        mViewBinding.llTab1.setOnClickListener(TabClickListener(this, 0))
        mViewBinding.llTab2.setOnClickListener(TabClickListener(this, 1))
        mViewBinding.btnAddAlarm.setOnClickListener(TabClickListener(this, 2))
    }

    /**
     * 初始化 ViewPager 并注册页面切换回调
     */
    private fun setupViewPager() {
        mViewBinding.viewPager.adapter = MainPagerAdapter(this)
        // With swiping off, every page change goes through selectTab.
        mViewBinding.viewPager.isUserInputEnabled = false
        mViewBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateTabUi(position)
            }
        })
    }

    /**
     * 手动选择某个 Tab，并更新 ViewPager 页面
     */
    internal fun selectTab(index: Int) {
        // Re-tapping the current tab neither shows an ad nor touches the pager.
        if (currentTab == index) return

        AdUtils.showInterAd(requireContext());

        mViewBinding.viewPager.setCurrentItem(index, false)
    }

    /**
     * 更新 Tab 样式（选中图标与底部线条）
     */
    private fun updateTabUi(position: Int) {
        // Skips repeat callbacks for the page already styled.
        if (currentTab == position) return

        currentTab = position
        mViewBinding.ivTab1Icon.setImageResource(if (position == 0) R.drawable.ic_time_font1_on else R.drawable.ic_time_font1_un)
        mViewBinding.ivTab1Line.visibility = if (position == 0) View.VISIBLE else View.INVISIBLE

        mViewBinding.ivTab2Icon.setImageResource(if (position == 1) R.drawable.ic_time_font2_on else R.drawable.ic_time_font2_un)
        mViewBinding.ivTab2Line.visibility = if (position == 1) View.VISIBLE else View.INVISIBLE

        mViewBinding.btnAddAlarm.visibility = if (position == 0) View.VISIBLE else View.GONE
    }
}
