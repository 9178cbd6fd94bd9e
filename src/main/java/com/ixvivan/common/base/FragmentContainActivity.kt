package com.ixvivan.common.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ixvivan.common.databinding.BaseFragmentContainLayoutBinding
import com.ixvivan.common.utils.IntentStarter

/**
 * Hosts the fragment that [IntentStarter.startFragment] names under
 * [IntentStarter.INTENT_FRAGMENT_NAME]; the intent's extras become the fragment's arguments.
 */
class FragmentContainActivity : BaseActivity<BaseFragmentContainLayoutBinding>() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState != null) return
        val name = intent.getStringExtra(IntentStarter.INTENT_FRAGMENT_NAME)
        if (name == null) {
            finish()
            return
        }
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, name)
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction()
            .replace(mViewBinding.appRoot.id, fragment)
            .commit()
    }

    override fun getCurrFragment(): Fragment? =
        supportFragmentManager.findFragmentById(mViewBinding.appRoot.id)
}
