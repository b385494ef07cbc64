package com.helper.glengine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import host.ShadowGLRenderer;
import hu.appcoder.solitaire.SolitaireActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

/** Starts the game's activity as the program does and gives the engine stand-in it talks to. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    ActivityController<SolitaireActivity> controller;
    SolitaireActivity activity;
    GLRenderer renderer;
    ShadowGLRenderer engine;

    @Before
    public void startGame() {
        // setup runs create, start and resume, as the system does on launch.
        controller = Robolectric.buildActivity(SolitaireActivity.class).setup();
        activity = controller.get();
        renderer = activity.m_renderer;
        // The engine shadow records every call the renderer passes on.
        engine = Shadow.extract(renderer);
    }

    /**
     * Runs the tasks the helpers posted to the main looper.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to five seconds for another thread, such as the GL or game loop thread. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 polls of 10 ms each make five seconds. The check afterwards fails the test on
        // timeout.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++)
            Thread.sleep(10);
        assertTrue(condition.getAsBoolean());
    }
}
