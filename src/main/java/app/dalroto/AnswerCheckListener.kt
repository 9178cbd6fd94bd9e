/*
 * Checks the number typed into the dialog's answer field against question.answer when a view is
 * clicked. A correct answer dismisses the dialog, if any, and runs onCorrect. A wrong answer shows
 * the error text and clears the field.
 */
package app.dalroto

import android.app.Dialog
import android.view.View
import com.ixvivan.common.utils.CommonUtil
import com.weldevik.langjing.databinding.DialogNzRecieveSxBinding

/**
 * 答案校验监听器
 */
class AnswerCheckListener(
    val binding: DialogNzRecieveSxBinding,
    val question: MathQuestion,
    val dialog: Dialog?,
    val onCorrect: () -> Unit // 答对后的回调
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Clicks on the same view within 500 ms of the last one are ignored.
        if (CommonUtil.isFastClick(v, 500L)) return

        val answerStr = binding.etAnswer.text?.toString()?.trim()
        // toIntOrNull returns null for empty or non-numeric input: " 7 " becomes 7, but "7a" or ""
        // is null and counts as wrong.
        val answer = answerStr?.toIntOrNull()
        val isCorrect = answer != null && answer == question.answer

        if (isCorrect) {
            dialog?.dismiss()
            onCorrect.invoke()
        } else {
            binding.tvError.visibility = View.VISIBLE
            // The error label is not hidden again here, so it stays visible after a later correct
            // answer until the dialog closes.
            binding.etAnswer.setText("")
        }
    }
}
