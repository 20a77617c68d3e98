/*
 * Declares run control on top of RunSession: starting, pausing, judging auto-pause, resetting and
 * stopping a run, plus getters for seconds, metres, heart rates and pause rows. Info is a
 * Serializable holder of per-run settings and counters for voice prompts, goals, training, events,
 * pedometer statistics, the metronome and a target point, and its constructor sets their defaults.
 * Two methods clear different subsets. clearAiVoice drops the training state. reset zeroes the
 * pedometer statistics, the goal flags and the kill and activity bookkeeping. Neither method
 * touches the voice or metronome settings. Every field is non-transient, so each one belongs to
 * the serialized form.
 */
package co.evterix.app.jni;

import app.sport.data.RunSession;

import java.io.Serializable;

public interface RecordManager extends RunSession {
	
	int getSecond2();
	
	int getMeter2();
	
	int[] getHeartRates2();
	
	int[][] getPauses();
	
	int judgeAutoPause(int currentPace);
	
	void pause(boolean isPause);
	
	void reset2();
	
	void start();
	
	boolean isRunning();
	
	void stop2();
	
	String getRunid2();

	boolean isPaused();
	
	Info getInfo();
	
	/**
	 * Every field is public and also has an accessor, so writing a field directly skips any setter
	 * logic, such as the once-only rule in setKillBySystemSecond.
	 */
	public class Info implements Serializable {
		public boolean isEggMode; // 是否是奖蛋模式
		public boolean train;
		public int currentPoint;
		public int trainingId;
		public int groupId;
		/**
		 * Field initializers run before the constructor body, which assigns the same values again,
		 * so either place sets the default.
		 */
		public boolean isShowVoice = true;
		public boolean autoPause; // 是否启用智能暂停功能
		public boolean gpsVoicePrompt; // 是否GPS提示
		public int voiceFrequencyMeter = 1000; // 语音提示距离频率
		public int voiceStatus = 0; // 语音播报方式
		public String voiceFilePath;
		public int vpackId = 0;
		public String voiceName;
		public int trackId;
		public String trackName;
		public String heartRateDeviceAddress;
		public String heartRateDeviceName; 
		public boolean voiceEnable = true; 
		public long marathonId;
		public String marathonName;
		public String callback;
		public int goalDaka;
		public int goalMeter;
		public int goalSecond;
		public boolean goalFinish;
		public boolean goalFinishHalf;
		public int lastTrainTermAllMeter; // 最后一个定制跑结束的距离
		public int lastTrainTermAllSecond; // 最后一个定制跑结束的时间
		public long marathonTrackId;
		public int startSystemPedometerCount; // 系统计步器开始计步数
		public int lastSystemPedometerCount; // 最后一次计步数
		public long lastActiveTimeMillis; // 最后一次使用的时间
		public int pedometerOptimize; // 计步优化方式
		public int killBySystemSecond; // 被系统杀掉时的秒数
		public long killSecond; // 被杀掉的秒数
		public int statisticsPedometerPriradexCount; // 统计计步总步数，应用自身计步
		public int statisticsPedometerElmetraCount; // 统计计步总步数，咕咚提供的计步
		public int statisticsPedometerSystemCount; // 统计计步总步数，系统计步器
		public int marathonApplyMeter; // 赛事报名要求的米数
		public int statisticsGpsFirstSucceedTime; // gps首次成功定位的时间
		public boolean openLockScreen = true;
		public int isMemberVoice = 0; // 是否会员语音包
		public double targetLatitude; // 运动要到达的地点纬度
		public double targetLongitude; // 运动要到达的地点经度
		public String unlockEgg; // 运动解锁的奖蛋id
		public long targetEggId; // 奖蛋id
		public boolean metronomeOpen; // 跑步节拍器的开关
		public int metronomeValue; // 跑步节拍器的节奏
		public int metronomeInterval; // 跑步节拍器的间隔
		public boolean keepAliveMusic; // 保活音乐播放
		public String turnSpeed; 
		/**
		 * Starts at -1, and neither reset nor clearAiVoice changes it, so the last value set
		 * carries over into the next run.
		 */
		public int lastUseStepCounter = -1; // 最后一次所使用的计步器
		public int coupon;
		public int useAMapLocation; // 使用高德定位
		public int addDotError; // 上一次添点时的错误码
		public boolean debugAutoRun; // 调试用自动跑步

