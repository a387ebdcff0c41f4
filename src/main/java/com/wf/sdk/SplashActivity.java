/*
 * Full-screen splash that shows the drawable named game_splash, if the app has one, and then opens
 * the activity named by activityName. The runnable is posted to the main looper, after 2000 ms
 * when the image exists or at once when it does not. It loads the target class by name, starts it
 * and finishes the splash. Back presses are swallowed while the splash is up.
 */
package com.wf.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class SplashActivity extends Activity {

    /**
     * Fully qualified class name passed to Class.forName when the splash ends; it is set in
     * appendAnimation.
     */
    private String activityName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        appendAnimation();
    }

    @Override
    public void onBackPressed() {
        // The empty override keeps Back from closing the splash before the game activity is
        // launched.
        return;  //屏蔽返回键
    }


    /**
     * Shared by both branches of appendAnimation, so the image case and the no-image case leave by
     * the same path.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            startNextActivity();
        }
    };

    /**
     * 显示闪屏图片
     */
    private void appendAnimation() {
        ImageView imageView = new ImageView(this);
        Handler handler = new Handler(getMainLooper());

        // getIdentifier returns 0 when no drawable with this name exists in the app package; that
        // 0 drives both the content-view skip and the immediate launch.
        int game_splash = getResources().getIdentifier("game_splash", "drawable", getPackageName());

        //没有配置闪屏图片则直接启动游戏
        this.setContentView(imageView, game_splash);

        activityName = "{CKSDK_Game_Activity}";

        // Example: an app without game_splash gets 0 here, so the runnable is posted immediately
        // and no content view is ever set; an app with it shows the image for 2000 ms.
        if (game_splash == 0) {
            handler.post(runnable);
        } else {
            handler.postDelayed(runnable, 2000);
        }

    }

    /**
     * This overload of Activity's setContentView sets the view only for a non-zero resource id, so
     * a 0 id leaves the window empty.
     */
    private void setContentView(ImageView imageView, int resId) {
        if (resId != 0) {
            Drawable bg = this.getResources().getDrawable(resId);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageDrawable(bg);
            this.setContentView(imageView);
        }
    }

    /**
     * 设置全屏显示
     */
    private void setFullScreen() {
        // remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // hide navigation bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
            getWindow().setAttributes(params);
        }
        // From Android P, layout also extends into the display cutout area. Older versions get a
        // flag set that adds navigation-bar hiding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            final WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * 进入游戏活动
     */
    private void startNextActivity() {
        try {
            Class<?> c = Class.forName(activityName);
            Intent it = new Intent(this, c);
            startActivity(it);
            // finish runs only after startActivity succeeds. If the class cannot be loaded, the
            // trace is printed and the splash stays open, with Back blocked.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
