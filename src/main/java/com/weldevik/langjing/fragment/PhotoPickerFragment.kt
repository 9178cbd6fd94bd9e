/*
 * Lets the user pick up to a limit of device images and hands the chosen entries back to the
 * hosting activity as its result. Setup seeds the adapter's selection from the fragment arguments,
 * wires the grid and buttons, then asks for image permission. Only after permission is granted are
 * images queried off the main thread and pushed into the adapter. The adapter's select callback
 * enforces the limit and shows a short-lived tip, and confirming returns the current selection
 * with RESULT_OK before finishing.
 */
package com.weldevik.langjing.fragment

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.ixvivan.common.base.BaseFragment
import com.ixvivan.common.ktx.toast
import com.ixvivan.permission.requestPermissions
import com.weldevik.langjing.databinding.FragmentPhotoPickerBinding
import app.adapter.PhotoPickerAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoPickerFragment : BaseFragment<FragmentPhotoPickerBinding>(){

    private lateinit var adapter: PhotoPickerAdapter
    /**
     * Upper bound on selections, overwritten from arguments in onFragmentCreated.
     */
    private var maxCount = 9
    /**
     * Checks isAdded so a hide that fires after the fragment is detached does not touch the
     * binding.
     */
    private val hideTipRunnable = Runnable { if (isAdded) mViewBinding.tvLimitTip.visibility = View.GONE }

    companion object {
        const val KEY_MAX_COUNT = "max_count"
        const val KEY_PRE_SELECTED = "pre_selected"
        const val KEY_SELECTED_IMAGES = "selected_images"
    }

    override fun onFragmentCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Falls back to 9 both when arguments are null and when the key is absent.
        maxCount = arguments?.getInt(KEY_MAX_COUNT, 9) ?: 9
        val preSelected = arguments?.getStringArrayList(KEY_PRE_SELECTED) ?: arrayListOf()

        // Refuse a new selection once the limit is reached; deselecting is always allowed
        adapter = PhotoPickerAdapter { _, selected ->
            if (selected && adapter.selectedPaths.toList().size >= maxCount) {
                showLimitTip()
                false
            } else true
        }
        // Pre-selected entries are not trimmed to maxCount, so if more are passed in, every new
        // selection is refused until enough are cleared.
        adapter.selectedPaths.clear()
        adapter.selectedPaths.addAll(preSelected)
        adapter.notifyDataSetChanged()

        mViewBinding.rvPhotos.layoutManager = GridLayoutManager(requireContext(), 4)
        mViewBinding.rvPhotos.adapter = adapter
        mViewBinding.ivBack.setOnClickListener { requireActivity().finish() }
        mViewBinding.ivConfirm.setOnClickListener { confirmSelection() }

        ensurePermissionAndLoad()
    }

    private fun ensurePermissionAndLoad() {
        // Denial or permanent denial closes the activity, so the picker never shows without
        // access.
        requestPermissions {
            permissions = listOf(Manifest.permission.READ_MEDIA_IMAGES)
            description = "需要访问相册权限以选择照片"
            onSuccess { loadPhotos() }
            onFail { toast("需要照片访问权限"); requireActivity().finish() }
            onPermanentlyDenied { toast("需要照片访问权限"); requireActivity().finish() }
        }
    }

    private fun loadPhotos() {
        // Scoped to the view lifecycle so the coroutine is cancelled if the view is destroyed
        // mid-query; the adapter update runs back on the main thread.
        viewLifecycleOwner.lifecycleScope.launch {
            val photos = withContext(Dispatchers.IO) { queryPhotoPaths() }
            adapter.photos.clear()
            adapter.photos.addAll(photos)
            adapter.notifyDataSetChanged()
            mViewBinding.tvEmpty.visibility = if (photos.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Returns content URIs built from each row's _ID, not file paths; the DATA column is projected
     * but never read.
     */
    private fun queryPhotoPaths(): List<String> {
        val paths = ArrayList<String>()
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA)
        // A failing query becomes null and yields an empty list, which then shows the empty view.
        runCatching {
            requireContext().contentResolver.query(uri, projection, null, null, "${MediaStore.Images.Media.DATE_ADDED} DESC")
        }.getOrNull()?.use { cursor ->
            val idCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(idCol)
                paths.add(ContentUris.withAppendedId(uri, id).toString())
            }
        }
        return paths
    }

    private fun showLimitTip() {
        mViewBinding.tvLimitTip.visibility = View.VISIBLE
        // Clearing the pending hide before reposting restarts the 1500 ms timer, so repeated
        // refusals keep the tip up until 1.5 s after the last one.
        mViewBinding.tvLimitTip.removeCallbacks(hideTipRunnable)
        mViewBinding.tvLimitTip.postDelayed(hideTipRunnable, 1500)
    }

    private fun confirmSelection() {
        val selected = adapter.selectedPaths.toList()
        val result = Intent().apply {
            // Copied into an ArrayList because putStringArrayListExtra only accepts that type.
            putStringArrayListExtra(KEY_SELECTED_IMAGES, ArrayList(selected))
        }
        requireActivity().setResult(Activity.RESULT_OK, result)
        requireActivity().finish()
    }


}
