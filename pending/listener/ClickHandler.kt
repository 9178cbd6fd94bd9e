/*
 * Routes a click to one of several screens, dialogs or menu presenters, picked by the integer
 * method code and casting target to the type that code expects. Each instance holds one target and
 * one code, so the two must agree or the cast throws ClassCastException. Branches 4 to 8 drop
 * clicks that CommonUtil.isFastClick reports within 500 ms on the same view, and they dereference
 * view with !!, so they need a non-null view. Every code outside 0 to 10 falls through to the
 * navigation item path at the end.
 */
package listener

import android.app.Dialog
import android.view.View
import androidx.appcompat.view.menu.MenuItemImpl
import com.google.android.material.internal.NavigationMenuItemView
import com.google.android.material.internal.n_2
import com.google.android.material.internal.u_2
import com.ixvivan.common.utils.CommonUtil
import com.ixvivan.common.utils.IntentStarter
import com.weldevik.langjing.activity.InterAdResultCallback
import com.weldevik.langjing.activity.PermissionActivity
import com.weldevik.langjing.activity.TimeZoneActivity
import com.weldevik.langjing.databinding.ActivityTimeZoneBinding
import com.weldevik.langjing.fragment.HomeFragment
import com.weldevik.langjing.fragment.Tab1Fragment
import com.weldevik.langjing.fragment.TabMineFragment
import permission.PermissionFragment
import app.callback.MultiCallbackAdapter
import app.click.ClickableHolder
import holder.PictureHolder
import dialog.BottomDialog
import window.WindowDialog
import navigation.NavItemView
import navigation.NavMenuPresenter

/**
 * method is read on every click to choose a branch; target is cast per branch, e.g. method 4 needs
 * a TimeZoneActivity and method 9 a BottomDialog.
 */
class ClickHandler(val target: Any, val method: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (method) {
            0 -> {
                val fragment = target as PermissionFragment
                fragment.handleClick()
                return
            }

            1 -> {
                val pictureBrowseFragment = target as PictureHolder
                // When onItemClickListener is null the click does nothing.
                val matisseFragment = pictureBrowseFragment.onItemClickListener
                if (matisseFragment != null) {
                    matisseFragment.i()
                }
            }

            // Forwards the click by calling performClick on the holder's targetView, so that
            // view's own click listener runs instead.
            2 -> (target as ClickableHolder).targetView.performClick()
            3 -> {
                // Both view and target are cast here, so code 3 only works for clicks that come
                // from a NavigationMenuItemView.
                val view = view as NavigationMenuItemView
                val presenter = target as u_2
                // The adapter's e flag is set true before the item action and back to false after
                // it; both writes are skipped when the adapter is null.
                val adapter: n_2? = presenter.f
                if (adapter != null) {
                    adapter.e = true
                }
                var updateNeeded = false
                val itemData: MenuItemImpl? = view.itemData
                // The item is passed to b only when it is checkable and the menu reports that it
                // performed the action; a null itemData skips that step.
                val performed: Boolean = presenter.d.performItemAction(itemData, presenter, 0)
                if (itemData != null && itemData.isCheckable && performed) {
                    presenter.f.b(itemData)
                    updateNeeded = true
                }
                val adapterAfter: n_2? = presenter.f
                if (adapterAfter != null) {
                    adapterAfter.e = false
                }
                // updateMenuView runs after the flag is reset, and only when an item was passed to
                // b.
                if (updateNeeded) {
                    presenter.updateMenuView(false)
                }
            }

            4 -> {
                // Repeated taps within 500 ms of the last accepted tap on this view are dropped.
                if (!CommonUtil.isFastClick(view!!, 500L)) {
                    // The cast of mViewBinding assumes the activity was inflated with
                    // ActivityTimeZoneBinding; setting an empty string clears the search field.
                    val activity = target as TimeZoneActivity
                    (activity.mViewBinding as ActivityTimeZoneBinding).etTimeZoneSearch.setText("")
                }
            }

            5 -> {
                if (!CommonUtil.isFastClick(view!!, 500L)) {
                    val homeFragment = target as HomeFragment
                    // The callback, built from homeFragment and code 20, is attached to the
                    // starter before startActivity is called, so it is in place when
                    // TimeZoneActivity returns.
                    val callback = MultiCallbackAdapter(homeFragment, 20)
                    val starter = IntentStarter.create(homeFragment)
                    starter.withActivityResultCallback(callback)
                    starter.startActivity(TimeZoneActivity::class.java)
                }
            }

            6 -> {
                if (!CommonUtil.isFastClick(view!!, 500L)) {
                    // Codes 6 and 7 differ only in which fragment type is cast; both open
                    // PermissionActivity with an InterAdResultCallback built from that fragment's
                    // context.
                    val requireContext = (target as Tab1Fragment).requireContext()
                    IntentStarter.create(requireContext)
                        .withActivityResultCallback(InterAdResultCallback(requireContext, 0))
                        .startActivity(PermissionActivity::class.java)
                }
            }

            7 -> {
                if (!CommonUtil.isFastClick(view!!, 500L)) {
                    val requireContext = (target as TabMineFragment).requireContext()
                    IntentStarter.create(requireContext)
                        .withActivityResultCallback(InterAdResultCallback(requireContext, 0))
                        .startActivity(PermissionActivity::class.java)
                }
            }

            8 -> {
                if (!CommonUtil.isFastClick(view!!, 500L)) {
                    // Code 8 accepts a null target, in which case the safe call skips dismiss.
                    val dialog = target as Dialog?
                    dialog?.dismiss()
                }
            }

            // Unlike code 8, this dismiss has no fast-click check.
            9 -> (target as BottomDialog).dismiss()
            10 -> {
                val windowDialog = target as WindowDialog
                // Clicks are ignored while the dialog is disabled or not showing.
                if (!windowDialog.enabled) return
                if (!windowDialog.isShowing) return
                // The theme's windowCloseOnTouchOutside value is read once, cached in
                // closeOnTouchOutside and marked loaded, so later clicks skip the lookup; it
                // defaults to true when the theme does not set it.
                if (!windowDialog.attributesLoaded) {
                    val attributes =
                        windowDialog.context.obtainStyledAttributes(intArrayOf(android.R.attr.windowCloseOnTouchOutside))
                    windowDialog.closeOnTouchOutside = attributes.getBoolean(0, true)
                    attributes.recycle()
                    windowDialog.attributesLoaded = true
                }
                if (windowDialog.closeOnTouchOutside) {
                    windowDialog.cancel()
                }
            }

            else -> {
                // Every method value other than 0 to 10 lands here, so such a handler needs a
                // NavItemView as the clicked view and a NavMenuPresenter as target.
                val navItemView = view as NavItemView
                val presenter = target as NavMenuPresenter
                val itemData = navItemView.itemData
                // Let the menu handle the click.
                if (!presenter.menu
                        .performItemAction(itemData, presenter.callback, 0)
                ) {
                    // If the item was NOT performed, make it checked.
                    itemData.isChecked = true
                }
            }
        }
    }
}