		/**
		 * Fields not assigned here keep the Java defaults of 0, false, 0.0 or null, so trackName,
		 * callback, the heart-rate device fields and the goal values start unset. voiceFilePath
		 * and voiceName both start as "man".
		 */
		public Info() {
			voiceStatus = 0;
			voiceEnable = true;
			voiceFilePath = "man";
			voiceName = "man";
			isMemberVoice = 0;
			vpackId = 0;
			autoPause = false;
			gpsVoicePrompt = false;// GPS开关
			voiceFrequencyMeter = 1000;// 默认1000 米语音播报一次
			openLockScreen = true;
			metronomeOpen = false;// 节拍器默认关闭
			metronomeValue = 150;// 默认150
			metronomeInterval = 1;// 默认1
			keepAliveMusic = true;
			isShowVoice = true;
			statisticsPedometerPriradexCount = 0;
			statisticsPedometerElmetraCount = 0;
			statisticsPedometerSystemCount = 0;
			statisticsGpsFirstSucceedTime = -1;
			lastUseStepCounter = -1;
		}

		/**
		 * 清除AI语音定制跑的参数
		 */
		public void clearAiVoice() {
			// Only the training fields and isShowVoice change here; goals, voice, egg and event
			// settings keep their values.
			train = false;
			trainingId = 0;
			groupId = 0;
			currentPoint = 0;
			lastTrainTermAllMeter = 0;
			lastTrainTermAllSecond = 0;
			isShowVoice = true;
		}
		
		/**
		 * Zeroes the per-run counters and leaves the voice, metronome, lock-screen and training
		 * fields unchanged. Of the event fields only marathonId is cleared; marathonName,
		 * marathonTrackId and marathonApplyMeter keep their values.
		 */
		public void reset() {
			statisticsPedometerPriradexCount = 0;
			statisticsPedometerElmetraCount = 0;
			statisticsPedometerSystemCount = 0;
			// Reset writes 0 here while the constructor writes -1, so a fresh Info and a reset one
			// hold different values in this field.
			statisticsGpsFirstSucceedTime = 0;
			goalFinishHalf = false;
			goalFinish = false;
			
			startSystemPedometerCount = 0; // 系统计步器开始计步数
			lastSystemPedometerCount = 0; // 最后一次计步数
			lastActiveTimeMillis = 0; // 最后一次使用的时间
			marathonId = 0; // 赛事id
			killBySystemSecond = 0; // 被系统杀掉时的秒数
			killSecond = 0;
			useAMapLocation = 0; // 重置高德定位
		}
		
		public boolean isEggMode() {
			return isEggMode;
		}

		public void setEggMode(boolean isEggMode) {
			this.isEggMode = isEggMode;
		}

		public boolean isTrain() {
			return train;
		}

		public void setTrain(boolean train) {
			this.train = train;
		}

		public int getCurrentPoint() {
			return currentPoint;
		}

		public void setCurrentPoint(int currentPoint) {
			this.currentPoint = currentPoint;
		}

		public int getTrainingId() {
			return trainingId;
		}

		public void setTrainingId(int trainingId) {
			this.trainingId = trainingId;
		}

		public int getGroupId() {
			return groupId;
		}

		public void setGroupId(int groupId) {
			this.groupId = groupId;
		}

		public boolean isAutoPause() {
			return autoPause;
		}

		public void setAutoPause(boolean autoPause) {
			this.autoPause = autoPause;
		}

		public boolean isGpsVoicePrompt() {
			return gpsVoicePrompt;
		}

		public void setGpsVoicePrompt(boolean gpsVoicePrompt) {
			this.gpsVoicePrompt = gpsVoicePrompt;
		}

		public int getVoiceStatus() {
			return voiceStatus;
		}

		public void setVoiceStatus(int voiceStatus) {
			this.voiceStatus = voiceStatus;
		}

		public String getVoiceFilePath() {
			return voiceFilePath;
		}

		public void setVoiceFilePath(String voiceFilePath) {
			this.voiceFilePath = voiceFilePath;
		}

		public int getIsMemberVoice() {
			return isMemberVoice;
		}

		public void setIsMemberVoice(int isMemberVoice) {
			this.isMemberVoice = isMemberVoice;
		}

		public int getVpackId() {
			return vpackId;
		}

		public void setVpackId(int vpackId) {
			this.vpackId = vpackId;
		}

		public int getVoiceFrequencyMeter() {
			return voiceFrequencyMeter;
		}

		public void setVoiceFrequencyMeter(int voiceFrequencyMeter) {
			this.voiceFrequencyMeter = voiceFrequencyMeter;
		}

		public boolean isVoiceEnable() {
			return voiceEnable;
		}

		public void setVoiceEnable(boolean voiceEnable) {
			this.voiceEnable = voiceEnable;
		}

		public String getVoiceName() {
			return voiceName;
		}

		public void setVoiceName(String voiceName) {
			this.voiceName = voiceName;
		}

		public int getTrackId() {
			return trackId;
		}

		public void setTrackId(int trackId) {
			this.trackId = trackId;
		}

		public String getTrackName() {
			return trackName;
		}

		public void setTrackName(String trackName) {
			this.trackName = trackName;
		}

