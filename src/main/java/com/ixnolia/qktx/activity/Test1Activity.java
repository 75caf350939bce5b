/*
 * Shows a web page in a BaseWebViewActivity with its own top bar and an optional panel for
 * choosing the page's text size. The page URL comes from the WEB_URL extra. The top bar's clear
 * button appears only for a nonzero isNewbieTask extra. Text size is stored through SpUtils as 18,
 * 20 or 21 and passed to the page's changeSize script as 0, 1 or 2. Choosing a size stores the
 * value, posts it on EventBus and calls the script, while each received title reapplies the stored
 * size to both the panel and the page.
 */
package com.ixnolia.qktx.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.activity.web.BaseWebViewActivity;
import com.ixnolia.qktx.business.EventMessage;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@SuppressLint("NewApi")
public class Test1Activity extends BaseWebViewActivity {
    /**
     * From the isNewbieTask extra: 0 hides the clear button, 1 makes it call clearMes, 2 makes it
     * call clearMyComment, and any other nonzero value shows it with no action.
     */
    private int taskType;
    private TextView titleText;
    private TextView cleanText;
    private View rootView;//根布局
    private TextView smallSizeText;
    private TextView mediumSizeText;
    private TextView largeSizeText;
    private LinearLayout finishButton;


    @Override
    protected View createExtraView() {
        return null;
    }

    @Override
    protected void onReceivedTitle(WebView webView, String s) {
        // A null or empty title leaves the previous title text in place.
        if (!TextUtils.isEmpty(s)) {
            titleText.setText(s);
        }
        // Runs on every title, including an empty one, so the stored size is pushed into the page
        // each time a title arrives.
        applyTextSizeSelection();

    }


    public void applyTextSizeSelection() {
        // Reads the stored size with 0 as the default. Only 18, 20 and 21 are matched, so with no
        // stored choice, or any other value, neither the panel nor the page changes. For example,
        // a stored 20 highlights the medium label and calls changeSize(1).
        int selectTextSize = SpUtils.getInt(Constant.CHANEGE_TEXT_SIZE, 0);
        switch (selectTextSize) {
            case 18:
                smallSizeText.setTextColor(getResources().getColor(R.color.white));
                mediumSizeText.setTextColor(getResources().getColor(R.color.comment_color));
                largeSizeText.setTextColor(getResources().getColor(R.color.comment_color));
                smallSizeText.setBackground(getResources().getDrawable(R.drawable.shape_text_size_select_xiao_bg));
                mediumSizeText.setBackground(getResources().getDrawable(R.drawable.shape_text_size_zhong_namol_bg));
                largeSizeText.setBackground(getResources().getDrawable(R.drawable.shape_text_size_da_namol_bg));
                changeWebTextSize(0);
                break;
            case 20:
                mediumSizeText.setTextColor(getResources().getColor(R.color.white));
                smallSizeText.setTextColor(getResources().getColor(R.color.comment_color));
                largeSizeText.setTextColor(getResources().getColor(R.color.comment_color));
                smallSizeText.setBackground(getResources().getDrawable(R.drawable.shape_text_size_xiao_namol_bg));
                mediumSizeText.setBackground(getResources().getDrawable(R.drawable.shape_text_size_zhong_select_bg));
                largeSizeText.setBackground(getResources().getDrawable(R.drawable.shape_text_size_da_namol_bg));
                changeWebTextSize(1);
                break;
            case 21:
                largeSizeText.setTextColor(getResources().getColor(R.color.white));
                mediumSizeText.setTextColor(getResources().getColor(R.color.comment_color));
                smallSizeText.setTextColor(getResources().getColor(R.color.comment_color));
                smallSizeText.setBackground(getResources().getDrawable(R.drawable.shape_text_size_xiao_namol_bg));
                mediumSizeText.setBackground(getResources().getDrawable(R.drawable.shape_text_size_zhong_namol_bg));
                largeSizeText.setBackground(getResources().getDrawable(R.drawable.text_size_select_da_bg));
                changeWebTextSize(2);
                break;
            default:
        }
    }

