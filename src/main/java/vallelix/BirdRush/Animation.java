/*
 * Frame timing for sprite animations: setFrames starts the clock at frame 0, each update call
 * moves on by at most one frame once more than the delay has passed, and getImage returns the
 * frame shown now.
 */
package vallelix.BirdRush;

import android.graphics.Bitmap;

/**
 * Cycles through sprite frames, moving to the next frame once the delay in ms has passed.
 */
public class Animation {
    private Bitmap[] frames;
    private int currentFrame;
    private long startTime;
    private long delay;
    private boolean playedOnce;

    public void setFrames(Bitmap[] frames){
        this.frames = frames;
        currentFrame = 0;
        startTime = System.nanoTime();
    }

    public void setDelay(long d){
        delay = d;
    }

    public void update(){
        // Nanoseconds become milliseconds, the unit of delay; the clock restarts only when the
        // frame changes.
        long elapsed = (System.nanoTime() - startTime)/1000000;
        if(elapsed > delay){
            currentFrame++;
            startTime = System.nanoTime();
        }
        // After the last frame it wraps to the first, and one full pass has been played.
        if(currentFrame == frames.length){
            currentFrame = 0;
            playedOnce = true;
        }
    }

    public Bitmap getImage(){
        return frames[currentFrame];
    }

    public boolean playedOnce(){
        return playedOnce;
    }
}
