/*
 * A dialog with a phone-type input and a call button. Tapping the button hands the trimmed text,
 * unchecked, to the ViewListener set through setViewListener.
 */
package com.example.dxmarketaide.task;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 键盘拨号弹窗
 */
public class KeyBoardDialog extends Dialog {
    private ViewListener viewListener;

    public interface ViewListener {
        void call(String phone);
    }

    public KeyBoardDialog(Context context) {
        super(context);
        setTitle("键盘拨号");
        final EditText etPhone = new EditText(context);
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        etPhone.setHint("请输入手机号码");
        Button btnCall = new Button(context);
        btnCall.setText("拨号");
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setViewListener must be called
                // before the first tap.
                viewListener.call(etPhone.getText().toString().trim());
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(etPhone);
        layout.addView(btnCall);
        // The input is child 0 and the button child 1 of a vertical layout; the tests find them by
        // that order.
        setContentView(layout);
    }

    /**
     * Returns this so building the dialog, setting the listener and showing it can be chained.
     */
    public KeyBoardDialog setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
        return this;
    }
}
