/*
 * Builds and launches Intents in builder style from a Fragment, Activity or plain Context held as
 * the receiver. create wraps the caller, and withData, withFlag and withActivityResultCallback
 * fill mutable fields that are read only when startActivity or startFragment runs, so every with
 * call must come first. Launching resolves the receiver to a Context to build the Intent. The
 * companion then either calls startActivity directly or, when a callback is set and the receiver
 * can host fragments, adds a headless ResultFragment to its fragment manager. startFragment reuses
 * the same path by opening FragmentContainActivity with the fragment class name in the extras.
 */
package com.ixvivan.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ixvivan.common.base.FragmentContainActivity
import com.ixvivan.common.base.ResultFragment
import java.security.InvalidParameterException

class IntentStarter private constructor(
    private val mAny: Any,
) {
    /**
     * Extras gathered by withData; startFragment also writes the fragment name into it, so this
     * bundle is state shared across calls on the same instance.
     */
    private var mBundle: Bundle? = null
    /**
     * Zero means no flags are added; withFlag replaces this value rather than combining flags.
     */
    private var mActivityFlag: Int = 0
    private var mActivityResultCallback: ActivityResultCallback<ActivityResult>? = null

    companion object {
        /**
         * Extras key under which startFragment stores the fragment's fully qualified class name.
         */
        const val INTENT_FRAGMENT_NAME = "intent_fragment_name"

        fun create(any: Any): IntentStarter {
            return IntentStarter(any)
        }

        private fun contextObjToContext(contextObj: Any?): Context? {
            // A Fragment resolves to its host activity, which is null while it is detached, and
            // that null makes getIntent throw.
            return when (contextObj) {
                is Fragment -> contextObj.activity
                is Activity -> contextObj
                is Context -> contextObj
                else -> null
            }
        }

        private fun startActivity(
            contextObj: Any,
            intent: Intent,
            activityResultCallback: ActivityResultCallback<ActivityResult>?,
        ) {
            // The callback is honoured only for a Fragment or a FragmentActivity; a plain Activity
            // or other Context just starts the intent and the callback goes unused.
            when (contextObj) {
                is Fragment -> {
                    if (activityResultCallback != null) {// 带返回值跳转
                        startActivityForResult(contextObj, activityResultCallback, intent)
                    } else {
                        contextObj.startActivity(intent)
                    }
                }
                is Activity -> {
                    if (contextObj is FragmentActivity && activityResultCallback != null) {// 带返回值跳转
                        startActivityForResult(contextObj, activityResultCallback, intent)
                    } else {
                        contextObj.startActivity(intent)
                    }
                }
                is Context -> {
                    contextObj.startActivity(intent)
                }
                else -> {
                    throw InvalidParameterException("UnSupport context $contextObj")
                }
            }
        }

        /**
         * 带回调值的的启动activity
         */
        private fun startActivityForResult(
            contextObj: Any,
            activityResultCallback: ActivityResultCallback<ActivityResult>,
            intent: Intent,
        ) {
            // A Fragment receiver uses its child manager, so the helper fragment is attached under
            // that fragment rather than under the activity.
            val fragmentManager = when (contextObj) {
                is Fragment -> {
                    contextObj.childFragmentManager
                }
                is FragmentActivity -> { // activity下使用这种方式启动返回值
                    contextObj.supportFragmentManager
                }
                else -> {
                    return
                }
            }
            val fragment = ResultFragment()
            fragment.setParams(intent, activityResultCallback)
            // The tag carries the current millis so successive launches get distinct tags;
            // commitAllowingStateLoss lets the add go through even after state has been saved.
            fragmentManager.beginTransaction()
                .add(fragment, "activityResultFragment_${System.currentTimeMillis()}")
                .commitAllowingStateLoss()
        }
    }


    // 解析意图
    private fun getIntent(target: Class<*>, bundle: Bundle?): Intent {
        val context = contextObjToContext(mAny) ?: throw InvalidParameterException("不合法的contextObj-->$mAny")
        val intent = Intent(context, target)
        if (mActivityFlag != 0) {
            intent.addFlags(mActivityFlag)
        }
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        return intent;
    }

    // 启动Activity
    fun startActivity(target: Class<*>) {
        startActivity(target, mBundle)
    }

    // 启动Activity
    private fun startActivity(target: Class<*>, bundle: Bundle? = null) {
        val intent = getIntent(target, bundle)
        startActivity(
            contextObj = mAny,
            intent = intent,
            activityResultCallback = mActivityResultCallback
        )
    }

    fun startFragment(fragmentClass: Class<out Fragment>) {
        val name = fragmentClass.name
        // Creates the bundle when withData was never called, so the fragment name always has a
        // bundle to go into.
        if (mBundle == null) {
            mBundle = Bundle()
        }
        mBundle?.putString(INTENT_FRAGMENT_NAME, name)
        startActivity(
            target = FragmentContainActivity::class.java,
            bundle = mBundle
        )
    }


    // 注册返回后的回调
    fun withActivityResultCallback(activityResultCallback: ActivityResultCallback<ActivityResult>): IntentStarter {
        mActivityResultCallback = activityResultCallback;
        return this
    }

    // 存入数据
    fun withData(vararg data: Any?): IntentStarter {
        // Arguments alternate key and value, e.g. ("id", 3, "name", "a") is two pairs; an odd
        // count is rejected before IntentUtil.obtainArg would index past the end.
        if (data.size % 2 != 0) {
            throw InvalidParameterException("不合法的参数,key value不成对-->$data");
        }
        val bundle = IntentUtil.obtainArg(*data)
        if (mBundle != null) {
            // putAll keeps data from earlier withData calls, and a repeated key takes the later
            // value.
            mBundle?.putAll(bundle)
        } else {
            mBundle = bundle
        }
        return this
    }

    // 设置flag
    fun withFlag(activityFlag: Int): IntentStarter {
        mActivityFlag = activityFlag
        return this
    }


}
