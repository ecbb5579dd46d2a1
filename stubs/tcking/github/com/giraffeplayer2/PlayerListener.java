/*
 * Stand-in for the giraffeplayer2 video player, which no registry serves: what a player tells
 * the view's listener.
 */
package tcking.github.com.giraffeplayer2;

public interface PlayerListener {
    void onStart(GiraffePlayer giraffePlayer);

    void onPause(GiraffePlayer giraffePlayer);
}
