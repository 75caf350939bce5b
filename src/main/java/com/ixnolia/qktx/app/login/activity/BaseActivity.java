/*
 * Hosts a stack of login fragments in one container and lets each fragment drive navigation
 * through a shared callback object. addFragment puts a fragment on the back stack and hands it
 * fragmentLifeRequest, through which it can add another fragment, step back or close the activity.
 * The back key and doGoBack both pop one fragment, or finish the activity when one or none is
 * left, and hide the soft keyboard using whatever view a subclass returns from getView. Permission
 * results are passed on to EasyPermissions with an AlicomAuthManager object as the receiver.
 */
package com.ixnolia.qktx.app.login.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixnolia.qktx.app.login.R;
import com.ixnolia.qktx.app.login.manager.AlicomAuthManager;
import com.ixnolia.qktx.app.login.manager.IFragmentLifeRequest;
import com.ixnolia.qktx.app.login.manager.IFragmentLifeRequester;

import pub.devrel.easypermissions.EasyPermissions;

public class BaseActivity extends FragmentActivity {

    private FragmentManager fragmentManager;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager is cached here, so a subclass must call super.onCreate before it calls
        // addFragment.
        init();
    }

    private void init() {
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // This counts fragments attached to the manager, not back stack entries. Back is
            // consumed in both branches: with only the first fragment attached (count 1) the
            // activity closes instead of popping that fragment and leaving the container empty;
            // with two attached, doGoBack pops one.
            if (getSupportFragmentManager().getFragments().size() <= 1) {
                BaseActivity.this.finish();
                return true;
            }
            doGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared by every fragment that implements IFragmentLifeRequester; replace adds the new
     * fragment on top rather than removing the current one.
     */
    IFragmentLifeRequest fragmentLifeRequest = new IFragmentLifeRequest() {
        @Override
        public void replace(Fragment fragment) {
            addFragment(fragment);
        }

        @Override
        public void goBack() {
            BaseActivity.this.doGoBack();
        }

        @Override
        public void onFinish() {
            BaseActivity.this.finish();
        }
    };

    protected void addFragment(Fragment fragment) {
        // commit runs the transaction later, so the request set below is already in place when the
        // fragment's onCreateView passes it to its presenter.
        fragmentManager.beginTransaction().add(R.id.login_activity_framelayout, fragment).addToBackStack(null).commit();
        if (fragment instanceof IFragmentLifeRequester) {
            ((IFragmentLifeRequester) fragment).setFragmentLifeRequest(fragmentLifeRequest);
        }
    }

    /**
     * 进入上一层
     */
    protected void doGoBack() {
        hintKeyBoard();
        if (getSupportFragmentManager().getFragments().size() <= 1) {
            BaseActivity.this.finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets EasyPermissions report the outcome to the object returned by
        // AlicomAuthManager.get(this).
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, AlicomAuthManager.get(this));
    }

    @Override
    public void finish() {
        super.finish();
        // finish only asks for the activity to close, so the view from getView is still attached
        // and its window token is still usable here.
        hintKeyBoard();
    }

    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //view不为空且已挂到window上
        if (getView() != null && getView().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    /**
     * Returns null here, so hintKeyBoard does nothing unless a subclass returns a view attached to
     * its window.
     */
    protected View getView() {
        return null;
    }
}
