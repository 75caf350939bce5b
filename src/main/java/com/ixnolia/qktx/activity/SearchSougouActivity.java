/*
 * Runs a search screen: it reads search settings from shared preferences, shows a two-column grid
 * of hot words fetched from the network, and shows suggestion words in a popup after typing pauses
 * for one second. Submitting the text, tapping a suggestion or tapping a hot word opens
 * ADSouGouWebviewActivity with a URL plus the stored time and identification values. The fields
 * hold shared state: the current popup, the two in-flight subscribers, the refresh animator and
 * the refresh state flag. Each request cancels the one before it, so only the newest response
 * updates the screen. onCreate must read the preferences before initView, because initView uses
 * them for the hint row and the input hint.
 */
package com.ixnolia.qktx.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jakewharton.rxbinding.view.RxView;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.lib.common.utils.StringUtils;
import com.ixnolia.qktx.models.HotWordsBean;
import com.ixnolia.qktx.models.SearchAssociationBean;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.processweb.ADSouGouWebviewActivity;
import com.ixnolia.qktx.utils.BuriedPointUtils;
import com.ixnolia.qktx.view.IndexPopipWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Registers this screen with the router under this path; the static startActivity helper below
 * uses an implicit intent action instead.
 */
@Route(path = "/activity/shougou_search")
public class SearchSougouActivity extends BaseActivity implements View.OnClickListener {

    private ImageView activity_sougou_seach_topbar_left_back_img;
    private TextView activity_sougou_seach_seach_go;
    private LinearLayout activity_sougou_seach_et_relayout;
    private EditText activity_sougou_seach_edit;
    private ImageView activity_sougou_seach_clean_edit;
    private LinearLayout ll_hint;
    private TextView tv_hint;
    private TextView tv_hot_words;
    private TextView tv_refresh;
    private ImageView iv_refresh;
    private RelativeLayout rl_refresh;
    private RecyclerView recycler_sougou_seach_view;
    private RecyclerView.LayoutManager layoutManager;
    private IndexPopipWindow indexPopipWindow;

    /**
     * Zero hides the tip row; any other value shows it with the stored tip text.
     */
    private int isShowTip;
    private String tip;
    /**
     * Shown as the input hint when it is not empty.
     */
    private String defaultKeyword;
    /**
     * Used as a prefix; the URL-encoded keyword is appended to it to build the search URL.
     */
    private String searchSugUrl;
    /**
     * time and identification are not read here; they are only passed on to the web view activity
     * and the suggestion popup.
     */
    private int time;
    private int identification;

    /**
     * Spins the refresh icon while hot words load; it is ended by the hot-word response or error
     * callback.
     */
    private ObjectAnimator objectAnimator;

    /**
     * Holds the in-flight suggestion request; it is cancelled before each new request and before
     * any submit, so a late response cannot open a popup.
     */
    private NetworkSubscriber<SearchAssociationBean> searchAssociationBeanSubscriber;
    private NetworkSubscriber<HotWordsBean> hotWordsBeanNetworkSubscriber;

    /**
     * Guards the refresh button: 1 blocks further refreshes until the hot-word callback sets it
     * back to 0.
     */
    public int state;// 0空闲，1刷新中
    /**
     * Read from the intent, default 0; postBuriedPoint uses it to pick the page label for click
     * events.
     */
    public int entrytype;
    private static final int LOAD = 0;
    private static final int CLICK = 1;

