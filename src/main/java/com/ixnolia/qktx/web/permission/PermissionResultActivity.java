/*
 * Base activity that passes runtime permission results to registered listeners. Android delivers
 * the result to onRequestPermissionsResult, EasyPermissions sorts it into granted and denied
 * lists, and these call back onPermissionsGranted or onPermissionsDenied on this activity. Each of
 * those then notifies its own listener list in the order the listeners were added.
 */
package com.ixnolia.qktx.web.permission;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionResultActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    protected List<PermissionGrantedListener> grantedListeners;
    protected List<PermissionDeniedListener> deniedListeners;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing this as the callback lets EasyPermissions invoke onPermissionsGranted and
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The list stays null until the first listener is added, so with no registrations nothing
        // is called.
        if (grantedListeners != null) {
            for (PermissionGrantedListener listener : grantedListeners) {
                listener.onPermissionGranted(requestCode, perms);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (deniedListeners != null) {
            for (PermissionDeniedListener listener : deniedListeners) {
                listener.onPermissionDenied(requestCode, perms);
            }
        }
    }

    /**
     * Duplicates are not filtered, so a listener added twice is notified twice per result.
     */
    protected void addGrantedListener(PermissionGrantedListener grantedListener) {
        if (grantedListeners == null) {
            grantedListeners = new ArrayList<>();
        }
        grantedListeners.add(grantedListener);
    }

    protected void addDeniedListener(PermissionDeniedListener deniedListener) {
        if (deniedListeners == null) {
            deniedListeners = new ArrayList<>();
        }
        deniedListeners.add(deniedListener);
    }

    public interface PermissionGrantedListener {
        void onPermissionGranted(int requestCode, @NonNull List<String> perms);
    }
    public interface PermissionDeniedListener {
        void onPermissionDenied(int requestCode, @NonNull List<String> perms);
    }
}
