/*
 * Builds a horizontal row of one-character EditText boxes and joins their contents into a single
 * code string. The constructor reads the box count, sizes, spacing, backgrounds and input type
 * from styled attributes, then initViews creates the boxes, gives each one shared TextWatcher and
 * key listener, and focuses the first box. Every non-empty edit moves focus to the first empty box
 * and then calls checkAndCommit, which calls the Listener only when all boxes are filled.
 * Backspace on an empty box clears the previous box and moves focus back to it. onMeasure and
 * onLayout size and place the boxes from the first child's measured size.
 */
package com.ixnolia.qktx.view.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.utils.KeyBoardUtil;
import com.ixnolia.qktx.utils.Logger;

public class VerificationCodeMsg extends LinearLayout implements View.OnFocusChangeListener {

    private static final String TAG = "VerificationCodeInput";

    private static final String TYPE_NUMBER = "number";
    private static final String TYPE_TEXT = "text";
    private static final String TYPE_PHONE = "phone";
    private static final String TYPE_PASSWORD = "password";

    private Context context;
    /**
     * The box count defaults to 4 when the attribute is missing. It sets how many children
     * initViews creates, how many boxes checkAndCommit reads, and the multiplier for the width in
     * onMeasure.
     */
    private int  box = 4;//盒子个数，默认四个
    /**
     * typedArray.getDimension returns pixels, so these 120 defaults are used as raw pixel sizes in
     * each child's LayoutParams.
     */
    private int  boxWidth = 120;//盒子宽度
    private int  boxHeight = 120;//盒子高度
    /**
     * These 14 defaults never take effect, because the constructor replaces them with 0 when the
     * attribute is missing.
     */
    private int  childHPadding = 14;//盒子水平间距
    private int  childVPadding = 14;//盒子垂直间距
    private String inputType = TYPE_PASSWORD;//输入类型，默认密码
    private Drawable boxBgFocus = null;//输入框获得焦点背景
    private Drawable boxBgNormal = null;//输入框正常背景
    private boolean focus = false;//是否获取焦点
    private Listener listener;

    public VerificationCodeMsg(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        //获取自定义属性，将这些属性映射做对应
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.vericationCodeInput);
        // Attributes are read by position in the vericationCodeInput styleable array, so these
        // indices must follow the order in which its attributes are declared.
        this.box = typedArray.getInt(0, box);
        this.childHPadding = (int) typedArray.getDimension(4, 0);
        this.childVPadding = (int) typedArray.getDimension(9, 0);
        this.boxBgFocus = typedArray.getDrawable(1);
        this.boxBgNormal = typedArray.getDrawable(2);
        // When the attribute is absent, the password default is kept.
        this.inputType = typedArray.hasValue(11) ? typedArray.getString(11) : inputType;
        this.boxWidth = (int) typedArray.getDimension(10, boxWidth);
        this.boxHeight = (int) typedArray.getDimension(5, boxHeight);
        // The TypedArray is recycled only after every value has been read; it must not be touched
        // after this call.
        typedArray.recycle();