		public String getHeartRateDeviceAddress() {
			return heartRateDeviceAddress;
		}
		
		public void setHeartRateDeviceAddress(String heartRateDeviceAddress) {
			this.heartRateDeviceAddress = heartRateDeviceAddress;
		}

		public String getHeartRateDeviceName() {
			return heartRateDeviceName;
		}

		public void setHeartRateDeviceName(String name) {
			heartRateDeviceName = name;
		}

		public long getMarathonTrackId() {
			return marathonTrackId;
		}

		public void setMarathonTrackId(long marathonTrackId) {
			this.marathonTrackId = marathonTrackId;
		}
		
		public long getMarathonId() {
			return marathonId;
		}

		public void setMarathonId(long marathonId) {
			this.marathonId = marathonId;
		}

		public String getMarathonName() {
			return marathonName;
		}

		public void setMarathonName(String marathonName) {
			this.marathonName = marathonName;
		}

		public String getCallback() {
			return callback;
		}

		public void setCallback(String callback) {
			this.callback = callback;
		}

		public int getGoalDaka() {
			return goalDaka;
		}

		public void setGoalDaka(int goalDaka) {
			this.goalDaka = goalDaka;
		}

		public int getGoalMeter() {
			return goalMeter;
		}

		public void setGoalMeter(int goalMeter) {
			this.goalMeter = goalMeter;
		}

		public int getGoalSecond() {
			return goalSecond;
		}

		public void setGoalSecond(int goalSecond) {
			this.goalSecond = goalSecond;
		}

		public boolean isGoalFinish() {
			return goalFinish;
		}

		public void setGoalFinish(boolean goalFinish) {
			this.goalFinish = goalFinish;
		}

		public boolean isGoalFinishHalf() {
			return goalFinishHalf;
		}

		public void setGoalFinishHalf(boolean goalFinishHalf) {
			this.goalFinishHalf = goalFinishHalf;
		}

		public int getLastTrainTermAllMeter() {
			return lastTrainTermAllMeter;
		}

		public void setLastTrainTermAllMeter(int lastTrainTermAllMeter) {
			this.lastTrainTermAllMeter = lastTrainTermAllMeter;
		}

		public int getLastTrainTermAllSecond() {
			return lastTrainTermAllSecond;
		}

		public void setLastTrainTermAllSecond(int lastTrainTermAllSecond) {
			this.lastTrainTermAllSecond = lastTrainTermAllSecond;
		}

		public int getStartSystemPedometerCount() {
			return startSystemPedometerCount;
		}

		public void setStartSystemPedometerCount(int startSystemPedometerCount) {
			this.startSystemPedometerCount = startSystemPedometerCount;
		}

		public int getLastSystemPedometerCount() {
			return lastSystemPedometerCount;
		}

		public void setLastSystemPedometerCount(int lastSystemPedometerCount) {
			this.lastSystemPedometerCount = lastSystemPedometerCount;
		}

		public long getLastActiveTimeMillis() {
			return lastActiveTimeMillis;
		}

		public void setLastActiveTimeMillis(long lastActiveTimeMillis) {
			this.lastActiveTimeMillis = lastActiveTimeMillis;
		}

		public int getPedometerOptimize() {
			return pedometerOptimize;
		}

		public void setPedometerOptimize(int pedometerOptimize) {
			this.pedometerOptimize = pedometerOptimize;
		}

		public int getKillBySystemSecond() {
			return killBySystemSecond;
		}

		public void setKillBySystemSecond(int killBySystemSecond) {
			// Only the first non-zero value is kept. After setKillBySystemSecond(120), a later
			// call with 300 is ignored and the field stays 120 until reset writes 0 again.
			if (this.killBySystemSecond != 0) {
				return;
			}
			
			this.killBySystemSecond = killBySystemSecond;
		}

		public long getKillSecond() {
			return killSecond;
		}

		public void setKillSecond(long killSecond) {
			// Unlike setKillBySystemSecond, this setter overwrites the value on every call.
			this.killSecond = killSecond;
		}

		public int getStatisticsPedometerPriradexCount() {
			return statisticsPedometerPriradexCount;
		}

		public void setStatisticsPedometerPriradexCount(int statisticsPedometerPriradexCount) {
			this.statisticsPedometerPriradexCount = statisticsPedometerPriradexCount;
		}

		public void addStatisticsPedometerPriradexCount(int count) {
			// Adds to the running total, while the setter above replaces it. Repeated adds past
			// Integer.MAX_VALUE wrap to negative under int arithmetic.
			this.statisticsPedometerPriradexCount += count;
		}

		public int getStatisticsPedometerElmetraCount() {
			return statisticsPedometerElmetraCount;
		}

		public void setStatisticsPedometerElmetraCount(int statisticsPedometerElmetraCount) {
			this.statisticsPedometerElmetraCount = statisticsPedometerElmetraCount;
		}

