/*
 * Shows the app's own icon, label and version name, read through AppUtils when the fragment view
 * is created.
 */
package com.ixvivan.biz.fragment

import android.os.Bundle
import android.view.View
import com.ixvivan.biz.databinding.FragmentAboutUsBinding
import com.ixvivan.common.base.BaseFragment
import com.ixvivan.common.utils.AppUtils
import com.ixvivan.common.utils.IntentStarter

class AboutUsFragment : BaseFragment<FragmentAboutUsBinding>() {

    companion object {
        /**
         * Opens this fragment through IntentStarter, using whatever launch origin
         * IntentStarter.create accepts.
         */
        fun start(any: Any) {
            IntentStarter.create(any)
                .startFragment(AboutUsFragment::class.java)
        }
    }


    //--------------------onCreate start-------------------------------
    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        // All three values come from the current context, so the page needs no arguments from its
        // caller.
        mViewBinding.ivLogo.setImageDrawable(AppUtils.getAppIcon(requireContext()))
        mViewBinding.tvAppName.text = AppUtils.getAppLabel(requireContext())
        mViewBinding.tvVersion.text = AppUtils.getVersionName(requireContext())
    }
    //--------------------onCreate end----------------------------------
}
