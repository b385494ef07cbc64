package host;

import com.helper.glengine.GLRenderer;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native engine library glengine2d, which is not part of this project. It takes
 * the place of GLRenderer's native methods under Robolectric and only keeps what the Java side
 * hands the engine, so that a run can show it. OnKeyEvent answers that the engine did not take the
 * key.
 */
@Implements(GLRenderer.class)
public class ShadowGLRenderer {

    public volatile int width, height, inits, windowChanges;
    public volatile int updates, renders;
    public volatile float updateTime;
    public volatile boolean terminated;
    /** Written on the GL thread by the activity's queued events. */
    public volatile int destroys, recreates;
    /** SetTextLabel calls in order, each as "text/show". */
    public final List<String> textLabels = new ArrayList<>();
    /** SendCustomEvent calls in order, each as "id name string value". */
    public final List<String> events = new ArrayList<>();
    public int lastKey;
    public boolean lastKeyDown;
    public float[] lastTouch, accelerometer, orientation;
    public long accelerometerPrevTime, orientationPrevTime;
    public int pauses, resumes;

    @Implementation
    protected void Init(int left, int top, int width, int height) {
        inits++;
        this.width = width;
        this.height = height;
    }

    @Implementation
    protected void ChangeWindowSize(int left, int top, int width, int height) {
        windowChanges++;
        this.width = width;
        this.height = height;
    }

    @Implementation
    protected void Render() {
        renders++;
    }

    @Implementation
    protected void Terminate() {
        terminated = true;
    }

    @Implementation
    protected void Update(float deltaTime) {
        updates++;
        updateTime += deltaTime;
    }

    @Implementation
    protected void SetTextLabel(String text, boolean show) {
        textLabels.add(text + "/" + show);
    }

    @Implementation
    protected void SendCustomEvent(int eventID, String eventName, String eventString, float eventValue) {
        events.add(eventID + " " + eventName + " " + eventString + " " + eventValue);
    }

    @Implementation
    protected boolean OnKeyEvent(int keyCode, boolean isKeyDown) {
        lastKey = keyCode;
        lastKeyDown = isKeyDown;
        return false;
    }

    @Implementation
    protected void OnOrientationEvent(float x, float y, float z, long prevEventLogTime_ms) {
        orientation = new float[] {x, y, z};
        orientationPrevTime = prevEventLogTime_ms;
    }

    @Implementation
    protected void OnAccelerometerEvent(float x, float y, float z, long prevEventLogTime_ms) {
        accelerometer = new float[] {x, y, z};
        accelerometerPrevTime = prevEventLogTime_ms;
    }

    @Implementation
    protected void OnTouchEvent(int Action, int Count, float x, float y, float x2, float y2) {
        lastTouch = new float[] {Action, Count, x, y, x2, y2};
    }

    @Implementation
    protected void OnNativePause() {
        pauses++;
    }

    @Implementation
    protected void OnNativeResume() {
        resumes++;
    }

    @Implementation
    protected void DestroyResources() {
        destroys++;
    }

    @Implementation
    protected void RecreateResources() {
        recreates++;
    }
}