		public void addStatisticsPedometerElmetraCount(int count) {
			this.statisticsPedometerElmetraCount += count;
		}

		public int getStatisticsPedometerSystemCount() {
			return statisticsPedometerSystemCount;
		}

		public void setStatisticsPedometerSystemCount(int statisticsPedometerSystemCount) {
			this.statisticsPedometerSystemCount = statisticsPedometerSystemCount;
		}

		public void addStatisticsPedometerSystemCount(int count) {
			this.statisticsPedometerSystemCount += count;
		}

		public int getStatisticsGpsFirstSucceedTime() {
			return statisticsGpsFirstSucceedTime;
		}

		public void setStatisticsGpsFirstSucceedTime(
				int statisticsGpsFirstSucceedTime) {
			// Stored as given; the constructor's -1 and reset's 0 are the only values this class
			// writes itself.
			this.statisticsGpsFirstSucceedTime = statisticsGpsFirstSucceedTime;
		}

		public int getMarathonApplyMeter() {
			return marathonApplyMeter;
		}

		public void setMarathonApplyMeter(int marathonApplyMeter) {
			this.marathonApplyMeter = marathonApplyMeter;
		}

		public boolean isOpenLockScreen() {
			return openLockScreen;
		}

		public void setOpenLockScreen(boolean openLockScreen) {
			this.openLockScreen = openLockScreen;
		}

		/**
		 * Both target coordinates default to 0.0 and neither reset nor clearAiVoice clears them,
		 * so a previous target stays until it is overwritten.
		 */
		public double getTargetLatitude() {
			return targetLatitude;
		}

		public void setTargetLatitude(double targetLatitude) {
			this.targetLatitude = targetLatitude;
		}

		public double getTargetLongitude() {
			return targetLongitude;
		}

		public void setTargetLongitude(double targetLongitude) {
			this.targetLongitude = targetLongitude;
		}

		public String getUnlockEgg() {
			return unlockEgg;
		}

		public void setUnlockEgg(String unlockEgg) {
			this.unlockEgg = unlockEgg;
		}

		public long getTargetEggId() {
			return targetEggId;
		}

		public void setTargetEggId(long targetEggId) {
			this.targetEggId = targetEggId;
		}

		public boolean isMetronomeOpen() {
			// The constructor starts the metronome off with value 150 and interval 1, and reset
			// leaves all three fields alone.
			return metronomeOpen;
		}

		public void setMetronomeOpen(boolean metronomeOpen) {
			this.metronomeOpen = metronomeOpen;
		}

		public int getMetronomeValue() {
			return metronomeValue;
		}

		public void setMetronomeValue(int metronomeValue) {
			this.metronomeValue = metronomeValue;
		}

		public int getMetronomeInterval() {
			return metronomeInterval;
		}

		public void setMetronomeInterval(int metronomeInterval) {
			this.metronomeInterval = metronomeInterval;
		}

		public boolean isKeepAliveMusic() {
			return keepAliveMusic;
		}

		public void setKeepAliveMusic(boolean keepAliveMusic) {
			this.keepAliveMusic = keepAliveMusic;
		}

		public String getTurnSpeed() {
			return turnSpeed;
		}

		public void setTurnSpeed(String turnSpeed) {
			this.turnSpeed = turnSpeed;
		}

		public int getLastUseStepCounter() {
			return lastUseStepCounter;
		}

		public void setLastUseStepCounter(int lastUseStepCounter) {
			this.lastUseStepCounter = lastUseStepCounter;
		}

		public int getCoupon() {
			return coupon;
		}

		public void setCoupon(int coupon) {
			this.coupon = coupon;
		}

		public boolean getIsShowVoice() {
	        return isShowVoice;
        }

		public void setIsShowVoice(boolean isShowVoice) {
        	// clearAiVoice also sets this back to true, in addition to this setter.
        	this.isShowVoice = isShowVoice;
        }

		public int getUseAMapLocation() {
			// This is an int, not a boolean. reset writes 0, the only value this class assigns;
			// any other value comes from callers.
			return useAMapLocation;
		}

		public void setUseAMapLocation(int useAMapLocation) {
			this.useAMapLocation = useAMapLocation;
		}

		public boolean isDebugAutoRun() {
			// Neither the constructor nor reset touches this, so it stays false until set and,
			// once set, survives resets.
			return debugAutoRun;
		}

		public void setDebugAutoRun(boolean debugAutoRun) {
			this.debugAutoRun = debugAutoRun;
		}

		public int getAddDotError() {
			// Also survives reset; only this setter or a direct field write changes it.
			return addDotError;
		}

		public void setAddDotError(int addDotError) {
			this.addDotError = addDotError;
		}
		
	}
}
