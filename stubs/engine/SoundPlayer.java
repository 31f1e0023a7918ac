// Stand-in for the sound plug-in's audio engine (a device): its state, and stop.
package engine;

public class SoundPlayer {
    public enum State { STOPPED, PLAYING, PAUSED }

    private State state = State.STOPPED;

    public State getState() {
        return state;
    }

    public void stop() {
        state = State.STOPPED;
    }
}
