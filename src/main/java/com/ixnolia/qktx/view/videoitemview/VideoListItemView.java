/*
 * Video list row built from an inflated layout. init inflates the row into this LinearLayout,
 * looks up the title, comment, author and image views, and attaches a click listener to the whole
 * row. bindViewData then writes fixed texts and loads a fixed image through ImageLoad. Both
 * constructors go through init, so the views exist before any bind.
 */
package com.ixnolia.qktx.view.videoitemview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;

public class VideoListItemView extends LinearLayout{
    /**
     * Kept for ImageLoad.into, which needs a context when binding.
     */
    private Context context;


    private TextView tv_title;
    private TextView tv_comment;
    private TextView tv_author;
    private ImageView iv_image;

    public VideoListItemView(Context context) {
        super(context);
        init(context);
    }

    public VideoListItemView(Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

    public void init(Context context){
        this.context = context;
        // Inflating with this as the root attaches the layout's children directly to this view, so
        // the findViewById calls in initView search among them.
        LayoutInflater.from(context).inflate(R.layout.item_video_list_view, this);
        initView();
        initEvent();
    }

    private void initEvent() {
        this.setOnClickListener(onClickListener);
    }

    private void initView() {
            tv_title = this.findViewById(R.id.tv_video_title);
            tv_comment = this.findViewById(R.id.video_list_tv_comment_number);
            tv_author = this.findViewById(R.id.tv_author);
            iv_image = this.findViewById(R.id.iv_video_list_img);
    }

    public void bindViewData(){

        tv_title.setText("秋天的月能否照亮冬天的雪,可能我撞了南墙才会回头吧");
        tv_comment.setText("示例用户");
        tv_author.setText("佣金");
        ImageLoad.into(context, "http://images.example/15400795864621936d-b879-4171-86d8-b0686af59b82.jpeg", iv_image);
    }

}
