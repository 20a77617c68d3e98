/*
 * Holds a static instance for getInstance and answers audio focus changes with an empty callback,
 * so focus changes have no effect.
 */
package app.obdavel;

import android.media.AudioManager;

/**
 * 音频焦点监听器
 */
public class AudioFocusGuard implements AudioManager.OnAudioFocusChangeListener
{


    public static AudioFocusGuard instance;
  
    public void setSuspended(boolean suspended){
       
        throw new NullPointerException();
    }

    public static AudioFocusGuard getInstance()
    {
        return instance;
    }

    @Override
    public void onAudioFocusChange(int focusChange)
    {
    }
}
