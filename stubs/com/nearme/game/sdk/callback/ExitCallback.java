// Stand-in for the OPPO game-center SDK's exit callback: runs when the player confirms leaving the game.
package com.nearme.game.sdk.callback;

public interface ExitCallback {
    void onExit();
}
