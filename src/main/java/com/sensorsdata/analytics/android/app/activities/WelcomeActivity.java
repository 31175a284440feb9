/*
 * Shows a fading splash screen and then routes the user onward. initView finishes at once if the
 * activity was brought to the front of an existing task; otherwise it fades the root view in. When
 * the fade starts, a logged-in user with a cached server URL gets the API base URL switched to it,
 * and in every other case all cache is cleared. When the fade ends, the user goes to a main screen
 * or to login and the splash finishes. For a logged-in user, initData also fetches the version and
 * starts AfterLoginService on success.
 */
package com.sensorsdata.analytics.android.app.activities;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import butterknife.BindView;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.base.BaseActivity;
import com.sensorsdata.analytics.android.app.biz.CacheManager;
import com.sensorsdata.analytics.android.app.biz.UserManager;
import com.sensorsdata.analytics.android.app.network.ServiceGenerator;
import com.sensorsdata.analytics.android.app.service.AfterLoginService;
import com.sensorsdata.analytics.android.app.utils.DeviceUtil;
import com.sensorsdata.analytics.android.app.utils.VersionUtils;

public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.rootView)
    ViewGroup mRootView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initData() {
        if (UserManager.getInstance().isLogin(this)) {
            // The error callback is empty, so if the version fetch fails AfterLoginService is
            // simply not started.
            VersionUtils.getInstance().getVersion(getApplicationContext(), new VersionUtils.VersionCallback() {
                @Override
                public void success() {
                    Intent intent = new Intent(getApplicationContext(), AfterLoginService.class);
                    startService(intent);
                }

                @Override
                public void error(String errorMessage) {
                }
            });
        }
    }

    @Override
    protected void initView() {
        //如果启动页是被带到前台的（FLAG_ACTIVITY_BROUGHT_TO_FRONT），则结束当前 Activity
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            // Returning skips the animation, whose end callback would otherwise open another main
            // or login screen.
            return;
        }
        setTitle(R.string.login_welcome_use_sa);
        // Alpha runs from 0 (transparent) to 1 (opaque) over 1500 ms, and the rest of the flow is
        // driven by this animation's callbacks.
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(1500);
        mRootView.startAnimation(animation);
        // Attaching the listener after startAnimation still works because the animation only
        // begins when the view next draws.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (UserManager.getInstance().isLogin(WelcomeActivity.this)) {
                    String serverUrl = CacheManager.getInstance().getServerUrl();
                    // A logged-in user with no cached server URL is handled like a logged-out one:
                    // all cache is cleared.
                    if (serverUrl != null) {
                        ServiceGenerator.getInstance().changeApiBaseUrl(serverUrl);
                    } else {
                        CacheManager.getInstance().clearAllCache(getApplicationContext());
                    }

                } else {
                    CacheManager.getInstance().clearAllCache(getApplicationContext());
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Login state is read again here instead of reusing the check from the start
                // callback; which main screen opens depends on VersionUtils.isBiggerThan255.
                if (UserManager.getInstance().isLogin(getApplicationContext())) {
                    if (VersionUtils.isBiggerThan255()) {
                        startActivity(new Intent(WelcomeActivity.this, MainActivity255.class));
                    } else {
                        MainActivity.startActivity(WelcomeActivity.this);
                    }

                } else {
                    LoginActivity.startActivity(WelcomeActivity.this);
                }
                // The rooted-or-emulator warning is only a short toast shown after navigation has
                // started; it does not stop the flow.
                if (DeviceUtil.isDeviceRoot() || DeviceUtil.isEmulator(WelcomeActivity.this)) {
                    Toast.makeText(WelcomeActivity.this, "非安全环境，请注意数据安全。", Toast.LENGTH_SHORT).show();

                }
                // Finishing removes the splash, so BACK from the next screen does not return to
                // it.
                finish();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }
}
