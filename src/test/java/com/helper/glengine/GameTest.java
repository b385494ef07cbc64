/*
 * Drives the engine bridge through a started SolitaireActivity: the render callbacks, the
 * fixed-rate loop thread, pause and resume, input and sensor forwarding, the text entry dialog and
 * device queries. The GL callbacks are called by hand. Work the helpers post to the main looper
 * runs on idle(), and work on other threads is polled with waitFor. The engine fields read in the
 * asserts count or record the renderer's calls into it.
 */
package com.helper.glengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

public class GameTest extends GameTestBase {

    @Test
    public void startJoinsHelpersAndRenderLoopInitsOnce() {
        // Starting the activity is enough to register it with both static helpers.
        assertSame(activity, COpenGLHelper.s_context);
        assertSame(activity, GooglePlayServicesHelper.s_activity);

        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 480, 800);
        // Two size changes give one init and one window-change call, but the engine holds the
        // later width, 800.
        renderer.onSurfaceChanged(null, 800, 480);
        assertEquals(1, engine.inits);
        assertEquals(1, engine.windowChanges);
        assertEquals(800, engine.width);

        // 20 ms of looper time makes the first frame's update time 0.02 s, and that frame runs one
        // update and one render.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        renderer.onDrawFrame(null);
        assertEquals(1, engine.updates);
        assertEquals(1, engine.renders);
        assertEquals(0.02f, engine.updateTime, 0.001f);
    }

    @Test
    public void setFpsRunsLoopThreadThenZeroRendersContinuously() throws InterruptedException {
        renderer.onSurfaceChanged(null, 480, 800);
        // A positive rate switches the view to render on request and starts GameLoopThread, which
        // runs updates and asks for frames.
        COpenGLHelper.SetFPS(50);
        assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, activity.m_surfaceView.getRenderMode());
        waitFor(() -> GameLoopThread.m_render && engine.updates == 1);

        // The GL thread draws the requested frame without an update of its own; the loop then
        // runs the next update.
        renderer.onDrawFrame(null);
        assertEquals(1, engine.renders);
        waitFor(() -> engine.updates == 2);

        // A rate of 0 stops the loop thread, clears renderer.m_gameLoopThread and returns to
        // continuous rendering.
        COpenGLHelper.SetFPS(0);
        assertNull(renderer.m_gameLoopThread);
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, activity.m_surfaceView.getRenderMode());
    }

    @Test
    public void pauseAndResumeDestroyResourcesOnlyWhenSet() throws InterruptedException {
        renderer.onSurfaceChanged(null, 480, 800);
        // Setup already resumed once, so one pause and resume gives 1 pause and 2 resumes.
        controller.pause().resume();
        assertEquals(1, engine.pauses);
        assertEquals(2, engine.resumes);

        COpenGLHelper.SetDestroyResourcesOnPause(true);
        assertTrue(COpenGLHelper.GetDestroyResourcesOnPause());
        // After this pause the view renders only on request. The destroy and recreate run later on
        // the GL thread, so the test polls for them.
        controller.pause();
        assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, activity.m_surfaceView.getRenderMode());
        controller.resume();
        waitFor(() -> engine.destroys == 1 && engine.recreates == 1);
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, activity.m_surfaceView.getRenderMode());
    }

    @Test
    public void touchesAndKeysReachEngine() {
        MotionEvent.PointerCoords first = new MotionEvent.PointerCoords(), second = new MotionEvent.PointerCoords();
        first.x = 10; first.y = 20; second.x = 30; second.y = 40;
        // With two pointers both positions reach the engine as action, count, x0, y0, x1, y1.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, new int[] {0, 1},
                new MotionEvent.PointerCoords[] {first, second}, 0, 1, 1, 0, 0, 0, 0));
        assertArrayEquals(new float[] {MotionEvent.ACTION_MOVE, 2, 10, 20, 30, 40}, engine.lastTouch, 0);
        // With one pointer the second position goes as 0, 0.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 6, 0));
        assertArrayEquals(new float[] {MotionEvent.ACTION_DOWN, 1, 5, 6, 0, 0}, engine.lastTouch, 0);

        // The engine stand-in takes no key, so back goes on to the activity, which closes.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(engine.lastKeyDown);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(KeyEvent.KEYCODE_BACK, engine.lastKey);
        assertFalse(engine.lastKeyDown);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sensorsReachEngineWhileEnabled() {
        ShadowSensorManager sensors = shadowOf(activity.sm);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);

        // EnableSensor(1) registers only the accelerometer, so readings pass through and no
        // orientation event follows.
        COpenGLHelper.EnableSensor(1);
        assertFalse(sensors.hasListener(activity, magnetometer));
        send(sensors, accelerometer, 5, 0, 0, 9.81f);
        assertArrayEquals(new float[] {0, 0, 9.81f}, engine.accelerometer, 0);
        assertNull(engine.orientation);

        // EnableSensor(0) adds the magnetometer, so each later reading of either sensor also
        // yields an orientation.
        COpenGLHelper.EnableSensor(0);
        assertTrue(sensors.hasListener(activity, magnetometer));
        // Flat, with magnetic north along x: the azimuth is a quarter turn.
        send(sensors, magnetometer, 7, 20, 0, -40);
        send(sensors, accelerometer, 9, 0, 0, 9.81f);
        // The magnetometer reading at 7 ms pairs with the gravity stored at 5 ms. The
        // accelerometer reading at 9 ms then reports 5 as its previous time, and the orientation
        // after it reports 7.
        assertEquals(5, engine.accelerometerPrevTime);
        assertEquals(7, engine.orientationPrevTime);
        assertEquals(-Math.PI / 2, engine.orientation[0], 0.001);

        // DisableSensor(0) unregisters every listener and clears the accelerometer field.
        COpenGLHelper.DisableSensor(0);
        assertTrue(sensors.getListeners().isEmpty());
        assertNull(activity.mAccelerometer);
    }

    /**
     * Times are given in ms and scaled to ns, which the activity divides back to ms.
     */
    private static void send(ShadowSensorManager sensors, Sensor sensor, long timeMs, float... values) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(values).setTimestamp(timeMs * 1000000).build());
    }

    @Test
    public void textEditFiltersAndReturnsText() {
        // The arguments 4 and 2 | 8 with true give a number input with word capitals and the
        // password variation, and they hold the text to four characters.
        assertTrue(COpenGLHelper.ShowTextEdit("", 4, 2 | 8, true));
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText edit = (EditText) shadowOf(dialog).getView();
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_CAP_WORDS
                | InputType.TYPE_TEXT_VARIATION_PASSWORD, edit.getInputType());
        // Non-digits are dropped both when text is set and when it is appended, and the fifth
        // digit is cut: "1é2" then "é345" leave "1234".
        edit.setText("1\u00e92");
        edit.getText().append(new SpannableStringBuilder("\u00e9345"));
        assertEquals("1234", edit.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // OK sends the text to the engine twice, flagged true and then false.
        assertEquals(Arrays.asList("1234/true", "1234/false"), engine.textLabels);

        COpenGLHelper.ShowTextEdit("name", 0, 0, false);
        idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With 0 for both numbers the field keeps a single input filter.
        assertEquals(1, ((EditText) shadowOf(dialog).getView()).getFilters().length);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Cancel still reports the starting text "name", twice with false.
        assertEquals(Arrays.asList("1234/true", "1234/false", "name/false", "name/false"), engine.textLabels);

        COpenGLHelper.ShowTextEdit("", 0, 4, true);
        idle();
        // Flag 4 alone gives character capitals on a text class, with the password variation again
        // alongside true.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getInputType());
    }

    @Test
    public void deviceCalls() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The connection check follows the active network and is false when there is none.
        assertTrue(COpenGLHelper.checkInternetConnection());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(COpenGLHelper.checkInternetConnection());

        // GetDir returns the path of a directory that exists after the call.
        assertTrue(new File(COpenGLHelper.GetDir("saves")).isDirectory());
        Locale.setDefault(new Locale("hu", "HU"));
        // Only the language part of the locale is returned.
        assertEquals("hu", COpenGLHelper.GetLocaleCode());

        // The URL opens through an ACTION_VIEW intent.
        COpenGLHelper.OpenBrowser("https://example.com/more");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/more", browser.getDataString());

        boolean[] helpers = new boolean[5];
        COpenGLHelper.GetHelperClasses(helpers);
        assertArrayEquals(new boolean[] {false, true, false, false, false}, helpers);
    }
}
