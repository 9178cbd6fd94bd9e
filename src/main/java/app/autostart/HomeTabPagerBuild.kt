/*
 * Supplies the bottom-tab configuration for AbstractTabPagerBuild: selected and normal text
 * colors, text sizes and five TabItemBean entries. Each entry pairs a fragment class with
 * unselected and selected icons, a label and a 20×20 dp icon size. The pager, tab row and activity
 * are passed straight to the base class; this subclass only supplies values through overridden
 * properties.
 */
package app.autostart

import android.graphics.Color
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.ixvivan.common.widget.tab.AbstractTabPagerBuild
import com.ixvivan.common.widget.tab.TabItemBean
import com.weldevik.langjing.R
import com.weldevik.langjing.fragment.HomeFragment
import com.weldevik.langjing.fragment.Tab1Fragment
import com.weldevik.langjing.fragment.Tab3Fragment
import com.weldevik.langjing.fragment.TabMineFragment
import com.weldevik.langjing.fragment.TabsFragment

class HomeTabPagerBuild(
    viewPager: ViewPager2,
    linear: LinearLayout,
    mActivity: FragmentActivity
) : AbstractTabPagerBuild(viewPager, linear, mActivity) {
    /**
     * Color.parseColor runs when the object is built and throws IllegalArgumentException on a
     * malformed string, so a bad value fails at construction.
     */
    override val selectTextColor = Color.parseColor("#687024")
    override val normalTextColor = Color.parseColor("#989898")
    /**
     * Both sizes are 12sp, so a selected tab differs only in color and icon.
     */
    private val selectTextSize = 12f
    private val normalTextSize = 12f
    /**
     * The first two labels are literal strings and the other three come from string resources
     * through mActivity. This is why the constructor parameter is used while the property is
     * initialized.
     */
    override val tabConfig = mutableListOf(
        TabItemBean(
            Tab1Fragment::class.java,
            normalIconRes = R.drawable.ic_tab1_un,
            selectIconRes = R.drawable.ic_tab1_on,
            text = "闹钟",
            iconWidthDp = 20,
            iconHeightDp = 20
        ),
        TabItemBean(
            HomeFragment::class.java,
            normalIconRes = R.drawable.ic_tab2_un,
            selectIconRes = R.drawable.ic_tab2_on,
            text = "世界时钟",
            iconWidthDp = 20,
            iconHeightDp = 20
        ),
        TabItemBean(
            TabsFragment::class.java,
            normalIconRes = R.drawable.ic_tab3_un,
            selectIconRes = R.drawable.ic_tab3_on,
            text = mActivity.resources.getString(R.string.tab2),
            iconWidthDp = 20,
            iconHeightDp = 20,
        ),
        TabItemBean(
            Tab3Fragment::class.java,
            normalIconRes = R.drawable.ic_tab4_un,
            selectIconRes = R.drawable.ic_tab4_on,
            text =mActivity.resources.getString(R.string.tab3),
            iconWidthDp = 20,
            iconHeightDp = 20
        ),
        TabItemBean(
            TabMineFragment::class.java,
            normalIconRes = R.drawable.ic_tab5_un,
            selectIconRes = R.drawable.ic_tab5_on,
            text =mActivity.resources.getString(R.string.tabMine) ,
            iconWidthDp = 20,
            iconHeightDp = 20
        ),
    )

    /**
     * These getters expose the private size fields as the sp values the base class asks for.
     */
    override val selectTextSizeSp: Float
        get() = selectTextSize

    override val normalTextSizeSp: Float
        get() = normalTextSize
}
