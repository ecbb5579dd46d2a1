/*
 * Stand-in for the giraffeplayer2 video player, which no registry serves: the video's display
 * settings, of which VideoViewFragment sets only the background colour.
 */
package tcking.github.com.giraffeplayer2;

import android.view.View;

public class VideoInfo {
    private final View container;

    VideoInfo(View container) {
        this.container = container;
    }

    public VideoInfo setBgColor(int bgColor) {
        container.setBackgroundColor(bgColor);
        return this;
    }
}
