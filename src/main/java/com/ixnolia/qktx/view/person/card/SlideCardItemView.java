/*
 * Shows one feature card and routes taps on its button area. bindViewData stores a
 * FeatureItemsBean and applies its image, texts, sizes and colours. The click listener later reads
 * that same bean, checks access and login, and starNewPager then picks a native screen by
 * identifier or a web page by URL. Taps before any bind do nothing.
 */
package com.ixnolia.qktx.view.person.card;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.help.login.LoginHelp;
import com.ixnolia.qktx.lib.common.model.NewsConfigModel;
import com.ixnolia.qktx.lib.common.router.QKRouter;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.lib.common.utils.StringUtils;
import com.ixnolia.qktx.models.featureGroups.FeatureItemsBean;
import com.ixnolia.qktx.models.route.ExtParams;
import com.ixnolia.qktx.umlogin.UMLoginThird;
import com.ixnolia.qktx.utils.ColorUtils;

public class SlideCardItemView extends LinearLayout {
    private TextView tv_card_number, tv_card_unit, tv_card_title, tv_card_oval;
    private ImageView iv_card_bg;
    private Context context;
    /**
     * Route types compared with getRouteType in starNewPager; any other value opens nothing.
     */
    public static final int TYPE_NATIVE = 0;
    public static final int TYPE_HTML = 1;
    /**
     * Holds the single bean last bound; the click listener and the route methods read it.
     */
    private FeatureItemsBean featureItemsBeanList;
    private RelativeLayout item_card_oval_view;

    public SlideCardItemView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SlideCardItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void init() {
        LayoutInflater.from(context).inflate(R.layout.item_person_silde_card_view, this);
        initView();
        initEvent();
    }

    private void initView() {
        tv_card_title = findViewById(R.id.tv_card_title);
        tv_card_number = findViewById(R.id.tv_card_number);
        tv_card_unit = findViewById(R.id.tv_card_unit);
        iv_card_bg = findViewById(R.id.iv_card_bg);
        tv_card_oval = findViewById(R.id.tv_card_oval);
        item_card_oval_view = findViewById(R.id.item_view_relea);
        // The button's background in the layout must be a GradientDrawable or this cast fails; the
        // red fill stays until bindViewData applies the bean's colour.
        GradientDrawable myGrad = (GradientDrawable) tv_card_oval.getBackground();
        myGrad.setColor(getResources().getColor(R.color.status_color_red));
    }

