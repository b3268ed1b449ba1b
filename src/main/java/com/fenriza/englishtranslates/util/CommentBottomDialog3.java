/*
 * Shows a rule layout in a bottom sheet at half the screen height. The dialog is built the same
 * way as the voice sheet, with the same style for theme and window animation, but there is no
 * animation to stop. Its back control only dismisses the sheet.
 */
package com.fenriza.englishtranslates.util;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenriza.englishtranslates.R;

public class CommentBottomDialog3 extends BottomSheetDialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        //这里通过重写 onCreateDialog 来创建BottomSheetDialog
        if (getActivity() == null) {
            // With no activity, the default dialog is returned without the rule layout.
            return super.onCreateDialog(savedInstanceState);
        }

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetStyle);
        Window window = bottomSheetDialog.getWindow();

        if (window != null) {
            window.setWindowAnimations(R.style.BottomSheetStyle);
        }

        initView(bottomSheetDialog);

        return bottomSheetDialog;

    }


    private void initView(final BottomSheetDialog bottomSheetDialog) {
        //加载视图布局
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_rule_layout, null);
        // Attaching the view first gives it layout params that can be resized below.
        bottomSheetDialog.setContentView(view);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The height is half the screen height, truncated; for example, 1921 pixels gives 960.
        layoutParams.height = (int) (dm.heightPixels * 0.5);
        view.setLayoutParams(layoutParams);

        RelativeLayout relativeLayout = view.findViewById(R.id.re_back);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing is the only action on this sheet, since there is no animation or
                // other state to clean up.
                bottomSheetDialog.dismiss();
            }
        });
    }

}
