package com.ixvivan.pictureselector

import android.content.Context
import com.luck.picture.lib.engine.UriToFileTransformEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener

/**
 * The sandbox engine PictureSelector calls for each chosen file: mode 9 (the system picker) hands
 * it to deliverSandboxSystemResult, any other mode to deliverSandboxResult.
 */
class SandboxTransformEngine(private val mode: Int) : UriToFileTransformEngine {

    override fun onUriToFileAsyncTransform(
        context: Context,
        srcPath: String,
        mineType: String,
        call: OnKeyValueResultCallbackListener?
    ) {
        if (mode == 9) FileSelectUtils.deliverSandboxSystemResult(context, srcPath, mineType, call)
        else FileSelectUtils.deliverSandboxResult(context, srcPath, mineType, call)
    }
}
