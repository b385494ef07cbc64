/*
 * Hosts the card game on Android. It builds a GL surface view driven by the engine's renderer,
 * with a hidden banner over it, and forwards touches, keys and sensor readings to the renderer.
 * Each forward from the UI thread, and each resource call queued to the GL thread, runs inside
 * GLRenderer.m_lockObjectUpdate, so these engine calls are serialized with one another. The
 * engine's helpers reach back into the public fields here to place ads, register sensors and
 * switch resource handling on pause. The Games client methods wrap connect and disconnect, and
 * closing the quit interstitial sets the renderer's quit flag.
 */
package hu.appcoder.solitaire;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.appbrain.InterstitialListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.helper.glengine.COpenGLHelper;
import com.helper.glengine.GLRenderer;
import com.helper.glengine.GooglePlayServicesHelper;

/**
 * The game's activity: holds the GL view and its renderer, the banner and interstitial ads, the
 * Games client and the sensors that the engine's Java helpers use, and passes input to the engine.
 */
public class SolitaireActivity extends Activity implements SensorEventListener, InterstitialListener {

    /**
     * Request codes that the leaderboard and achievements screens are started with for a result,
     * as the Games tests check.
     */
    public static final int REQUEST_GMS_LEADERBOARD = 5001;
    public static final int REQUEST_GMS_ACHIEVEMENTS = 5002;

    public GLRenderer m_renderer;
    public GLSurfaceView m_surfaceView;
    public SensorManager sm;
    public Sensor mAccelerometer;
    public Sensor magnetometer;
    /**
     * Both start at -1; hiding the banner puts the horizontal one back to -1.
     */
    public int horizontalGravity = -1;
    public int verticalGravity = -1;
    public AdView adView;
    public InterstitialAd admobInterstitial;
    public AdRequest interstitialRequest;
    /**
     * Set through COpenGLHelper.SetDestroyResourcesOnPause; when true, onPause and onResume also
     * queue a resource destroy and a recreate on the GL thread.
     */
    public boolean m_destroyResourcesOnPause = false;

    private GoogleApiClient m_apiClient;
    /**
     * Latest accelerometer and magnetometer values; both must be non-null before an orientation
     * can be computed.
     */
    private float[] m_gravity;
    private float[] m_geomagnetic;
    /**
     * Millisecond times of the previous event of each kind, passed to the engine with the next
     * event; they are 0 before the first one.
     */
    private long m_prevAccelerometerTime = 0;
    private long m_prevOrientationTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with both static helpers; the constructed
        // GooglePlayServicesHelper object itself is not kept.
        COpenGLHelper.Init(this);
        new GooglePlayServicesHelper(this);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The renderer starts with the full display size; onSurfaceChanged later passes the actual
        // surface size.
        m_renderer = new GLRenderer(this, metrics.widthPixels, metrics.heightPixels);
        m_surfaceView = new GLSurfaceView(this);
        // GLSurfaceView needs its renderer set once, before the view is resumed or attached.
        m_surfaceView.setRenderer(m_renderer);

        // The banner sits over the GL view and stays hidden until showAd places it.
        adView = new AdView(this);
        adView.setVisibility(View.INVISIBLE);
        RelativeLayout layout = new RelativeLayout(this);
        layout.addView(m_surfaceView);
        layout.addView(adView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);

        admobInterstitial = new InterstitialAd(this);
        interstitialRequest = new AdRequest.Builder().build();
        m_apiClient = new GoogleApiClient();
        // Only the manager is fetched here; no sensor is registered until the engine calls
        // EnableSensor.
        sm = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The destroy is queued before the renderer and view pause, and the recreate in onResume
        // only after both resume, so resources are rebuilt once the GL view runs again.
        if (m_destroyResourcesOnPause)
            queueEngineEvent(new Runnable() {
                public void run() { m_renderer.DestroyResources(); }
            });
        m_renderer.Pause();
        m_surfaceView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        m_surfaceView.onResume();
        m_renderer.Resume();
        if (m_destroyResourcesOnPause)
            queueEngineEvent(new Runnable() {
                public void run() { m_renderer.RecreateResources(); }
            });
    }

    /** Runs the call on the GL thread, under the engine lock. */
    private void queueEngineEvent(final Runnable call) {
        m_surfaceView.queueEvent(new Runnable() {
            public void run() {
                // The same lock guards the touch, key and sensor forwards on the UI thread, so a
                // queued resource call never interleaves with them.
                synchronized (GLRenderer.m_lockObjectUpdate) {
                    call.run();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first two pointers are passed. With one pointer the second position goes as 0,
        // 0: a tap at (5, 6) sends count 1, then 5, 6, 0, 0.
        int count = event.getPointerCount();
        synchronized (GLRenderer.m_lockObjectUpdate) {
            m_renderer.OnTouchEvent(event.getAction(), count, event.getX(0), event.getY(0),
                    count > 1 ? event.getX(1) : 0, count > 1 ? event.getY(1) : 0);
        }
        // Every touch is consumed, whatever the engine does with it.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the engine does not take fall through to the activity, so back still closes it.
        return engineKey(keyCode, true) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return engineKey(keyCode, false) || super.onKeyUp(keyCode, event);
    }

    private boolean engineKey(int keyCode, boolean isKeyDown) {
        synchronized (GLRenderer.m_lockObjectUpdate) {
            return m_renderer.OnKeyEvent(keyCode, isKeyDown);
        }
    }

    /**
     * Accelerometer readings go to the engine as they come; while the magnetometer is on too, the
     * orientation from the latest readings of both follows. Each passes the time in ms of the
     * previous event of its kind.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Nanosecond timestamp to milliseconds: 9 000 000 ns gives 9.
        long time = event.timestamp / 1000000;
        synchronized (GLRenderer.m_lockObjectUpdate) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // The values are copied because the framework may reuse the event's array.
                m_gravity = event.values.clone();
                m_renderer.OnAccelerometerEvent(event.values[0], event.values[1], event.values[2], m_prevAccelerometerTime);
                m_prevAccelerometerTime = time;
            } else {
                m_geomagnetic = event.values.clone();
            }

            float[] rotation = new float[9];
            // An orientation needs the magnetometer enabled and a reading from each sensor, and it
            // follows a reading of either kind. getRotationMatrix can still return false. With
            // gravity (0, 0, 9.81) and field (20, 0, -40) the azimuth is -π/2.
            if (magnetometer != null && m_gravity != null && m_geomagnetic != null
                    && SensorManager.getRotationMatrix(rotation, null, m_gravity, m_geomagnetic)) {
                float[] orientation = SensorManager.getOrientation(rotation, new float[3]);
                m_renderer.OnOrientationEvent(orientation[0], orientation[1], orientation[2], m_prevOrientationTime);
                m_prevOrientationTime = time;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public GoogleApiClient getApiClient() {
        return m_apiClient;
    }

    public boolean isSignedIn() {
        // Signed in means the client is connected; beginUserInitiatedSignIn connects it and
        // signOut disconnects it.
        return m_apiClient.isConnected();
    }

    public void beginUserInitiatedSignIn() {
        m_apiClient.connect();
    }

    public void signOut() {
        m_apiClient.disconnect();
    }

    /** The quit interstitial that ExitGame showed is closed: the game quits. */
    @Override
    public void onDismissed() {
        // The renderer reads this flag on its next frame. The ads test shows that this frame
        // terminates the engine instead of rendering, and the activity then finishes.
        m_renderer.m_gameQuit = true;
    }
}
