/*
 * Full-screen splash that plays a chain of fading images and then launches the game activity.
 * onCreate inflates the wf_splash layout and finds the wf_splash_img view. appendAnimation fades
 * in the drawable named wf_splash over 2000 ms. When each fade ends, the next numbered drawable
 * (wf_splash1, wf_splash2, and so on) is tried, and the chain stops at the first missing name. The
 * target class name is read from the string resource WF_Game_Activity.
 */
package com.wf.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public class SplashPage extends Activity {

    private static final String SPLASH_LAYOUT = "wf_splash";
    private static final String SPLASH_IMAGE = "wf_splash_img";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(this.getResources().getIdentifier(SPLASH_LAYOUT, "layout", this.getPackageName()));
        // mImage must be assigned before appendAnimation, which dereferences it; if the id is not
        // found, findViewById returns null and appendAnimation fails.
        mImage = this.findViewById(this.getResources().getIdentifier(SPLASH_IMAGE, "id", this.getPackageName()));
        appendAnimation();
    }

    ImageView mImage = null;
    private int index = 0;
    /**
     * Both names start as the layout name, so the first image shown is the drawable named
     * wf_splash, a different resource type that shares the layout's name.
     */
    private String defaultName = SPLASH_LAYOUT;
    private String imageName = SPLASH_LAYOUT;

    /**
     * 循环渐变播放闪图
     */
    private void appendAnimation() {
        AlphaAnimation mAlphaAnimation = new AlphaAnimation(0f, 1f);
        //重复模式（翻转）
        mAlphaAnimation.setRepeatMode(AlphaAnimation.REVERSE);
        //重复次数
        mAlphaAnimation.setRepeatCount(0);
        //动画时间
        mAlphaAnimation.setDuration(2000);
        //设置图片
        mImage.setBackgroundResource(this.getResources().getIdentifier(imageName, "drawable", this.getPackageName()));
        //启动动画
        mImage.setAnimation(mAlphaAnimation);
        //设置动画监听
        mAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Worked example: after wf_splash ends, index becomes 1 and wf_splash1 is looked
                // up; if it exists it plays, and if wf_splash2 is then missing, the game starts.
                // That is two images and about 4000 ms in total.
                index = index + 1;
                imageName = defaultName + index;
                int game_splash = getResources().getIdentifier(imageName, "drawable", getPackageName());
                if (game_splash != 0) {
                    appendAnimation();
                } else {
                    startGameActivity();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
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
     * 进入“WF_Game_Activity”活动
     */
    private void startGameActivity() {
        try {
            String activity = "WF_Game_Activity";
            // A missing string resource gives id 0, and getString then throws
            // Resources.NotFoundException. That is caught below, so nothing is launched and the
            // splash is not finished.
            String class_name = this.getResources().getString(this.getResources().getIdentifier(activity, "string", this.getPackageName()));
            Class<?> c = Class.forName(class_name);
            Intent it = new Intent(this, c);
            startActivity(it);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
