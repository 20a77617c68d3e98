/*
 * Plays spoken prompts and a looping tick sound. setVoicePack picks the voiceFiles map;
 * playVoiceIds or playMemberVoices turn ids or strings into URIs, take transient audio focus,
 * stamp a random sequenceId and start playSequence. playSequence plays one clip at a time on a
 * single MediaPlayer and chains through the completion listener until the list ends or sequenceId
 * changes. The tick sound is loaded once into a lazily created SoundPool and looped by
 * playTickLoop. Being in a call stops the loop and blocks further clips.
 */
package app.obdavel;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import app.core.json.GsonHolder;
import app.provider.ProviderManager;
import app.provider.task.PlaybackController;
import app.running.metronome.VoiceBroadcaster;
import app.running.service.RunRecordManager;
import app.running.service.support.DebugLogger;
import app.util.FileUtils;
import co.evterix.app.bean.VipVoice;
import co.evterix.app.record.R;
import co.evterix.app.util.RxJavaPluginUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 语音控制台
 *
 */
public class VoicePlayer implements AudioManager.OnAudioFocusChangeListener
{
    /**
     * 是否在打电话
     */
    public boolean inCall = false;
    /**
     * Set only by the two-argument constructor, which is the one getInstance uses.
     */
    public AudioManager audioManager;
    public Context context;

    /**
     * Path of the active pack, or "man" for the built-in set; setVoicePack compares against it to
     * decide whether to rebuild voiceFiles.
     */
    public String voicePackPath;

    /**
     * 语音随机序列
     */
    public int sequenceId = 0;

    public MediaPlayer mediaPlayer;

    /**
     * Maps voice ids to URI strings; playVoiceIds skips any id with no entry.
     */
    public SparseArray<String> voiceFiles = new SparseArray<>();

    public SoundPool soundPool;
    /**
     * Describes the running tick loop; stopStream resets these fields to false, -1 and 0.
     */
    public boolean playing;
    public int loopCount;
    public float playbackRate;

    public int streamId = 0;

    /**
     * Sample id from SoundPool.load, or 0 before loading and after release; ready turns true in
     * the load-complete callback.
     */
    public int tickSoundId;
    public boolean ready;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile VoicePlayer instance;

    public VoicePlayer()
    {
        new ArrayList<>();
        loadTickSound();
    }

    /**
     * The instance is built once under the class lock; later calls ignore context but still switch
     * the voice pack.
     */
    public static VoicePlayer getInstance(Context context, String voicePack)
    {
        if (instance == null)
        {
            synchronized (VoicePlayer.class)
            {
                if (instance == null)
                {
                    instance = new VoicePlayer(context, voicePack);
                }
            }
        }
        instance.setVoicePack(voicePack);
        return instance;
    }

    public void setInCall(boolean inCall)
    {
        this.inCall = inCall;
        // Entering a call stops the tick loop and the media controller; a clip already sounding
        // finishes, but playSequence refuses the next one while inCall is true.
        if (this.inCall)
        {
            stopPlayback();
            stopStream();
            getConfig().stop();
        }
    }

    /**
     * 播放单个语音
     */
    public void playVoiceId(int voiceId)
    {
        List<Integer> list = new ArrayList<>();
        list.add(voiceId);
        playVoiceIds(list);
    }

    /**
     * 播放一组语音
     */
    public void playVoiceList(List<Integer[]> voiceList)
    {
        if (voiceList == null)
            return;
        List<Integer> list = new ArrayList<>();
        for (Integer[] voices : voiceList)
        {
            // Only the first element of each array is used.
            list.add(voices[0]);
        }
        playVoiceIds(list);
    }

