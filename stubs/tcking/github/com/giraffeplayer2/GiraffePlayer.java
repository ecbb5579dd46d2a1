/*
 * Stand-in for the giraffeplayer2 video player, which no registry serves: starts and pauses
 * Android's own android.widget.VideoView and tells the listener.
 */
package tcking.github.com.giraffeplayer2;

public class GiraffePlayer {
    private final android.widget.VideoView videoView;
    private PlayerListener playerListener;

    GiraffePlayer(android.widget.VideoView videoView) {
        this.videoView = videoView;
    }

    void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    public void start() {
        videoView.start();
        if (playerListener != null) playerListener.onStart(this);
    }

    public void pause() {
        videoView.pause();
        if (playerListener != null) playerListener.onPause(this);
    }
}
