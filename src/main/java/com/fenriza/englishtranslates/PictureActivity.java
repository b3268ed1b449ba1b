/*
 * Lists the device's photos in a four-column grid and opens the translation screen for the one
 * tapped. onCreate sets up the window, loads an ad into native_express_container and wires the
 * back control. The adapter first receives the image sets of a default-constructed ImageContent;
 * getImageGrop then loads all photos off the main thread and swaps the new sets into the adapter
 * in onPostExecute. A tap reads the path from imgcontent.imagelist and starts
 * PhotoTranslateActivity with it under the "image" extra.
 */
package com.fenriza.englishtranslates;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenriza.englishtranslates.image.ImageAdapter;
import com.fenriza.englishtranslates.image.ImageContent;
import com.fenriza.englishtranslates.image.ImageEditUtil;
import com.fenriza.englishtranslates.util.NativeExpressActivityUtil;

public class PictureActivity extends AppCompatActivity {
    private String imagepath;
    private RelativeLayout no_back;
    private RecyclerView PictureRecyclerView;

    private ImageAdapter imageadapter;
    private ImageContent imgcontent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持屏幕常亮
        // requestWindowFeature has to run before setContentView, which is why the window setup
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        //设置状态栏图标颜色
        StatusColor(true);
        setContentView(R.layout.activity_picture);
        FrameLayout mExpressContainer=this.findViewById(R.id.native_express_container); //容器
        new NativeExpressActivityUtil().NativeExpressActivityshow(this,mExpressContainer,"YOUR_AD_SLOT_ID",380,0);
        initviewrun();
        getrecycleviewdate();
    }

    private void initviewrun() {
        no_back = findViewById(R.id.no_back) ;
        PictureRecyclerView=findViewById(R.id.get_picture_recyclerview);
        no_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getrecycleviewdate() {
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        PictureRecyclerView.setLayoutManager(manager);
        imgcontent = new ImageContent();
        imageadapter = new ImageAdapter(PictureActivity.this, imgcontent.getImageSets());
        //将适配器添加到recyclerview中
        PictureRecyclerView.setAdapter(imageadapter);
        // Until onPostExecute runs, the grid shows the sets of the default ImageContent.
        new getImageGrop().execute();

        imageadapter.setOnRvItemClickListener(new ImageAdapter.OnImageItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes imagelist of whichever ImageContent is current, which is
                // the loaded one once onPostExecute has replaced imgcontent.
                imagepath = imgcontent.imagelist.get(position).path;
                Intent intent = new Intent();
                intent.setClass(PictureActivity.this, PhotoTranslateActivity.class);
                intent.putExtra("image",imagepath);
                startActivity(intent);
            }
        });

    }

    //设置状态栏font图标颜色
    private void StatusColor(boolean black){
        //7.0以上改变状态栏图标颜色
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.M){
            // On API 24 and above, true sets only the light-status-bar flag for dark icons and
            // false clears all flags.
            if(black){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }else {
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }

    private class getImageGrop extends AsyncTask<String,Void,ImageContent> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected ImageContent doInBackground(String... params) {
            // Runs on a background thread and gathers every photo into a single set labelled
            // "ALL".
            return new ImageContent("ALL", ImageEditUtil.getAllPhotos(PictureActivity.this));
        }

        @Override
        protected void onPostExecute(ImageContent o) {
            // Runs on the main thread, so it can safely replace imgcontent and push the new sets
            // into the adapter.
            imgcontent = o;
            imageadapter.setImageDate(imgcontent.getImageSets());
        }
    }
}