    public void changeWebTextSize(final int size) {
        // Without a web view the call is dropped; post() queues the script on the view's message
        // queue instead of running it inline.
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // The index is joined into the script text; for example, size 2 becomes
                    // javascript:changeSize(2).
                    webView.loadUrl("javascript:changeSize(" + size + ")");
                }
            });
        }
    }

    @Override
    protected ViewGroup getWebContainer() {
        return null;
    }

    @Override
    protected WebChromeClient createWebChromeClient() {
        return null;
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return null;
    }

    @Override
    protected void setupWebView() {

    }


    @Override
    protected void loadWebPage() {

        // With the lingqian flag, &lq=true is appended directly to buildUrl's result; without it,
        // the built URL is loaded as is.
        if (getIntent().getBooleanExtra("lingqian", false)) {
            loadWebUrl(buildUrl(getIntent().getStringExtra("WEB_URL")) + "&lq=true");
        } else {
            loadWebUrl(buildUrl(getIntent().getStringExtra("WEB_URL")));
        }



    }


    @Override
    protected View createBottomView() {
        // The panel is always inflated and its listeners always wired, so the three size fields
        // are set even when the panel is not returned.
        View view = getLayoutInflater().inflate(R.layout.layout_person_change_size_bottom, null);
        smallSizeText = (TextView) view.findViewById(R.id.tv_text_size_xiao);
        mediumSizeText = (TextView) view.findViewById(R.id.tv_text_size_zhong);
        largeSizeText = (TextView) view.findViewById(R.id.tv_text_size_da);
        finishButton = (LinearLayout) view.findViewById(R.id.text_size_finsh);
        // throttleFirst passes the first click in each one-second window and drops the rest, so
        // rapid taps store and post a size only once.
        RxView.clicks(smallSizeText).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onSmallSizeSelected);
        RxView.clicks(mediumSizeText).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onMediumSizeSelected);
        RxView.clicks(largeSizeText).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onLargeSizeSelected);
        RxView.clicks(finishButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onBackClicked);
        // The panel is returned only when show_person_change_size is true; otherwise null is
        // returned.
        if (getIntent().getBooleanExtra("show_person_change_size", false)) {
            return view;
        }
        return null;
    }

    /**
     * Has the same effect on the panel and page as the stored value 18 in applyTextSizeSelection.
     * It also persists 18 and posts it on EventBus with code 10009 so that listeners elsewhere can
     * follow the change.
     */
    final void onSmallSizeSelected(Void aVoid) {
        smallSizeText.setTextColor(getResources().getColor(R.color.white));
        mediumSizeText.setTextColor(getResources().getColor(R.color.comment_color));
        largeSizeText.setTextColor(getResources().getColor(R.color.comment_color));
        smallSizeText.setBackground(getResources().getDrawable(R.drawable.shape_text_size_select_xiao_bg));
        mediumSizeText.setBackground(getResources().getDrawable(R.drawable.shape_text_size_zhong_namol_bg));
        largeSizeText.setBackground(getResources().getDrawable(R.drawable.shape_text_size_da_namol_bg));
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:changeSize(" + 0 + ")");

                }
            });
        }
        // Stores the value that applyTextSizeSelection later maps back to index 0.
        SpUtils.putInt(Constant.CHANEGE_TEXT_SIZE, 18);
        EventBus.getDefault().post(new EventMessage(10009, 18));
    }

    /**
     * Medium choice: highlights the middle label, calls changeSize(1), and stores and posts 20.
     */
    private void onMediumSizeSelected(Void aVoid) {
        mediumSizeText.setTextColor(getResources().getColor(R.color.white));
        smallSizeText.setTextColor(getResources().getColor(R.color.comment_color));
        largeSizeText.setTextColor(getResources().getColor(R.color.comment_color));
        smallSizeText.setBackground(getResources().getDrawable(R.drawable.shape_text_size_xiao_namol_bg));
        mediumSizeText.setBackground(getResources().getDrawable(R.drawable.shape_text_size_zhong_select_bg));
        largeSizeText.setBackground(getResources().getDrawable(R.drawable.shape_text_size_da_namol_bg));
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:changeSize(" + 1 + ")");
                }
            });
        }
        SpUtils.putInt(Constant.CHANEGE_TEXT_SIZE, 20);
        EventBus.getDefault().post(new EventMessage(10009, 20));
    }

    /**
     * Large choice: highlights the large label, calls changeSize(2), and stores and posts 21.
     */
    private void onLargeSizeSelected(Void aVoid) {
        largeSizeText.setTextColor(getResources().getColor(R.color.white));
        mediumSizeText.setTextColor(getResources().getColor(R.color.comment_color));
        smallSizeText.setTextColor(getResources().getColor(R.color.comment_color));
        smallSizeText.setBackground(getResources().getDrawable(R.drawable.shape_text_size_xiao_namol_bg));
        mediumSizeText.setBackground(getResources().getDrawable(R.drawable.shape_text_size_zhong_namol_bg));
        largeSizeText.setBackground(getResources().getDrawable(R.drawable.text_size_select_da_bg));
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:changeSize(" + 2 + ")");
                }
            });
        }
        SpUtils.putInt(Constant.CHANEGE_TEXT_SIZE, 21);
        EventBus.getDefault().post(new EventMessage(10009, 21));

    }

    /**
     * Closes without hiding the keyboard, unlike the top bar's back handler.
     */
    private void onBackClicked(Void aVoid) {
        finish();
    }

    @Override
    protected View createTopBarView() {
        // Read before the bar is built, because both the clear button's visibility and its click
        // handler depend on it.
        taskType = getIntent().getIntExtra("isNewbieTask", 0);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_person_webview, null);
        titleText = (TextView) rootView.findViewById(R.id.activity_webview_person_title_text);
        cleanText = (TextView) rootView.findViewById(R.id.activity_webview_person_topbar_right_clean);
        if (taskType != 0) {
            cleanText.setVisibility(View.VISIBLE);
        } else {
            cleanText.setVisibility(View.GONE);
        }
        // Back clicks are throttled to one per 500 ms; the handler hides the soft keyboard and
        // then finishes.
        RxView.clicks(rootView.findViewById(R.id.activity_webview_person_left_back_img)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onBackClicked((Void) o);
            }

            public void onBackClicked(Void aVoid) {
                hideKeyboard();
                finish();
            }
        });
        RxView.clicks(cleanText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onCleanClicked((Void) o);
            }

            public void onCleanClicked(Void aVoid) {
                // Each script runs only while a web view exists and is posted to it; a taskType
                // other than 1 or 2 does nothing.
                if (taskType == 1 && webView != null) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:window.clearMes()");
                        }
                    });
                } else if (taskType == 2 && webView != null) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:window.clearMyComment()");
                        }
                    });
                }
            }
        });
        return rootView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks through the web view's history; once canGoBack is false, the key goes
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            // Hides the keyboard only when the input method is active and a focused view has a
            // window token; any exception is caught and ignored.
            if (inputMethodManager.isActive() && getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    inputMethodManager.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {

        }
    }


}
