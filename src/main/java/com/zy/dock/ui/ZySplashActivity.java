/*
 * Runs a launch screen that shows a splash ad. onCreate registers the activity with ZyBaseAgent,
 * then takes one of three paths: it shows the splash through SplashManager when all permissions
 * are held and ZyADSplash is ready, finishes when not ready, or asks for permissions first. After
 * the permission dialog, the splash is shown only if it has not been shown already; otherwise the
 * activity finishes. onResume registers the activity with ZyBaseAgent.cacheActivity again each
 * time it comes back to the foreground.
 */
package com.zy.dock.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.zy.common.ZyBaseAgent;
import com.zy.common.ad.manager.SplashManager;
import com.zy.common.utils.PermissionUtil;
import com.zy.dock.external.ZyADSplash;

public class ZySplashActivity extends Activity {
    /**
     * Set only when onCreate requests the splash. onRequestPermissionsResult reads it so the same
     * splash is not shown a second time.
     */
    private boolean splashShown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZyBaseAgent.cacheActivity(this);
        ZyBaseAgent.onCreate(this);
        if (PermissionUtil.hasAll(this)) {
            if (ZyADSplash.isReady(this)) {
                splashShown = true;
                SplashManager.show(0);
            } else {
                finish();
            }
        } else {
            PermissionUtil.request(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks Back and Home as handled, so the default Back behaviour of
        // finishing the activity does not run. Every other key goes to the normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZyBaseAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code PermissionUtil.CODE is handled; any other result leaves the activity open.
        if (PermissionUtil.CODE == requestCode) {
            // Reached whatever the user chose in the dialog. The grant results are not inspected,
            // so the splash shows whenever ZyADSplash is ready and has not been shown yet.
            if (!splashShown && ZyADSplash.isReady(this)) {
                SplashManager.show(0);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZyBaseAgent.cacheActivity(this);
    }
}
