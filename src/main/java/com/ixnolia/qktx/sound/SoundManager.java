/*
 * Plays short sound effects and builds a new single-stream SoundPool for every request. The static
 * field holds the latest pool so that the next call can release it, which cuts off any sound still
 * playing. Playback starts in the load-complete callback because a sample cannot play before it
 * has loaded.
 */
package com.ixnolia.qktx.sound;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;

public class SoundManager {

    private static SoundPool sLastSoundPool;


    public static void playAddCoin() {
        // Plays only when the stored setting equals the on value, and an unset preference reads as
        // 0.
        if (SharedPreferencesMgr.getInt(Constant.JINBI_VOICE, 0) == Constant.JINBI_VOICE_ON_VAULE) {
            SoundManager.playSound(R.raw.add_coin);
        }
    }


    public static void playSound(int rawId) {
        SoundPool soundPool;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(1);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }
        if (sLastSoundPool != null) {
            sLastSoundPool.release();
        }
        sLastSoundPool = soundPool;
        soundPool.load(MyApplication.getInstance(), rawId, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Plays at full left and right volume with priority 0, no loop and normal rate,
                // using id 1 for the single sample loaded into this new pool.
                soundPool.play(1, 1, 1, 0, 0, 1);
            }
        });
    }
}
