/*
 * Image dialog that closes when its image is tapped. onCreate inflates the layout, turns off
 * cancel-on-outside-touch and sets the background dim to 0.8. It then hands image clicks to
 * ImageDialogClickListener, which dismisses the dialog and notifies any listener set through
 * setListener.
 */
package com.prirator.alwaysshow.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.prirator.alwaysshow.R;

/**
 * 图片对话框
 */
public class ImageDialog extends AlertDialog {
    /**
     * Package-private so ImageDialogClickListener can compare the clicked view with this field and
     * reach the listener.
     */
    ImageView imageView;
    DialogDismissListener listener;

    public ImageDialog(Context context) {
        super(context);
    }

    public void setListener(DialogDismissListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image);
        // A touch outside the dialog no longer closes it.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.8f;
        window.setAttributes(params);

        imageView = (ImageView)findViewById(R.id.image_view);
        imageView.setOnClickListener(new ImageDialogClickListener(this));
    }
}