        //初始化views
        initViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void initViews(){
        //监听何时进行提交
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only non-empty text moves focus and commits. When backFocus clears a box, this
                // watcher runs with empty text and does nothing, so focus stays where backFocus
                // put it.
                if(editable.length() != 0){
                    focus();//输入框获取焦点
                    checkAndCommit();
                }
            }
        };

        //退格键
        View.OnKeyListener onKeyListener = new View.OnKeyListener() {
            @Override
            public synchronized boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_DEL){
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return false;
                    }
                    EditText editText = (EditText) v;
                    if(!TextUtils.isEmpty(editText.getText())){
                        return false;
                    }
                    backFocus(editText);
                }
                return false;
            }
        };

        //循环，动态添加子view
        for(int i = 0;i < box;i++){
            EditText editText = new EditText(getContext());
            LayoutParams params = new LayoutParams(boxWidth,boxHeight);
            //上下左右的间距
            params.bottomMargin = childVPadding;
            params.topMargin = childVPadding;
            params.leftMargin = childHPadding;
            params.rightMargin = childHPadding;
            params.gravity = Gravity.CENTER;
            editText.setOnKeyListener(onKeyListener);
            setBg(editText,false);
            editText.setTextColor(Color.BLACK);
            editText.setLayoutParams(params);
            //居中
            editText.setGravity(Gravity.CENTER);
            //最大长度
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            //输入类型
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
            // Phone is set first as the fallback. The password type keeps phone input and only
            // masks the characters shown, and an unrecognized type string also stays phone.
            if(TYPE_NUMBER.equals(inputType)){
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            else if(TYPE_PASSWORD.equals(inputType)){
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            else if(TYPE_TEXT.equals(inputType)){
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            else if(TYPE_PHONE.equals(inputType)){
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
            }
            // Each id equals the child's index, from 0 to box-1. backFocus relies on this to find
            // the previous box with getChildAt(id - 1).
            editText.setId(i);
            editText.setEms(1);
            //监听输入
            editText.addTextChangedListener(textWatcher);
            // Inserting at index i keeps child order the same as id order, which focus, backFocus
            // and onLayout all depend on.
            addView(editText, i);
            editText.setOnFocusChangeListener(this);
        }
        //获取第一个子view，并设置获得焦点
        getChildAt(0).requestFocus();
        setBg((EditText)getChildAt(0),true);
        // The keyboard is requested 100 ms later through a Handler posted on the current looper,
        // so the call runs after construction has finished.
        new Handler().postDelayed(() -> KeyBoardUtil.showSoftInputFromWindow(getContext(), (EditText) getChildAt(0), true), 100);
    }

    /**
     * 输入框获取焦点
     * */
    private void backFocus(EditText editText){
        int count = getChildCount();//获取子view之和
        int currentId = editText.getId();//当前控件id
        // The first box has no previous box, so its own text is cleared and it is drawn with the
        // normal background while keeping focus.
        if(currentId == 0){
            editText.setText("");
            setBg(editText,false);
            return;
        }
        // For example, backspace on the empty box with id 2 highlights box 1, focuses it and
        // clears it. Clearing fires the watcher with empty text, which changes nothing.
        EditText finalEditText = (EditText) getChildAt(currentId - 1);//上一个控件
        setBg(finalEditText,true);//设置背景
        finalEditText.requestFocus();//输入框获得焦点
        finalEditText.setText("");//清空
        finalEditText.setSelection(finalEditText.getText().length());//光标重置
    }

    /**
     * 输入框获取焦点
     * */
    private void focus(){
        int count = getChildCount();//获取子view之和
        // Boxes are walked left to right: filled ones get the normal background, and the first
        // empty one gets the highlight and focus. When all boxes are full, none is focused here,
        // and with a listener set checkAndCommit then focuses the last box.
        for(int i = 0;i < count; i++){
            EditText editText = (EditText) getChildAt(i);//通过遍历循环，获取焦点
            if(editText.getText().length() < 1){
                setBg(editText,true);
                editText.requestFocus();
                break;
            }else{
                setBg(editText, false);
            }
        }
    }

    /**
     * 设置背景
     * @param  editText 控件
     * @param  focus 控件是否获得焦点
     * */
    private void setBg(EditText editText,boolean focus){
        // If the drawable for the requested state was not supplied, the background is left
        // unchanged, so the box keeps whatever background it had last.
        if(boxBgNormal != null && !focus){
            // 正常状态
            editText.setBackground(boxBgNormal);
        }
        else if(boxBgFocus != null && focus){
            // 高亮状态
            editText.setBackground(boxBgFocus);
            //重置光标位置
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * 检查并提交
     * */
    private void checkAndCommit(){
        StringBuilder sb = new StringBuilder();
        boolean commit = true;
        // For example, with four boxes holding 1, 2, 3 and nothing, the loop stops at index 3 and
        // nothing is reported. With 1, 2, 3 and 4, the listener receives "1234".
        for(int i = 0;i < box;i++){
            EditText editText = (EditText) getChildAt(i);
            String text = editText.getText().toString();
            if(text.length() == 0){
                commit = false;
                break;
            }
            sb.append(text);
        }
        Log.d(TAG,"checkAndCommit:" + sb.toString());
        // The code is reported each time an edit leaves every box filled, so deleting a character
        // and typing it again reports the full code a second time.
        if(commit && listener != null){
            listener.onComplete(sb.toString());
            // Focus goes to the last box.
            getChildAt(box - 1).requestFocus();
        }
    }



    /**
     * 设置是否可以编辑
     * */
    @Override
    public void setEnabled(boolean enabled) {
        // super.setEnabled is not called, so only the boxes change and this layout's own enabled
        // flag keeps its value.
        int count = getChildCount();//获取子view的个数
        for(int i = 0; i < count; i++){
            getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * 对外的接口方法
     * */
    public void setOnCompleteListener(Listener listener){
        this.listener = listener;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Builds LinearLayout.LayoutParams from XML attributes for children declared in a layout
        // file.
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * 测量该布局的大小，即自身大小
     * */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d(getClass().getName(), "onMeasure");
        //循环测量
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        //设置自身需要的高度和宽度，wrap_content(自适应)，只需要设置为内容所占的实际长和宽
        if(count > 0){
            View child = getChildAt(0);
            int height = child.getMeasuredHeight();//获取高度
            int width = child.getMeasuredWidth();//获取宽度
            height += childVPadding *2;//添加子元素垂直间距
            width += childHPadding;//添加子元素水平间距
            width = width * box + childHPadding;//计算所有子元素宽度
            setMeasuredDimension(resolveSize(width, widthMeasureSpec),resolveSize(height, heightMeasureSpec));
        }
    }

    /**
     * 为该布局的子元素设置相应的大小和位置
     * */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d(getClass().getName(), "onLayout");
        //循环设置子view的大小和位置
        final int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            child.setVisibility(View.VISIBLE);
            //获取在onMeasure中计算的宽高
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // The margins in LayoutParams are ignored here, and spacing is added only between
            // boxes, so the first box starts at x 0. For example, with 120-pixel boxes and
            // 14-pixel spacing, box 2 starts at (120+14)*2 = 268.
            int left = (width + childHPadding) * i;
            int top = childVPadding;
            child.layout(left, top, left + width, top +height);
        }
    }

    /**
     * 焦点监听器
     * */
    @Override
    public void onFocusChange(View view, boolean b) {
        // Every box is registered with this listener in initViews, so the highlighted background
        // follows whichever box holds focus.
        setBg((EditText) view,b);
        Logger.e("req", b + "");
    }

    /**
     * onComplete receives the characters of all boxes joined in order.
     */
    public interface Listener{
        void onComplete(String code);
    }


}
