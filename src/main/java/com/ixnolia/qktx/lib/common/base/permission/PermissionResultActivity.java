/*
 * Routes runtime permission results through EasyPermissions and passes each granted or denied
 * outcome on to listeners that subclasses register. The framework calls
 * onRequestPermissionsResult, which hands the arrays to EasyPermissions with this activity as the
 * callback. EasyPermissions then calls onPermissionsGranted or onPermissionsDenied, and each of
 * those forwards the request code and permission list to its registered listeners in the order
 * they were added. Both listener lists start as null and are only created on the first
 * registration.
 */
package com.ixnolia.qktx.lib.common.base.permission;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @Description: 用于处理权限回调
 */
public class PermissionResultActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    protected List<OnPermissionsGranted> mPermissionGrantedListeners;

    protected List<OnPermissionsDenied> mPermissionDeniedListeners;

    /**
     * 权限请求结果回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing this as the receiver is what makes EasyPermissions call back into
        // onPermissionsGranted and onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // A null list means no granted listener was ever added, so the result is dropped.
        if (mPermissionGrantedListeners!=null) {
            for (OnPermissionsGranted listener:mPermissionGrantedListeners) {
                listener.onPermissionsGranted(requestCode, perms);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (mPermissionDeniedListeners!=null) {
            for (OnPermissionsDenied denied:mPermissionDeniedListeners) {
                denied.onPermissionsDenied(requestCode, perms);
            }
        }
    }

    /**
     * Listeners are never removed and duplicates are kept, so adding the same listener twice
     * notifies it twice.
     */
    protected void addPermissionGrantedListener(OnPermissionsGranted grantedListener) {
        if (mPermissionGrantedListeners==null) {
            mPermissionGrantedListeners = new ArrayList<>();
        }
        mPermissionGrantedListeners.add(grantedListener);
    }

    protected void addPermissionDeniedListener(OnPermissionsDenied deniedListener) {
        if (this.mPermissionDeniedListeners==null) {
            mPermissionDeniedListeners = new ArrayList<>();
        }
        mPermissionDeniedListeners.add(deniedListener);
    }

    public interface OnPermissionsGranted {

        /**
         * Requested permissions granted.
         *
         * @param requestCode : request code of granted permissions.
         * @param perms       : granted permissions.
         */
        void onPermissionsGranted(int requestCode, @NonNull List<String> perms);
    }

    public interface OnPermissionsDenied {

        /**
         * Requested permissions denied.
         *
         * @param requestCode : request code of denied permissions.
         * @param perms       : denied permissions.
         */
        void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
    }

}
