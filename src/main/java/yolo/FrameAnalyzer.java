package yolo;

/**
 * Functional interface for analyzing camera frames.
 */
public interface FrameAnalyzer {

    /**
     * Processes a frame; implementations call {@link FrameProxy#close()} when done.
     *
     * @param frame The camera frame to analyze.
     */
    void analyze(FrameProxy frame);
}
