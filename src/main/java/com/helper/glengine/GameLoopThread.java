/*
 * Drives fixed-rate game updates for GLRenderer when m_fps is positive. Each pass runs Update
 * under the shared lock, raises m_render, requests a frame, then sleeps out the rest of the frame
 * period. The GL thread clears m_render after drawing, so Update and Render alternate.
 */
package com.helper.glengine;

class GameLoopThread extends Thread {
    GLRenderer m_renderer = null;
    long m_prevTime;
    /**
     * This flag is shared with onDrawFrame; it stays true from a render request until that frame
     * is drawn.
     */
    public static volatile boolean m_render = false;

    public GameLoopThread(GLRenderer renderer)
    {
        super();
        m_renderer = renderer;
    }

    private volatile boolean m_running = false;
    public void setRunning(boolean run) {
        m_running = run;
        m_prevTime = System.nanoTime();
    }
    @Override
    public void run() {
        float diffTimeMS = 0;
        // The rate is read once; for example, 30 fps gives 33 ms.
        long frameTimeMS = (long) ( 1000.0f / m_renderer.m_fps);

        while (m_running) {

            if (!m_render)
            {

                synchronized (GLRenderer.m_lockObjectUpdate)
                {
                    long currTime = System.nanoTime();
                    long nanosPerFrame = currTime - m_prevTime;
                    m_prevTime = currTime;

                    m_renderer.Update(nanosPerFrame / 1000000000.0f); //game logic
                }

                m_render = true;
                m_renderer.m_activity.m_surfaceView.requestRender(); //render on demand

                diffTimeMS = (System.nanoTime() - m_prevTime) / 1000000.0f;
                // Elapsed time counts from the start of Update, so 5 ms of work in a 33 ms frame
                // leaves a 28 ms sleep. An overrun skips the sleep.
                long ticks = frameTimeMS - (long)diffTimeMS;

                if (ticks > 0)
                {
                    try {
                        sleep(ticks);
                    } catch (Exception exc) {
                    }
                }
            }
            else
            {
                try {
                    // Polls every 2 ms until the requested frame has been drawn.
                    sleep(2);
                } catch (Exception exc) {
                }
            }
        }
    }
}
