/*
 * Stand-in for the giraffeplayer2 video player, which no registry serves: just the members that
 * VideoViewFragment calls. The playing is handed on to Android's own android.widget.VideoView.
 */
package tcking.github.com.giraffeplayer2;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

public class VideoView extends FrameLayout {
    private final android.widget.VideoView videoView;
    private final GiraffePlayer player;
    private final VideoInfo videoInfo = new VideoInfo(this);

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new android.widget.VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        player = new GiraffePlayer(videoView);
        // A tap on the playing video pauses it.
        setOnClickListener(v -> {
            if (videoView.isPlaying()) player.pause();
        });
    }

    public VideoView setVideoPath(String path) {
        videoView.setVideoURI(Uri.parse(path));
        return this;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public GiraffePlayer getPlayer() {
        return player;
    }

    public VideoView setPlayerListener(PlayerListener playerListener) {
        player.setPlayerListener(playerListener);
        return this;
    }
}
