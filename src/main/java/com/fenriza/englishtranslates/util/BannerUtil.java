/*
 * Loads a banner express ad into a caller's FrameLayout. Bannershow stores the container and
 * context and requests ads, the first returned ad replaces any earlier one and is rendered, and
 * the render-success callback swaps the ad view into the container. Instance fields carry the
 * container, context and current ad between these asynchronous callbacks, so onClickShowBanner
 * does nothing before a load succeeds. A load error or a dislike choice empties the container. The
 * default dislike path casts the context to Activity, so Bannershow needs an Activity context.
 */
package com.fenriza.englishtranslates.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class BannerUtil {
    private TTAdNative mTTAdNative;
    private Context mContext;
    /**
     * Set when an ad loads; both render callbacks log the milliseconds elapsed since then.
     */
    private long startTime = 0;
    /**
     * Turns true on the first download-progress callback and is not reset anywhere in this class.
     */
    private boolean mHasShowDownloadActive = false;
    //模板广告视图
    private TTNativeExpressAd mTTAd;
    private FrameLayout mframeLayout;
    private String id;
    private int width, height;
    private Context context;
    private TTAdDislike mTTAdDislike;

    public void Bannershow(Context context, FrameLayout frameLayout, String id, int width, int height) {
        this.mContext = context;
        this.mframeLayout = frameLayout;
        this.id = id;
        this.width = width;
        this.height = height;
        // Each Bannershow call creates a fresh loader bound to the given context.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        loadExpressAd(id, frameLayout, width, height);
    }

    private void loadExpressAd(String codeId, FrameLayout expressAdContainer, int expressViewWidth, int expressViewHeight) {
        // Clears the container first so an old ad view does not stay visible while the new request
        // is pending.
        expressAdContainer.removeAllViews();
        // The slot asks for 3 ads at the caller's width and height, but only the first returned ad
        // is shown.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(3)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                expressAdContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result returns without touching mTTAd, so a previously loaded ad
                // stays in the field.
                if (ads == null || ads.size() == 0){
                    return;
                }

                //这里所有广告取其中一个进行渲染
                if (mTTAd != null) {
                    // The earlier ad is destroyed before the field is overwritten, so only one ad
                    // object is held at a time.
                    mTTAd.destroy();
                }
                mTTAd = ads.get(0);
                // 30 * 1000 gives a slide interval of 30000 milliseconds.
                mTTAd.setSlideIntervalTime(30 * 1000);
                // Listeners are bound before rendering so that onRenderSuccess is in place to
                // attach the view.
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                onClickShowBanner();
            }
        });
    }

    //点击显示渲染的模板广告
    public void onClickShowBanner(){
        // Rendering is asynchronous; the view is added to the container only later, in
        // onRenderSuccess.
        if (mTTAd != null) {
            mTTAd.render();
        }
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));

                // Removing old children first leaves exactly this rendered ad in the container.
                mframeLayout.removeAllViews();
                mframeLayout.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // Only ads whose interaction type is app download get a download listener; every other
        // type returns here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;

                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    /**
     * With customStyle true the ad's filter words feed a DislikeDialog, and the method returns
     * quietly when there are none; false, the only value passed in this class, uses the default
     * dialog, which needs an Activity.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(mContext, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    mframeLayout.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Any chosen reason removes the ad view; the ad object itself stays in mTTAd.
                mframeLayout.removeAllViews();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
    }
}
