/*
 * Shows a bottom sheet with an animated voice-wave view. onCreateDialog builds a styled
 * BottomSheetDialog, and initView inflates the voice layout, sizes it to half the screen height,
 * fills the wave with fixed values and starts the animation. The voiceWaveView field links
 * initView to the two places that stop the animation: the back control's click handler and
 * onDismiss. Stopping in onDismiss covers every way the sheet can close.
 */
package com.fenriza.englishtranslates.util;

import android.app.Dialog;
import android.content.DialogInterface;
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

import me.xfans.lib.voicewaveview.VoiceWaveView;

public class CommentBottomDialog1 extends BottomSheetDialogFragment {
    /**
     * Null until initView runs, which is why onDismiss checks it before stopping.
     */
    private VoiceWaveView voiceWaveView;
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        //这里通过重写 onCreateDialog 来创建BottomSheetDialog
        if (getActivity() == null) {
            // With no attached activity there is no context for the styled sheet, so the default
            // dialog is returned without the voice layout or animation.
            return super.onCreateDialog(savedInstanceState);
        }

        // The same style resource serves as the dialog theme and as the window animation style.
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
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_voice_layout, null);
        // setContentView must come before getLayoutParams, because a view inflated with a null
        // parent has no layout params until it is attached.
        bottomSheetDialog.setContentView(view);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The cast truncates the result; for example, a 2340-pixel-tall screen gives (int)(2340 *
        // 0.5) = 1170 pixels.
        layoutParams.height = (int) (dm.heightPixels * 0.5);
        view.setLayoutParams(layoutParams);

        voiceWaveView = view.findViewById(R.id.voiceWaveView);
        // Header values rise from 3 to 14 over seven entries, the body repeats one eleven-value
        // sequence three times for 33 entries, and the footer falls from 14 to 2 over eight
        // entries; how each value is drawn is decided by VoiceWaveView.
        voiceWaveView.addHeader(3);
        voiceWaveView.addHeader(4);
        voiceWaveView.addHeader(5);
        voiceWaveView.addHeader(6);
        voiceWaveView.addHeader(7);
        voiceWaveView.addHeader(8);
        voiceWaveView.addHeader(14);

        voiceWaveView.addBody(27);
        voiceWaveView.addBody(17);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(91);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(24);
        voiceWaveView.addBody(8);
        voiceWaveView.addBody(60);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(14);
        voiceWaveView.addBody(8);
        voiceWaveView.addBody(27);
        voiceWaveView.addBody(17);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(91);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(24);
        voiceWaveView.addBody(8);
        voiceWaveView.addBody(60);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(14);
        voiceWaveView.addBody(8);
        voiceWaveView.addBody(27);
        voiceWaveView.addBody(17);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(91);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(24);
        voiceWaveView.addBody(8);
        voiceWaveView.addBody(60);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(14);
        voiceWaveView.addBody(8);

        voiceWaveView.addFooter(14);
        voiceWaveView.addFooter(8);
        voiceWaveView.addFooter(7);
        voiceWaveView.addFooter(6);
        voiceWaveView.addFooter(5);
        voiceWaveView.addFooter(4);
        voiceWaveView.addFooter(3);
        voiceWaveView.addFooter(2);

        // Animation starts as soon as the view is built; it stops when the sheet is dismissed.
        voiceWaveView.start();


        RelativeLayout relativeLayout = view.findViewById(R.id.re_back);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing also reaches onDismiss, which calls stop again, so the wave stops on
                // this path in two places.
                bottomSheetDialog.dismiss();
                voiceWaveView.stop();
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // A swipe down or a tap outside dismisses the sheet without the back button.
        if (voiceWaveView != null) {
            voiceWaveView.stop();
        }
    }
}
