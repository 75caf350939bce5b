/*
 * Sets up a news page title bar. Attaching a NewsTitleView sets the back icon, shows the more
 * button and wires both clicks. Back calls the host Activity's onBackPressed, but only when the
 * context is an Activity. More opens a TextSizeDialog that is created on first use, reused
 * afterwards, and dismissed by destroy.
 */
package com.ixnolia.qktx.refactor.viewcontroller;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.processweb.dialog.TextSizeDialog;
import com.ixnolia.qktx.refactor.view.NewsTitleView;

public class NewsTitleViewController extends BaseViewController<NewsTitleView> {

    private NewsTitleView newsTitleView;
    private TextSizeDialog textSizeDialog;
    private Activity mActivity;
    /**
     * Must be set before the first tap on more, because the dialog captures it when created and
     * later changes do not reach an existing dialog.
     */
    TextSizeDialog.TextSizeChangeCallBack textSizeChangeCallBack;

    public NewsTitleViewController(Context context) {
        super(context);
        if (context instanceof Activity)
            mActivity = (Activity) context;
    }

    @Override
    public void attachView(NewsTitleView view) {
        this.newsTitleView = view;
        initData();
        initEvent();
    }

    private void initData() {

        initView();
    }

    private void initView() {
        newsTitleView.getImgBack().setImageResource(R.drawable.icon_left_back_black);
        newsTitleView.getEtNewsMore().setVisibility(View.VISIBLE);
    }

    private void initEvent() {
        newsTitleView.getImgBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null) {
                    mActivity.onBackPressed();
                }
            }
        });

        newsTitleView.getEtNewsMore().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips show while the dialog is already visible.
                if (!getTextSizeDialog().isShowing()) {
                    getTextSizeDialog().show();
                }
            }
        });
    }

    private TextSizeDialog getTextSizeDialog() {
        if (textSizeDialog != null)
            return textSizeDialog;
        textSizeDialog = new TextSizeDialog(getContext(), textSizeChangeCallBack);
        return textSizeDialog;
    }

    public void setTextSizeChangeCallBack(TextSizeDialog.TextSizeChangeCallBack textSizeChangeCallBack) {
        this.textSizeChangeCallBack = textSizeChangeCallBack;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Any exception from dismiss is ignored, so destroy still returns normally.
        if (textSizeDialog != null) {
            try {
                textSizeDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
