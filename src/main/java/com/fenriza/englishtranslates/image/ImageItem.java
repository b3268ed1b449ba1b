/*
 * Builds one square grid cell: a RelativeLayout with a centred, centre-cropped ImageView whose
 * sides are a quarter of the screen width, padded by 2 dp on every side.
 */
package com.fenriza.englishtranslates.image;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 *
 *图片布局
 */

public class ImageItem extends RelativeLayout {
    private ImageView imgs;

    public ImageItem(Context context) {
        super(context);
        setGravity(Gravity.CENTER);

        imgs = new ImageView(context);
        imgs.setAdjustViewBounds(true);

        imgs.setPadding(ResolutionUtil.dip(context, 2),ResolutionUtil.dip(context, 2),ResolutionUtil.dip(context, 2),ResolutionUtil.dip(context, 2));

         imgs .setScaleType(ImageView.ScaleType.CENTER_CROP);
        // For example, a 1080 px wide screen gives a 270 by 270 px image view.
        LayoutParams layout = new LayoutParams(AppScreenUtil.getScreenWidth(context) / 4,AppScreenUtil.getScreenWidth(context) / 4);
        layout.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(imgs, layout);
    }



    public ImageView getmImageView() {
        return imgs;
    }

}
