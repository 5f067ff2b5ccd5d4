// Stand-in for the LiteAV SDK's audio effect manager (com.tencent.liteav.audio): background music
// playback state of one TRTCCloud (there is no audio output here, so only the state is kept).
package com.tencent.liteav.audio;

import java.util.HashSet;
import java.util.Set;

public class TXAudioEffectManager {
    private final Set<Integer> playing = new HashSet<>();

    public void stopPlayMusic(int id) {
        playing.remove(id);
    }
}