    private void initEvent() {

        item_card_oval_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored when nothing is bound, when the bean has no route, or when
                // getAccessable is anything but 1.
                if (featureItemsBeanList != null && featureItemsBeanList.getRouteAction() != null) {
                    if (featureItemsBeanList.getAccessable() == 1) {
                        if (featureItemsBeanList.getRouteAction().isNeedLogin()) {//需要检查登录
                            // A logged-out user is sent to the login check, and the page is not
                            // opened on this tap.
                            if (!UserStore.get().isLogin()) {
                                LoginHelp.checkLogin(context);
                            } else {
                                starNewPager();
                            }
                        } else {//无需登录
                            starNewPager();
                        }
                    }
                }
            }

        });

    }

    public void bindViewData(FeatureItemsBean featureItemsBeanList) {
        this.featureItemsBeanList = featureItemsBeanList;
        // Glide loads the image asynchronously into the card background, using this view's
        // context.
        Glide.with(context).asDrawable()
                .load(featureItemsBeanList.getImageUrl()).into(iv_card_bg);

        // Appending an empty string turns a null field into the text null instead of failing.
        tv_card_title.setText(featureItemsBeanList.getTitle() + "");
        tv_card_number.setText(featureItemsBeanList.getSubTitle() + "");
        tv_card_unit.setText(featureItemsBeanList.getUnitTitle() + "");
        tv_card_oval.setText(featureItemsBeanList.getButtonTitle() + "");

        // Font sizes from the bean are applied in sp units.
        tv_card_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, featureItemsBeanList.getTitleFontSize());
        tv_card_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, featureItemsBeanList.getSubTitleFontSize());
        tv_card_unit.setTextSize(TypedValue.COMPLEX_UNIT_SP, featureItemsBeanList.getUnitTitleFontSize());
        tv_card_oval.setTextSize(TypedValue.COMPLEX_UNIT_SP, featureItemsBeanList.getButtonTitleFontSize());
        // Each colour passes through ColorUtils.checkColor before Color.parseColor, and a value
        // parseColor rejects throws. The catch then skips every colour after it: a bad subtitle
        // colour, for example, leaves the title recoloured but the unit, button text and button
        // fill unchanged.
        try {
            tv_card_title.setTextColor(Color.parseColor(ColorUtils.checkColor(featureItemsBeanList.getTitleCorlor())));
            tv_card_number.setTextColor(Color.parseColor(ColorUtils.checkColor(featureItemsBeanList.getSubTitleColor())));
            tv_card_unit.setTextColor(Color.parseColor(ColorUtils.checkColor(featureItemsBeanList.getUnitTitleColor())));
            tv_card_oval.setTextColor(Color.parseColor(ColorUtils.checkColor(featureItemsBeanList.getButtonTitleColor())));
            // The same drawable was filled red in initView; this replaces that default with the
            // bean's button colour.
            GradientDrawable myGrad = (GradientDrawable) tv_card_oval.getBackground();
            myGrad.setColor(Color.parseColor(ColorUtils.checkColor(featureItemsBeanList.getButtonBackgroundColor())));

        } catch (Exception e) {
        }
    }

    public void starNewPager() {
        // Type 0 goes to a native screen chosen by identifier and type 1 to a web page; other
        // types do nothing.
        if (featureItemsBeanList.getRouteAction().getRouteType() == TYPE_NATIVE) {//原生跳 根据NativeIdentifier
            startOnNativejump(featureItemsBeanList);
        } else if (featureItemsBeanList.getRouteAction().getRouteType() == TYPE_HTML) {
            String url = featureItemsBeanList.getRouteAction().getH5Url();
            startOnH5jump(url);

        }
    }

    /**
     * 原生
     *
     * @param featureItemsBeanList
     */
    public void startOnNativejump(FeatureItemsBean featureItemsBeanList) {
        // The identifier selects the destination; unknown identifiers fall to default and nothing
        // opens.
        String s = featureItemsBeanList.getRouteAction().getNativeIdentifier();
        switch (s) {
            case "historyList"://浏览历史
                ARouter.getInstance().build("/activity/historyList")
                        .navigation();
                break;
            case "articleDetail"://文章详情
                try {
                    // extParams is a JSON string; when it is empty nothing opens.
                    if (featureItemsBeanList.getRouteAction() != null && !StringUtils.isEmpty(featureItemsBeanList.getRouteAction().getExtParams())) {
                        ExtParams extParams = new Gson().fromJson(featureItemsBeanList.getRouteAction().getExtParams(), ExtParams.class);
                        if (extParams != null) {
                            NewsConfigModel newsConfigModel = new NewsConfigModel();
                            // taskId arrives as text and must parse as an int; a JSON or number
                            // error is caught below and nothing opens.
                            newsConfigModel.setNewsId(Integer.parseInt(extParams.taskId));
                            newsConfigModel.setWebUrl(extParams.taskUrl);
                            newsConfigModel.setVideoUrl(extParams.videoUrl);
                            // Each flag maps 1 to true and any other value to false, so isComment
                            // 0, for example, disables comments.
                            newsConfigModel.setAllowAddCoin(extParams.isMoney == 1);
                            newsConfigModel.setAllowCollect(extParams.isCollect == 1);
                            newsConfigModel.setAllowForward(extParams.isForward == 1);
                            newsConfigModel.setAllowComment(extParams.isComment == 1);
                            newsConfigModel.setVideoSize(extParams.videoSize);
                            newsConfigModel.setVideoSeconde(extParams.videoSeconde);
                            QKRouter.navigationNewsDetail(newsConfigModel);
                        }
                    }
                } catch (Exception e) {
                }
                break;
            case "collectionList"://收藏列表
                ARouter.getInstance().build("/activity/collectionList")
                        .navigation();
                break;
            case "bindPhone"://手机号绑定
                QKRouter.navigationBindPhone();
                break;
            case "bindWx"://微信登录绑定
                // This branch needs the view to be created with an Activity context, or the cast
                // throws.
                new UMLoginThird((Activity) context);
                break;
            default:
                break;
        }
    }

    /**
     * H5
     */
    public void startOnH5jump(String h5url) {
        // The URL is passed as the mUrl extra to the route registered for /activity/normalWebView.
        ARouter.getInstance().build("/activity/normalWebView")
                .withString("mUrl", h5url)
                .navigation();
    }
}