    /**
     * 按顺序播放语音
     */
    public void playVoiceIds(List<Integer> voiceIds)
    {
        DebugLogger.log("语音播报开始", VoiceClipIds.formatIds(voiceIds));
        // A fresh id marks this sequence, so a chain started earlier stops at its next step.
        sequenceId = new Random().nextInt(1000);
        List<Uri> uris = new ArrayList<>();
        for (int voiceId : voiceIds)
        {
            String voiceUri = voiceFiles.get(voiceId);
            if (voiceUri != null)
            {
                uris.add(Uri.parse(voiceUri));
            }
        }
        // With no known ids, nothing plays and focus is never requested.
        if (uris.size() == 0)
            return;

        int result = audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED)
        {
            DebugLogger.log("语音播放申请失败");
            return;
        }
        playSequence(sequenceId, uris, 0);
    }

    /**
     * Same flow as playVoiceIds, but every string is parsed as a URI without any id lookup.
     */
    public void playMemberVoices(List<String> voiceUris)
    {
        DebugLogger.log("语音播报开始", "会员语音播放");
        sequenceId = new Random().nextInt(1000);
        List<Uri> uris = new ArrayList<>();
        for (String voiceUri : voiceUris)
        {
            uris.add(Uri.parse(voiceUri));
        }
        if (uris.size() == 0)
            return;

        int result = audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED)
        {
            DebugLogger.log("语音播放申请失败");
            return;
        }

        playSequence(sequenceId, uris, 0);
    }

    /**
     * 获取当前的语音播放控制器
     */
    public final PlaybackController getConfig()
    {
        return ProviderManager.middlewareProvider().getMediaController();
    }

    /**
     * 播放语音提示
     */
    public final void playSequence(final int sequence, final List<Uri> uris,
                              final int position)
    {
        // Call state and the voice setting are rechecked before every clip, so either change ends
        // the chain at the next step and releases focus.
        if (inCall || !isVoiceEnabled())
        {
            DebugLogger.log(inCall ? "打电话中" : "禁止了语音");
            audioManager.abandonAudioFocus(this);
            return;
        }
        // A newer sequence, or stopSpeech setting -1, changes sequenceId and ends this older
        // chain.
        if (sequenceId != sequence)
        {
            audioManager.abandonAudioFocus(this);
            return;
        }

        // Past the last clip, focus is released and setPaused(false) undoes the setPaused(true)
        // made when a clip started.
        if (position >= uris.size())
        {
            audioManager.abandonAudioFocus(this);
            // 语音播放完毕标准
            getConfig().setPaused(false);
            DebugLogger.log("语音播报完毕");
            return;
        }

        try
        {
            // One player is reused; reset returns it to the idle state that setDataSource
            // requires.
            if (mediaPlayer == null)
            {
                mediaPlayer = new MediaPlayer();
            }
            else
            {
                mediaPlayer.reset();
            }

            mediaPlayer.setDataSource(context, uris.get(position));

            mediaPlayer
                    .setOnPreparedListener(new MediaPlayer.OnPreparedListener()
                    {
                        @Override
                        public void onPrepared(MediaPlayer mp)
                        {
                            mp.start();
                            // 语音播放正在进行
                            getConfig().setPaused(true);
                        }
                    });

            // Returning false makes MediaPlayer call the completion listener, so the chain moves
            // on to the next clip after an error.
            mediaPlayer
                    .setOnErrorListener(new MediaPlayer.OnErrorListener()
                    {
                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int i, int i1)
                        {
                            String msg = "语音播放出错 onError = " + i;
                            return false;
                        }
                    });

            // Completion recurses with the next position, carrying the same sequence so the stale
            // check can end it.
            mediaPlayer
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                    {
                        @Override
                        public void onCompletion(MediaPlayer mp)
                        {
                            playSequence(sequence, uris, position + 1);
                        }
                    });

            // Preparation is asynchronous; the clip starts in onPrepared.
            mediaPlayer.prepareAsync();
        }
        catch (Exception e)
        {
            RxJavaPluginUtils.handleError(e);
            audioManager.abandonAudioFocus(this);
        }
    }

    /**
     * 获取是否有语音播放
     */
    public final boolean isVoiceEnabled()
    {
        return RunRecordManager.getInstance(context).getInfo().isVoiceEnable();
    }

    /**
     * OnAudioFocusChangeListener
     */
    @Override
    public void onAudioFocusChange(int focusChange)
    {
        // Noop
    }

    public void playTickLoop(int loopCount, float playbackRate)
    {
        // Locking this instance serialises loop changes with stopPlayback, which is synchronized
        // on the same object.
        synchronized (this)
        {
            // A request for the loop already playing with the same loopCount and playbackRate is
            // ignored, so repeated calls do not restart it.
            if (playing)
            {
                if (this.loopCount == loopCount
                        && this.playbackRate == playbackRate)
                {
                    return;
                }
            }
            if (inCall)
            {
                DebugLogger.log("打电话中");
                return;
            }
            if (streamId != 0)
            {
                stopStream();
            }
            // If the sample was released, this call only reloads it and returns; a later call
            // plays once ready is set.
            if (tickSoundId == 0)
            {
                loadTickSound();
                return;
            }
            if (!ready)
            {
                return;
            }
            try
            {
                // loopCount is SoundPool's loop argument (-1 loops forever, n plays n extra times)
                // and playbackRate its rate, which SoundPool limits to 0.5–2.0.
                streamId = getSoundPool().play(tickSoundId, 1, 1, 1, loopCount,
                        playbackRate);
                playing = true;
                this.loopCount = loopCount;
                this.playbackRate = playbackRate;
                DebugLogger.log(String.format("open:%s,looper:%s,rate:%s",
                        playing, loopCount, playbackRate));
            }
            catch (Exception e)
            {
            }
        }
    }

    public final void loadTickSound()
    {
        if (tickSoundId != 0)
        {
            return;
        }
        // load returns an id at once, but the sample can be played only after the callback below
        // sets ready.
        tickSoundId = getSoundPool().load(context, R.raw.m_ticks, 101);
        getSoundPool().setOnLoadCompleteListener(
                new SoundPool.OnLoadCompleteListener()
                {

                    @Override
                    public void onLoadComplete(SoundPool soundPool,
                                               int sampleId, int status)
                    {
                        ready = true;
                    }
                });
    }

    public final SoundPool getSoundPool()
    {
        if (soundPool == null)
        {
            soundPool = new SoundPool(300, AudioManager.STREAM_MUSIC, 100);
        }
        return soundPool;
    }

    public void releasePlayer(){
        // The MediaPlayer is released only when it is not playing; the tick resources are released
        // either way.
        if(mediaPlayer!=null && !mediaPlayer.isPlaying()){
            mediaPlayer.release();
            mediaPlayer=null;
        }
        releaseResources();
    }

    /**
     * 释放资源
     */
    public void releaseResources()
    {
        stopStream();
        if (soundPool != null){
            soundPool.release();
            soundPool = null;
        }
        // Clearing the id and the flag makes the next playTickLoop reload the sample into a new
        // pool.
        tickSoundId = 0;
        ready = false;
    }

    public synchronized void stopPlayback()
    {
        stopStream();
    }

    public void stopStream()
    {
        // Does nothing unless a loop was started. The fields are cleared before the stream stops,
        // so the log shows the stopped state.
        if (!playing)
        {
            return;
        }
        playing = false;
        loopCount = -1;
        playbackRate = 0;
        DebugLogger.log(String.format("open:%s,looper:%s,rate:%s", playing,
                loopCount, playbackRate));
        if (soundPool != null && streamId != 0)
        {
            soundPool.stop(streamId);
        }
        streamId = 0;
    }
    public void setVoicePack(String voicePack)
    {
        // Empty names, "man" and paths that do not exist all fall back to the built-in set.
        if (TextUtils.isEmpty(voicePack) || "man".equals(voicePack) || !new File(voicePack).exists())
        {
            voicePack = "man";
        }

        // voiceFiles is rebuilt only on a change of pack, so repeated getInstance calls with the
        // same pack do no file work.
        if (!voicePack.equals(voicePackPath))
        {
            voicePackPath = voicePack;

            if (voicePack.equals("man"))
            {
                voiceFiles = VoiceClipIds.defaultVoiceFiles();
            }
            else
            {
                // Member packs also read member_voice_<pack id>.json from the pack folder and give
                // VoiceBroadcaster the path, parsed voice info and id map. If parsing yields
                // nothing, only setVoiceInfos is skipped.
                if (RunRecordManager.getInstance(context).getInfo().getIsMemberVoice()  == 1)
                {
                    VoiceBroadcaster.get(context).setAudioPath(voicePackPath);
                    String json = FileUtils.readTextFile(voicePack + "/" + "member_voice_" +RunRecordManager.getInstance(context).getInfo().getVpackId() + ".json");
                    VipVoice voice = GsonHolder.getGson().fromJson(json, VipVoice.class);
                    if(voice != null && voice.getVoiceInfo() != null)
                    {
                        voice.getVoiceInfo();
                        VoiceBroadcaster.get(context).setVoiceInfos(voice.getVoiceInfo());
                    }
                    voiceFiles = VoiceClipIds.memberVoiceFiles(voicePack);
                    VoiceBroadcaster.get(context).setVoiceIds(voiceFiles);
                }else {
                    voiceFiles = VoiceClipIds.packVoiceFiles(voicePack);
                }
            }
        }
    }


    public boolean isInCall()
    {
        return inCall;
    }

    /**
     * 是否正在播报语音
     */
    public boolean isPlaying()
    {
        // False between clips of a sequence while the next one prepares, not only after the
        // sequence ends.
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * 停止正在播报的语音，未播的部分不再播放
     */
    public synchronized void stopSpeech()
    {
        // nextInt(1000) gives 0..999, so -1 never matches and any running chain stops at its next
        // step.
        sequenceId = -1;
        if (mediaPlayer != null && mediaPlayer.isPlaying())
        {
            mediaPlayer.stop();
        }
        audioManager.abandonAudioFocus(this);
    }

    /**
     * 构造
     */
    public VoicePlayer(Context context, String voicePack)
    {
        new ArrayList<>();
        this.context = context;
        try
        {
            // 音频管理器
            if (audioManager == null)
            {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }
            // 媒体播放器
            if (mediaPlayer == null)
            {
                mediaPlayer = new MediaPlayer();
            }
            // getInstance calls setVoicePack again right after construction, which does nothing
            // for the same pack.
            setVoicePack(voicePack);
        }
        catch (Exception e)
        {
        }
    }
}