    /**
     * Starts the screen through an implicit intent action string, so an activity must handle that
     * action or the call throws ActivityNotFoundException.
     */
    public static void startActivity(Context context, int entrytype) {
        Intent intent = new Intent("com.ixnolia.qktx.SearchSougouActivity");
        intent.putExtra("entrytype", entrytype);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_sougou);
        // The keys are read as they are, and each has a default for when it was never stored.
        isShowTip = SharedPreferencesMgr.getInt("IS_SHOW_TIP", 0);
        tip = SharedPreferencesMgr.getString("TIP", "");
        defaultKeyword = SharedPreferencesMgr.getString("DEFAUL_KEY_WORD", "");
        searchSugUrl = SharedPreferencesMgr.getString("SEARCH_SUG_URL", "");
        time = SharedPreferencesMgr.getInt("TIME", 0);
        identification = SharedPreferencesMgr.getInt("INDENT_INFICATION", 0);
        entrytype = getIntent().getIntExtra("entrytype", 0);
        state = 0;
        setGoneTopBar();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; getHotWords cancels any earlier request, so repeated resumes do
        // not stack requests.
        getHotWords();
        postBuriedPoint("qk_search_new_pv",LOAD);//搜索页面统计
    }

    @Override
    protected void onDestroy() {
        // Pending debounce messages are removed first, so a queued message 100 cannot start a
        // suggestion request after the screen is gone.
        myHandler.removeCallbacksAndMessages(null);
        if (searchAssociationBeanSubscriber != null && !searchAssociationBeanSubscriber.isUnsubscribed()) {
            searchAssociationBeanSubscriber.unsubscribe();
        }
        if (hotWordsBeanNetworkSubscriber != null && !hotWordsBeanNetworkSubscriber.isUnsubscribed()) {
            hotWordsBeanNetworkSubscriber.unsubscribe();
        }
        super.onDestroy();
    }

    private void initView() {
        activity_sougou_seach_topbar_left_back_img = (ImageView) findViewById(R.id.activity_sougou_seach_topbar_left_back_img);
        activity_sougou_seach_seach_go = (TextView) findViewById(R.id.activity_sougou_seach_seach_go);
        activity_sougou_seach_et_relayout = (LinearLayout) findViewById(R.id.activity_sougou_seach_et_relayout);
        activity_sougou_seach_edit = (EditText) findViewById(R.id.activity_sougou_seach_edit);
        activity_sougou_seach_clean_edit = (ImageView) findViewById(R.id.activity_sougou_seach_clean_edit);
        ll_hint = (LinearLayout) findViewById(R.id.ll_hint);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        tv_hot_words = (TextView) findViewById(R.id.tv_hot_words);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
        rl_refresh = (RelativeLayout) findViewById(R.id.rl_refresh);
        recycler_sougou_seach_view = (RecyclerView) findViewById(R.id.recycler_sougou_seach_view);
        //加载RecyclerView
        layoutManager = new GridLayoutManager(this, 2);
        recycler_sougou_seach_view.setLayoutManager(layoutManager);
        //关闭滑动到底部和顶部出现的阴影
        recycler_sougou_seach_view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        activity_sougou_seach_topbar_left_back_img.setOnClickListener(this);
        activity_sougou_seach_clean_edit.setOnClickListener(this);
        rl_refresh.setOnClickListener(this);
        if (isShowTip == 0) {
            ll_hint.setVisibility(View.GONE);
        } else {
            ll_hint.setVisibility(View.VISIBLE);
            tv_hint.setText(tip);
        }
        // Falls back to a fixed hint when no default keyword is stored.
        if (!StringUtils.isEmpty(defaultKeyword)) {
            activity_sougou_seach_edit.setHint(defaultKeyword);
        } else {
            activity_sougou_seach_edit.setHint("请输入关键文字");
        }
        activity_sougou_seach_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Debounce: every edit removes the pending message 100 and, if the text is not
                // empty, posts a new one 1000 ms later. For example, typing "a", "ab" and "abc"
                // within one second sends only "abc". Emptying the text hides the clear button and
                // cancels the pending request, but does not dismiss an open popup.
                myHandler.removeMessages(100);
                if (TextUtils.isEmpty(editable.toString())) {
                    activity_sougou_seach_clean_edit.setVisibility(View.GONE);
                } else {
                    activity_sougou_seach_clean_edit.setVisibility(View.VISIBLE);
                    Message message = new Message();
                    message.what = 100;
                    // The text is captured now, so the handler requests suggestions for the text
                    // as it was when the timer started.
                    message.obj = editable.toString();
                    myHandler.sendMessageDelayed(message, 1000);
                }
            }
        });
        activity_sougou_seach_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //发送内容
                    if (indexPopipWindow != null) {
                        if (indexPopipWindow.isShowing()) {
                            indexPopipWindow.dismiss();
                        }
                        indexPopipWindow = null;
                    }
                    // The pending debounce and any in-flight suggestion request are cancelled so
                    // no popup appears after the search has started.
                    myHandler.removeMessages(100);
                    if (searchAssociationBeanSubscriber != null) {
                        if (!searchAssociationBeanSubscriber.isUnsubscribed()) {
                            searchAssociationBeanSubscriber.unsubscribe();
                        }
                        searchAssociationBeanSubscriber = null;
                    }
                    // Whitespace-only input counts as empty; the toast is shown and true is
                    // returned, so the action is still consumed.
                    String keyText = activity_sougou_seach_edit.getText().toString().trim();
                    if (StringUtils.isEmpty(keyText)) {
                        Toast.makeText(SearchSougouActivity.this, "输入内容为空", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    // Built the same way as in the search button handler below.
                    String url = searchSugUrl + StringUtils.getURLEncoderString(keyText);
                    ADSouGouWebviewActivity.startActivity(SearchSougouActivity.this, url, time, identification);

                    postBuriedPoint("qk_search_kwd_ck",CLICK);//搜索框输入关键字/联想词/热词点击
                    return true;
                }
                return false;
            }
        });
        //搜索
        RxView.clicks(activity_sougou_seach_seach_go)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    //点击搜索
                    if (indexPopipWindow != null) {
                        if (indexPopipWindow.isShowing()) {
                            indexPopipWindow.dismiss();
                        }
                        indexPopipWindow = null;
                    }
                    myHandler.removeMessages(100);
                    if (searchAssociationBeanSubscriber != null) {
                        if (!searchAssociationBeanSubscriber.isUnsubscribed()) {
                            searchAssociationBeanSubscriber.unsubscribe();
                        }
                        searchAssociationBeanSubscriber = null;
                    }
                    // Same flow as the keyboard search action; the click stream above uses
                    // throttleFirst, so taps within one second of the first are dropped, and
                    // errors are only printed.
                    String inputKeys = activity_sougou_seach_edit.getText().toString().trim();
                    if (StringUtils.isEmpty(inputKeys)) {
                        Toast.makeText(SearchSougouActivity.this, "输入内容为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String url = searchSugUrl + StringUtils.getURLEncoderString(inputKeys);
                    ADSouGouWebviewActivity.startActivity(SearchSougouActivity.this, url, time, identification);

                    postBuriedPoint("qk_search_kwd_ck",CLICK);//搜索框输入关键字/联想词/热词点击

                }, Throwable::printStackTrace);

    }

    @Override
    public void onClick(View view) {
        // Handles the three views registered in initView.
        switch (view.getId()) {
            case R.id.activity_sougou_seach_topbar_left_back_img:
                //关闭返回
                finish();
                break;
            case R.id.activity_sougou_seach_clean_edit:
                //清空输入框
                activity_sougou_seach_edit.setText("");
                break;
            case R.id.rl_refresh:
                //换一批
                if (state == 0) {
                    state = 1;
                    // Both branches build the same animator: an endless 500 ms linear rotation
                    // from 0 to 360 degrees. An old animator is ended first so two rotations never
                    // run on the icon at once.
                    if (objectAnimator != null) {
                        objectAnimator.end();
                        objectAnimator = null;
                        objectAnimator = ObjectAnimator.
                                ofFloat(iv_refresh, "rotation", 0f, 360f);
                        objectAnimator.setDuration(500);
                        objectAnimator.setInterpolator(new LinearInterpolator());
                        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
                        objectAnimator.start();
                    } else {
                        objectAnimator = ObjectAnimator.
                                ofFloat(iv_refresh, "rotation", 0f, 360f);
                        objectAnimator.setDuration(500);
                        objectAnimator.setInterpolator(new LinearInterpolator());
                        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
                        objectAnimator.start();
                    }
                    // The hot-word callback stops the animation and sets state back to 0.
                    getHotWords();
                }

                postBuriedPoint("qk_search_refresh_ck",CLICK);//热词刷新按钮点击
                break;
        }
    }

    //热词
    private void getHotWords() {
        // The earlier request is cancelled so a slower old response cannot replace the grid or
        // reset state early.
        if (hotWordsBeanNetworkSubscriber != null) {
            if (!hotWordsBeanNetworkSubscriber.isUnsubscribed()) {
                hotWordsBeanNetworkSubscriber.unsubscribe();
            }
            hotWordsBeanNetworkSubscriber = null;
        }
        hotWordsBeanNetworkSubscriber = new NetworkSubscriber<HotWordsBean>() {
            @Override
            public void onNext(HotWordsBean hotWordsBean) {
                // Any exception while building the list, such as null data, is swallowed; finally
                // still stops the animator and resets state, so the refresh button keeps working.
                try {
                    super.onNext(hotWordsBean);
                    Log.e("adsreport", hotWordsBean.mes + "");
                    List<HotWordClass> list = new ArrayList<HotWordClass>();
                    // Each item's keyword, URL and tag are copied into a HotWordClass, and each
                    // response gets a new adapter.
                    for (int i = 0; i < hotWordsBean.getData().size(); i++) {
                        HotWordClass hotWordClass = new HotWordClass();
                        hotWordClass.hotWord = hotWordsBean.getData().get(i).getKwd();
                        hotWordClass.url = hotWordsBean.getData().get(i).getUrl();
                        hotWordClass.tag = hotWordsBean.getData().get(i).getTag();
                        list.add(hotWordClass);
                    }
                    RecyclerViewAdapter adapter = new RecyclerViewAdapter(list);
                    recycler_sougou_seach_view.setAdapter(adapter);
                } catch (Exception e) {

                } finally {
                    // On KITKAT and later the ended animator is kept; below KITKAT it is also set
                    // to null. Either way the next refresh builds a new one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (objectAnimator != null) {
                            objectAnimator.end();
                        }
                    } else {
                        if (objectAnimator != null) {
                            objectAnimator.end();
                            objectAnimator = null;
                        }
                    }
                    state = 0;
                }
            }

            @Override
            public void onError(Throwable error) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (objectAnimator != null) {
                        objectAnimator.end();
                    }
                } else {
                    if (objectAnimator != null) {
                        objectAnimator.end();
                        objectAnimator = null;
                    }
                }
                state = 0;
            }
        };
        String token = UserStore.get().getUserToken();//用户token
        HttpClient.getInstance().hotWords(token, hotWordsBeanNetworkSubscriber);
    }

    /**
     * key is the debounced text; the popup is anchored under the input row and gets key, time and
     * identification.
     */
    private void getHintData(final String key) {
        if (searchAssociationBeanSubscriber != null) {
            if (!searchAssociationBeanSubscriber.isUnsubscribed()) {
                searchAssociationBeanSubscriber.unsubscribe();
            }
            searchAssociationBeanSubscriber = null;
        }
        searchAssociationBeanSubscriber = new NetworkSubscriber<SearchAssociationBean>() {
            @Override
            public void onNext(SearchAssociationBean searchAssociationBean) {
                super.onNext(searchAssociationBean);
                Log.e("adsreport", searchAssociationBean.mes + "");
                // Any earlier popup is dismissed before each response is handled, so at most one
                // popup is open.
                if (indexPopipWindow != null) {
                    if (indexPopipWindow.isShowing()) {
                        indexPopipWindow.dismiss();
                    }
                    indexPopipWindow = null;
                }
                // Null or empty suggestion data leaves no popup open.
                if (searchAssociationBean.getData() != null &&
                        searchAssociationBean.getData().size() != 0) {
                    indexPopipWindow = new IndexPopipWindow(SearchSougouActivity.this,
                            searchAssociationBean.getData(),
                            activity_sougou_seach_et_relayout, key, time, identification, new IndexPopipWindow.IndexPopipItemClicksListener() {
                        @Override
                        public void itemClick(String url, int time, int identification) {
                            ADSouGouWebviewActivity.startActivity(SearchSougouActivity.this, url, time, identification);
                            postBuriedPoint("qk_search_kwd_ck",CLICK);//搜索框输入关键字/联想词/热词点击
                            if (indexPopipWindow.isShowing()) {
                                indexPopipWindow.dismiss();
                                indexPopipWindow = null;
                            }
                        }
                    });
                    indexPopipWindow.show();
                }
            }
        };
        String token = UserStore.get().getUserToken();//用户token
        HttpClient.getInstance().searchAssociation(token, key, searchAssociationBeanSubscriber);
    }

    /**
     * Created with no looper in a field initializer, so it uses the looper of the thread that
     * builds the activity. Only message 100 is handled: its obj is the text to look up.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    getHintData(msg.obj.toString());
                    break;
            }
        }
    };

    //热词需要
    private class HotWordClass implements MultiItemEntity {
        public String tag;
        public String hotWord;
        public String url;

        @Override
        public int getItemType() {
            return 0;
        }
    }

    //热词适配器
    private class RecyclerViewAdapter extends BaseMultiItemQuickAdapter<HotWordClass, BaseViewHolder> {
        private Context context;
        private List<Object> objectList;

        public RecyclerViewAdapter(List<HotWordClass> data) {
            super(data);
            objectList = new ArrayList<>();
            // Binds item type 0 to the hot-word row layout; any other type would have no layout.
            addItemType(0, R.layout.item_qk_hot_word);
        }

        @Override
        protected void convert(BaseViewHolder holder, HotWordClass helper) {
            // An empty keyword leaves the TextView unchanged.
            if (!StringUtils.isEmpty(helper.hotWord)) {
                TextView textView = holder.getView(R.id.tv_hot_word);
                textView.setText(helper.hotWord);
            }
            //点击热词
            RxView.clicks(holder.getView(R.id.rl_item))
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(aVoid -> {
                        // Each bind adds a one-second throttled click stream to the row. A
                        // non-empty tag is parsed as the identification, and a non-integer tag
                        // makes parseInt throw; an empty tag gives 0. The activity's time is used,
                        // not a value from the item.
                        int identification;
                        if (!StringUtils.isEmpty(helper.tag)) {
                            identification = Integer.parseInt(helper.tag);
                        } else {
                            identification = 0;
                        }
                        ADSouGouWebviewActivity.startActivity(SearchSougouActivity.this, helper.url, time, identification);
                        postBuriedPoint("qk_search_hot_kwd_ck",CLICK);//热词工具点击
                    }, Throwable::printStackTrace);
        }
    }

    /**
     * Load events always use the "mainPage" label. Click events use "mainPage" when entrytype is 0
     * and "page_task_system" otherwise; for example, a refresh tap with entrytype 1 sends
     * "qk_search_refresh_ck" labelled "page_task_system".
     */
    private void postBuriedPoint(String id, int type) {
        if(entrytype==0){
            if (type == LOAD) {
                BuriedPointUtils.onLoadEvent(this, "newSearch", id, "mainPage");
            } else {
                BuriedPointUtils.onClickEvent(this, "newSearch", id, "mainPage");
            }
        }else{
            if (type == LOAD) {
                BuriedPointUtils.onLoadEvent(this, "newSearch", id, "mainPage");
            } else {
                BuriedPointUtils.onClickEvent(this, "newSearch", id, "page_task_system");
            }
        }

    }
}
