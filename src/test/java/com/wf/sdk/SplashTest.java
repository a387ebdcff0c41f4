/*
 * Drives both splash screens under Robolectric and checks that each ends by starting the game
 * activity and finishing itself. SplashActivity's timing is checked by advancing the main looper's
 * clock, so no real waiting happens. SplashPage's check runs the looper until idle, then reads the
 * image background and the started intent.
 */
package com.wf.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** SplashActivity (as the build's packager step compiles it) and SplashPage each end in the game activity. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Class name both splash screens must target; each test compares it with the started intent's
     * component.
     */
    private static final String GAME = "com.example.game.GameActivity";

    @Test
    public void splashActivityShowsGameSplashForTwoSecondsThenOpensTheGame() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView image = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        // getCreatedFromResId tells which drawable resource the image came from, so this pins
        // game_splash rather than any image.
        assertEquals(R.drawable.game_splash, shadowOf(image.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        // At 1900 ms the delayed start must not have run yet; the next 100 ms reach the 2000 ms
        // mark, so a delay even slightly over two seconds fails the following asserts.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // getNextStartedActivity removes the intent it returns, so a second call would give null.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GAME, next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashPageShowsWfSplashThenOpensWfGameActivity() {
        Activity page = Robolectric.buildActivity(SplashPage.class).setup().get();
        // Robolectric draws no frames, so the fade ends at once; the chain stops at the missing wf_splash1
        shadowOf(Looper.getMainLooper()).idle();
        View image = page.findViewById(R.id.wf_splash_img);
        assertEquals(R.drawable.wf_splash, shadowOf(image.getBackground()).getCreatedFromResId());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(GAME, next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
