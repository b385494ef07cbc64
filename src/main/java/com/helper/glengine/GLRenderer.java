/*
 * Bridges an Android GLSurfaceView to a native 2D engine loaded from libglengine2d, forwarding
 * lifecycle, input, score and custom events to native methods. The engine is initialised on the
 * first onSurfaceChanged, when the surface size is known, and only resized on later calls. Two
 * timing modes share m_lockObjectUpdate. With m_fps at or below zero, the view renders
 * continuously and onDrawFrame runs Update and Render each frame. With a positive m_fps, a
 * GameLoopThread runs Update at a fixed rate and requests frames, and onDrawFrame only renders.
 * SetFPS, Pause and Resume switch between the modes, and setting m_gameQuit makes the next frame
 * terminate the engine and finish the activity.
 */
package com.helper.glengine;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import hu.appcoder.solitaire.SolitaireActivity;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRenderer implements GLSurfaceView.Renderer {

    static
    {
        System.loadLibrary("glengine2d");
    }

	public native void Init(int left, int top, int width, int height);
	public native void ChangeWindowSize(int left, int top, int width, int height);
	public native void Render();
	public native void Terminate();
	public native void Update(float deltaTime);
	public native void SetTextLabel(String text, boolean show);
	public native void SendCustomEvent(int eventID, String eventName, String eventString, float eventValue);
	public native boolean OnKeyEvent(int keyCode, boolean isKeyDown);
	public native void OnOrientationEvent(float x, float y, float z, long prevEventLogTime_ms);
	public native void OnAccelerometerEvent(float x, float y, float z, long prevEventLogTime_ms);
	public native void SetUserProps(String userId, String username, boolean signed_in);
	public native void SetScore(int mode, int type, int position, double score, double percent_complete, String username, String userId, boolean signed_in, boolean top_ten);
	public native void SetUserRanking(int mode, int type, int rank, double score_per, double top_per, int currentLevel);
	public native void RemoveScores(int mode);
	public native void OnTouchEvent(int Action, int Count, float x, float y, float x2, float y2);
	public native void OnNativePause();
	public native void OnNativeResume();
	public native void DestroyResources();
	public native void RecreateResources();

    /**
     * Serialises calls into native engine state across the GL thread, the game loop thread and the
     * Play Games result callbacks.
     */
    public static final Object m_lockObjectUpdate = new Object();

    public GameLoopThread m_gameLoopThread = null;

    /**
     * Target rate for the fixed-rate loop; zero or below selects continuous rendering, with Update
     * driven from onDrawFrame.
     */
    public float m_fps = 0.0f;
    public boolean m_gameQuit = false;

	SolitaireActivity m_activity;
	public boolean m_isInitialized = false;
    /**
     * Time of the last Update in nanoseconds. It is reset whenever timing restarts, so the next
     * delta excludes idle time.
     */
    long m_prevTime = 0;

	public GLRenderer(SolitaireActivity activity, int width, int height) {
		m_activity = activity;
	}

    @Override
    public void onDrawFrame(GL10 glUnused) {
        synchronized (m_lockObjectUpdate)
        {
            // Terminate runs here on the GL thread; finish is posted to the main looper so it runs
            // on the UI thread.
            if (m_gameQuit) {
                Terminate();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() { m_activity.finish(); }
                    }
                );
            } else {
                // This branch runs only in continuous mode; otherwise the loop thread has already
                // called Update. Nanoseconds become seconds, so 16666667 ns gives about 0.0167.
                if (m_fps <= 0) {
                    long currTime = System.nanoTime();
                    long nanosPerFrame = currTime - m_prevTime;
                    m_prevTime = currTime;
                    Update(nanosPerFrame / 1000000000.0f); //game logic
                }

                Render(); //draw
                // Clearing the flag tells the loop thread that the requested frame is drawn, so it
                // may run the next Update.
                GameLoopThread.m_render = false;
            }
        }
    }

    public void SetFPS(float fps)
    {
        synchronized (m_lockObjectUpdate)
        {
            // Stopping first covers a switch to continuous mode, where StartThread itself stops
            // nothing.
            if (fps <= 0)
                StopThread();

            m_fps = fps;
            m_prevTime = System.nanoTime();

            StartThread();
        }
    }

    private void StartThread()
    {
        if (m_fps > 0)
        {
            // In fixed-rate mode, frames are drawn only when the loop thread calls requestRender.
            // Any old thread is stopped before a new one starts because each thread reads m_fps
            // only once.
            m_activity.m_surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY); //set render mode to render on demand
            StopThread();
            m_gameLoopThread = new GameLoopThread(this);
            m_gameLoopThread.setPriority(Thread.MAX_PRIORITY);
            m_gameLoopThread.setRunning(true);
            m_gameLoopThread.start();
        }
        else
            m_activity.m_surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY); //set RENDERMODE_CONTINUOUSLY to render continuously
    }

    private void StopThread()
    {
        // This only clears the running flag; the old thread exits at its next loop check and is
        // not joined.
        if (m_gameLoopThread != null)
            m_gameLoopThread.setRunning(false);
        m_gameLoopThread = null;
    }

	@Override
	public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {
        // Do nothing.
	}

	public void onSurfaceChanged(GL10 glUnused, int width, int height) {
        synchronized (m_lockObjectUpdate)
        {
            // Init needs the surface size, so it waits for the first size report. m_prevTime is
            // reset so the first delta excludes setup time.
            if (!m_isInitialized) {
                Init(0, 0, width, height);
                m_isInitialized = true;
                m_prevTime = System.nanoTime();

                StartThread();
            } else {
                //called on later surface changes
                ChangeWindowSize(0, 0, width, height);
                m_prevTime = System.nanoTime();
            }
        }
	}

	public void onSurfaceDestroyed() {
        // Do nothing.
	}

    public void Pause()
    {
        synchronized (m_lockObjectUpdate)
        {
            StopThread();
            // With the thread stopped and continuous mode off, no frames are drawn while paused.
            m_activity.m_surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            OnNativePause();
        }
    }

    public void Resume()
    {
        synchronized (m_lockObjectUpdate)
        {
            OnNativeResume();
            // Before the first onSurfaceChanged, Init has not run, so no loop is started then.
            if (m_isInitialized)
            {
                StartThread();
            }
        }
    }
}
