/*
 * Checks that the app runs under its own application class and that the launcher's splash shows
 * the drawable for the current orientation on white, in full screen, then calls onJHSplashFinish
 * exactly once, two seconds after creation. Launcher records when it was created and counts finish
 * calls. assertSplash builds one activity through setup, checks the splash views, then steps the
 * main looper's clock to 1 ms short of the two seconds and then to the mark itself.
 */
package com.privevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class JHSplashActivityTest {
    /**
     * createdAt is taken before super.onCreate, so the two seconds are measured from a time no
     * later than anything the splash schedules while it is created.
     */
    public static class Launcher extends JHSplashActivity {
        long createdAt;
        int finished;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            createdAt = SystemClock.uptimeMillis();
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onJHSplashFinish() {
            finished++;
        }
    }

    @Test
    public void appStartsWithItsApplicationClass() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SHSdkApplication);
    }

    @Test
    public void portraitShowsItsSplashThenFinishesTwoSecondsLater() {
        assertSplash("splash_portrait");
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsItsSplashThenFinishesTwoSecondsLater() {
        assertSplash("splash_landscape");
    }

    private static void assertSplash(String drawable) {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The splash is the first child of the content frame, and its first child is the ImageView
        // holding the picture.
        ViewGroup splash = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        int id = launcher.getResources().getIdentifier(drawable, "drawable", launcher.getPackageName());
        // getIdentifier gives 0 when no drawable has that name, so this keeps the next check from
        // passing on two zeros.
        assertNotEquals(0, id);
        assertEquals(id, shadowOf(((ImageView) splash.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(Color.WHITE, ((ColorDrawable) splash.getBackground()).getColor());
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // idleFor moves the paused main looper's clock forward. Created at 100 and now 150, it
        // advances 100 + 1999 - 150 = 1949 ms to 2099, so finish must not have run yet; the next 1
        // ms reaches 2100 and it must run once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(launcher.createdAt + 1999 - SystemClock.uptimeMillis()));
        assertEquals(0, launcher.finished);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, launcher.finished);
    }
}
