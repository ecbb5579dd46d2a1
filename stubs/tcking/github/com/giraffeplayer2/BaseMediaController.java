/*
 * Stand-in for the giraffeplayer2 video player, which no registry serves: the base of a player's
 * controls. A subclass makes the controls' view and is told when the player starts or pauses.
 */
package tcking.github.com.giraffeplayer2;

import android.content.Context;
import android.os.Handler;
import android.view.View;

public abstract class BaseMediaController implements PlayerListener, Handler.Callback {
    public BaseMediaController(Context context) {
        initView(makeControllerView());
    }

    protected abstract View makeControllerView();

    protected abstract void initView(View view);

    @Override
    public void onStart(GiraffePlayer giraffePlayer) {
    }

    @Override
    public void onPause(GiraffePlayer giraffePlayer) {
    }
}
