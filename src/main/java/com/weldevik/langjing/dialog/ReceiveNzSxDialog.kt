/*
 * Shows a dialog that asks one arithmetic question picked at random from a fixed list before
 * running the caller's action. show draws the question, inflates the layout through bindDialog and
 * writes the question text. It then hands the binding, the question, the dialog and the onCorrect
 * callback to an AnswerCheckListener on the confirm button, so checking the answer happens in that
 * listener.
 */
package com.weldevik.langjing.dialog

import androidx.fragment.app.FragmentActivity
import app.dalroto.AnswerCheckListener
import app.dalroto.MathQuestion
import com.ixvivan.common.ktx.bindDialog
import com.weldevik.langjing.R
import com.weldevik.langjing.databinding.DialogNzRecieveSxBinding

class ReceiveNzSxDialog(private val mActivity: FragmentActivity) {

    private val questions = listOf(
        MathQuestion("7 + 8 = ?", 15),
        MathQuestion("12 - 5 = ?", 7),
        MathQuestion("6 × 3 = ?", 18),
        MathQuestion("24 ÷ 4 = ?", 6),
        MathQuestion("9 + 16 = ?", 25),
        MathQuestion("32 - 17 = ?", 15),
        MathQuestion("8 × 7 = ?", 56),
        MathQuestion("81 ÷ 9 = ?", 9),
        MathQuestion("13 + 27 = ?", 40),
        MathQuestion("45 - 28 = ?", 17)
    )

    fun show(onCorrect: () -> Unit) {
        // A fresh question is drawn on every call, so reopening the dialog can show a different
        // one. The list is never empty, so random() cannot throw.
        val question = questions.random()

        bindDialog<DialogNzRecieveSxBinding> {
            setLayout(R.layout.dialog_nz_recieve_sx)
            setAction { binding, dialog ->
                binding.tvQuestion.text = question.question
                binding.tvConfirm.setOnClickListener(AnswerCheckListener(binding, question, dialog, onCorrect))
            }
        }.show(mActivity)

    }
}
