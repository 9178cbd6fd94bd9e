/*
 * Shows the profile returned by XHUserManager.getUser() and lets the user change the avatar,
 * nickname and sex, then saves them through UpdateUserInfoViwModel. onFragmentCreated fills the
 * views with bindUserInfo and then wires the click handlers. The avatar URL and selected sex are
 * kept in fields, while the nickname lives only in the tvNickname text. onSave reads all three, so
 * an avatar upload must finish before saving for its URL to be sent.
 */
package com.ixvivan.biz.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.ixvivan.biz.R
import com.ixvivan.biz.XHUserManager
import com.ixvivan.biz.data.UserData
import com.ixvivan.biz.databinding.DialogEditNicknameBinding
import com.ixvivan.biz.databinding.FragmentUpdateUserInfoBinding
import com.ixvivan.biz.viewmodel.UpdateUserInfoViwModel
import com.ixvivan.common.base.BaseVmFragment
import com.ixvivan.common.ktx.bindDialog
import com.ixvivan.common.ktx.loadCircle
import com.ixvivan.common.ktx.toast
import com.ixvivan.common.utils.CommonUtil
import com.ixvivan.common.utils.IntentStarter
import com.ixvivan.pictureselector.FileSelectUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class UpdateUserInfoFragment : BaseVmFragment<FragmentUpdateUserInfoBinding, UpdateUserInfoViwModel>() {

    /**
     * Holds one of two literals. renderSex and onSave only test for the one isFemale also accepts,
     * so any other value counts as male.
     */
    private var selectedSex = "男"
    /**
     * Stays empty until bindUserInfo or a successful upload sets it. onSave sends it unchanged, so
     * a user with no avatar who uploads none saves an empty string.
     */
    private var avatarUrl = ""

    companion object {
        fun start(any: Any) {
            IntentStarter.create(any).startFragment(UpdateUserInfoFragment::class.java)
        }
    }

    override val mViewModel: UpdateUserInfoViwModel by viewModel()

    @SuppressLint("SetTextI18n")
    private fun bindUserInfo(user: UserData?) {
        // A null user leaves every text empty and the sex set to male.
        avatarUrl = user?.avatar.orEmpty()
        if (avatarUrl.isNotEmpty()) {
            mViewBinding.ivAvatar.loadCircle(avatarUrl)
        }
        mViewBinding.tvUserId.text = user?.id.orEmpty()
        mViewBinding.tvNickname.text = user?.nickname.orEmpty()
        // Maps the stored sex value to one of the two literals. For example, "2" or " Female "
        // becomes female, and anything else, including null, becomes male.
        selectedSex = if (isFemale(user?.sex)) "女" else "男"
        renderSex()
    }

    // Each listener ignores clicks that follow the previous one within 500 ms
    private fun initClick() {
        mViewBinding.ivAvatar.setOnClickListener {
            if (!CommonUtil.isFastClick(it, 500L)) {
                onChangeAvatar()
            }
        }
        mViewBinding.tvChangeAvatar.setOnClickListener {
            if (!CommonUtil.isFastClick(it, 500L)) {
                onChangeAvatar()
            }
        }
        mViewBinding.llMale.setOnClickListener {
            if (!CommonUtil.isFastClick(it, 500L)) {
                selectedSex = "男"
                renderSex()
            }
        }
        mViewBinding.llFemale.setOnClickListener {
            if (!CommonUtil.isFastClick(it, 500L)) {
                selectedSex = "女"
                renderSex()
            }
        }
        mViewBinding.llNickname.setOnClickListener {
            if (!CommonUtil.isFastClick(it, 500L)) {
                onEditNickname()
            }
        }
        mViewBinding.btnSave.setOnClickListener {
            if (!CommonUtil.isFastClick(it, 500L)) {
                onSave()
            }
        }
    }

    private fun isFemale(sex: String?): Boolean {
        // Trimming and lowercasing first means "F" and " f " both match "f".
        return when (sex?.trim()?.lowercase()) {
            "2", "女", "female", "f" -> true
            else -> false
        }
    }

    private fun onChangeAvatar() {
        // Requests a single image. An empty result list returns without starting an upload.
        FileSelectUtils.selectImage(requireActivity(), 1, true) { paths ->
            val path = paths.firstOrNull() ?: return@selectImage
            mViewModel.uploadAvatar(
                path,
                { url ->
                    avatarUrl = url
                    // The returned URL is kept in avatarUrl so a later save sends it, and the
                    // image reloads from that URL, not from the local path.
                    mViewBinding.ivAvatar.loadCircle(url)
                },
                { toast(it) }
            )
        }
    }

    private fun onEditNickname() {
        bindDialog<DialogEditNicknameBinding> {
            setLayout(R.layout.dialog_edit_nickname)
            setWidthScale(0.82f)
            setRadius(14f)
            setShowSoftInput(true)
            setAction { binding, dialog ->
                binding.etNickname.setText(mViewBinding.tvNickname.text)
                // Puts the cursor after the text copied from the nickname label. A null text gives
                // position 0.
                binding.etNickname.setSelection(binding.etNickname.text?.length ?: 0)
                binding.tvCancel.setOnClickListener {
                    if (!CommonUtil.isFastClick(it, 500L)) dialog?.dismiss()
                }
                binding.tvConfirm.setOnClickListener {
                    if (!CommonUtil.isFastClick(it, 500L)) {
                        val value = binding.etNickname.text?.toString()?.trim().orEmpty()
                        if (value.isEmpty()) {
                            toast("请输入昵称")
                        } else {
                            // This only changes the label. Nothing is persisted until btnSave runs
                            // onSave.
                            mViewBinding.tvNickname.text = value
                            dialog?.dismiss()
                        }
                    }
                }
            }
        }.show(this)
    }

    private fun onSave() {
        // This check is needed because the label can still be empty if the user had no nickname
        // and never confirmed the dialog.
        val nickname = mViewBinding.tvNickname.text?.toString()?.trim().orEmpty()
        if (nickname.isEmpty()) {
            toast("请输入昵称")
            return
        }
        // Converts the selection to the numeric code that isFemale reads back: 2 means female and
        // 1 means male.
        val sex = if (selectedSex == "女") 2 else 1
        mViewModel.updateUserInfo(
            nickname,
            avatarUrl,
            sex,
            {
                toast("保存成功")
                // The screen closes only on success. A failure shows the message in a toast and
                // keeps the screen open.
                onToolbarBackPress()
            },
            { toast(it) }
        )
    }

    private fun renderSex() {
        val isFemale = selectedSex == "女"
        // Both images follow the same flag, so exactly one box shows as checked.
        mViewBinding.cbMale.setImageResource(
            if (isFemale) R.drawable.icon_check_box_unable else R.drawable.icon_check_box_checked
        )
        mViewBinding.cbFemale.setImageResource(
            if (isFemale) R.drawable.icon_check_box_checked else R.drawable.icon_check_box_unable
        )
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        mViewBinding.baseTitle.setTitle("我的账户")
        bindUserInfo(XHUserManager.getUser())
        initClick()
    }
}
