/*
 * Runs a fixed-rate loop on its own thread. Each pass locks the surface canvas, runs
 * GamePanel.update and then GamePanel.draw under the holder's lock, posts the canvas, and sleeps
 * out the rest of the frame. setRunning(false) ends the loop after the pass in progress.
 */
package vallelix.BirdRush;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * The game loop: about 30 times a second it updates the GamePanel and draws it on the locked
 * surface canvas, then posts that canvas.
 */
public class MainThread extends Thread {
    private static final int FPS = 30;
    private SurfaceHolder surfaceHolder;
    private GamePanel gamePanel;
    /**
     * Volatile, so a setRunning call from another thread is seen at the loop's next check.
     */
    private volatile boolean running;

    public MainThread(SurfaceHolder surfaceHolder, GamePanel gamePanel){
        this.surfaceHolder = surfaceHolder;
        this.gamePanel = gamePanel;
    }

    public void setRunning(boolean b){
        running = b;
    }

    @Override
    public void run(){
        // Integer division gives 33 ms a pass: a pass of 20 ms then sleeps 13 ms, and a pass over
        // 33 ms goes straight on to the next.
        long targetTime = 1000/FPS;
        while(running){
            long startTime = System.nanoTime();
            // lockCanvas gives null while there is no surface; GamePanel.draw then draws nothing.
            Canvas canvas = surfaceHolder.lockCanvas();
            try{
                // Host.draw takes the same lock, so a draw from outside never interleaves with a
                // pass.
                synchronized (surfaceHolder){
                    gamePanel.update();
                    gamePanel.draw(canvas);
                }
            }finally{
                if(canvas != null){
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
            // The rest of the frame's time is slept away.
            long waitTime = targetTime - (System.nanoTime() - startTime)/1000000;
            if(waitTime > 0){
                try{
                    sleep(waitTime);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
        }
    }
}
