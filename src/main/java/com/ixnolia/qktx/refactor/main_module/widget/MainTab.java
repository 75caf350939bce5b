/*
 * Tab view holding an icon stacked above a text label, both centred horizontally in a vertical
 * chain built with a ConstraintSet. The setters return this so a tab can be configured in one
 * chained expression, and startRotata and cancelRotata spin the icon in place.
 */
package com.ixnolia.qktx.refactor.main_module.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.annotation.XmlRes;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolia.qktx.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class MainTab extends ConstraintLayout {

    private ImageView mIcon;
    private TextView mName;
    private ConstraintSet mConstraintSet;
    /**
     * Created on the first startRotata and reused afterwards.
     */
    private RotateAnimation mRotataanima ;

    public MainTab(Context context) {
        super(context);
        initTab();
    }

    private void initTab() {
        mIcon = new ImageView(getContext());
        mIcon.setId(R.id.tab_icon);
        //init name
        mName = new TextView(getContext());
        mName.setId(R.id.tab_name);
        //ad view to constraintlayout
        addView(mIcon);
        addView(mName);
        //set constraintset
        mConstraintSet = new ConstraintSet();
        mConstraintSet.constrainWidth(mIcon.getId(), LayoutParams.WRAP_CONTENT);
        mConstraintSet.constrainHeight(mIcon.getId(), LayoutParams.WRAP_CONTENT);
        mConstraintSet.constrainWidth(mName.getId(), LayoutParams.WRAP_CONTENT);
        mConstraintSet.constrainHeight(mName.getId(), LayoutParams.WRAP_CONTENT);

        mConstraintSet.centerHorizontally(mIcon.getId(), ConstraintSet.PARENT_ID);
        mConstraintSet.centerHorizontally(mName.getId(), ConstraintSet.PARENT_ID);
        // The two addToVerticalChain calls link icon and name to each other and to the parent's
        // top and bottom. Together they form one vertical chain with the icon on top.
        mConstraintSet.addToVerticalChain(mIcon.getId(), ConstraintSet.PARENT_ID, mName.getId());
        mConstraintSet.addToVerticalChain(mName.getId(), mIcon.getId(), ConstraintSet.PARENT_ID);

        mConstraintSet.applyTo(this);
    }

    public MainTab setName(@StringRes int resId) {
        mName.setText(resId);
        return this;
    }

    public MainTab setName(String name) {
        mName.setText(name);
        return this;
    }

    public MainTab setTextSize(int sizeSp) {
        mName.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return this;
    }

    /**
     * colorId names an XML color state list, which is parsed so the label colour can vary by view
     * state. On IO or XML errors the trace is printed and the colour stays as it was. The parser
     * is closed in every case.
     */
    public MainTab setTextColor(@XmlRes int colorId) {
        XmlResourceParser parser = getResources().getXml(colorId);
        try {
            mName.setTextColor(ColorStateList.createFromXml(getResources(), parser));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
        return this;
    }


    public MainTab setIcon(@DrawableRes int drawableId) {
        mIcon.setImageDrawable(getResources().getDrawable(drawableId));
        return this;
    }

    public void startRotata(){
        if(mRotataanima==null) {
            // Turns 0 to 360 degrees about the icon's centre in 800 ms, and a repeat count of -1
            // repeats it forever.
            mRotataanima = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            mRotataanima.setDuration(800);
            mRotataanima.setRepeatCount(-1);
        }
        mIcon.setAnimation(mRotataanima);
        mIcon.startAnimation(mRotataanima);
    }

    public void cancelRotata(){
        // Cancels whatever animation is attached to the icon, not only the spin, and does nothing
        // when none is.
        Animation oldAnim = mIcon.getAnimation();
        if(oldAnim!=null)
        oldAnim.cancel();
    }

}
