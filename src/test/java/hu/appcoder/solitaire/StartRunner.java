/*
 * Runs the started game through one surface creation, one size change at the display size, and
 * five frames spaced 16 ms apart on the main looper. It then prints the engine's window size,
 * update count, total update time and render count, and asserts nothing.
 */
package hu.appcoder.solitaire;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.DisplayMetrics;

import host.ShadowGLRenderer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

/**
 * Starts the game under Robolectric, plays the GL thread's part that Robolectric lacks, and prints
 * what the engine stand-in received.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {

    @Test
    public void start() {
        SolitaireActivity activity = Robolectric.buildActivity(SolitaireActivity.class).setup().get();
        ShadowGLRenderer engine = Shadow.extract(activity.m_renderer);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();

        activity.m_renderer.onSurfaceCreated(null, null);
        activity.m_renderer.onSurfaceChanged(null, metrics.widthPixels, metrics.heightPixels);
        // Each frame follows 16 ms of looper time, so five frames give an update time near 5 ×
        // 0.016 = 0.08 s.
        for (int frame = 0; frame < 5; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.m_renderer.onDrawFrame(null);
        }

        System.out.printf("engine window %dx%d, %d updates over %.3f s, %d renders%n",
                engine.width, engine.height, engine.updates, engine.updateTime, engine.renders);
    }
}
