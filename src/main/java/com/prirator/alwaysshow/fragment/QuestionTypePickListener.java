/*
 * Copies a question pick from the shared picker popup into the customer service form, as both the
 * shown label and the stored QuestionType.
 */
package com.prirator.alwaysshow.fragment;

import com.prirator.alwaysshow.entity.Enum.QuestionType;
import com.prirator.alwaysshow.widget.PopupItemSelectListener;
import com.prirator.alwaysshow.widget.StringListPopup;

class QuestionTypePickListener implements PopupItemSelectListener {
    final CustomerServiceFragment owner;

    QuestionTypePickListener(CustomerServiceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(StringListPopup popup, int position) {
        owner.questionText.setText(owner.pickerDialog.getItem(position));
        // The position is used as the enum index, so the question options must be listed in the
        // enum's declaration order.
        owner.questionType = QuestionType.values()[position];
    }
}
