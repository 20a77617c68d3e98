package app.sport.data;

/**
 * 运动session，由方法配置、启动、结束
 * */
public interface RunSession {
	/**
	 * 设置是否测试模式
	 * @param state
	 *            true标识为测试模式
	 * */
	void setTestMode(boolean state);

	/**
	 * 返回跑步唯一标识
	 *
	 * @return 跑步唯一标识字符串
	 * */
	String getRunid();

	/**
	 * 设置系统步数
	 * @param steps:
	 *            系统步数
	 * */
	void setSystemStepCount(int steps);


	/**
	 * 设置系统步信息
	 * */
	void setSystemParameter(int steps);

	/**
	 * 位置变更回调
	 * */
	void onLocationChanged(int lastLatitude, int lastLongitude, double speed, int accuracy);
	
	/**
	 * 停止跑步
	 * @param status 跑步状态
	 * @param reason 停止理由
	 * */
	void stop(int status, int reason);

	/**
	 * 获取当前配速
	 * @return 当前配速
	 * */
	int getCurrentPace();

	/**
	 * 获取当前速度
	 * @return 当前速度
	 * */
	float getCurrentSpeed();

	/**
	 * 设置个人信息
	 * @param height 身高
	 * @param weight 体重
	 * @param rate 心率
	 * */
	void setUserInfo(int height, int weight, int rate);
	
	/**
	 * 获取里程
	 *
	 * @return 里程
	 * */
	int getMeter();
	
	/**
	 * 获取用时，秒作单位
	 *
	 * @return 用时
	 * */
	int getSecond();
	
	/**
	 * 获取最后一公里的用时
	 *
	 * @return 最后一公里的用时
	 * */
	int getLastKmPace();

	/**
	 * 设置备份字符串
	 * @param string 备份字符串
	 * */
	void setBackup(String string);

	/**
	 * 返回备份字符串
	 * @return 备份字符串
	 * */
	String getBackupString();

	/**
	 * 获取GPS坐标
	 * @return 从start开始的GPS坐标数据
	 * */
	int[][] getLatLngs(int start);

	/**
	 * 获取本次运动所有GPS坐标
	 * @return 本次运动所有GPS坐标
	 * */
	int[][] getLatLngsFull();

	/**
	 * 获取每公里配速数据
	 * @return 每公里的配速数据
	 * */
	int[][] getKmNodes();

	/**
	 * 获取日志字符串
	 * @return 日志字符串
	 * */
	String getLoggerString();

	/**
	 * 获取真实的开始时间
	 * @return 真实的开始时间
	 * */
	int getRealStartTime();

	/**
	 * 获取作弊百分比
	 * @return 作弊百分比
	 * */
	int getCheatPercent();

	/**
	 * 获取运动状态
	 * @return 运动状态
	 * */
	int getStatus();

	/**
	 * 获取总步数
	 * @return 总步数
	 * */
	int getTotalSteps();

	/**
	 * 获取步数数据
	 * @return 步数数据
	 * */
	double[][] getSteps();

	/**
	 * Returns step remark rows; the shape of each row is left to the implementation.
	 */
	int[][] getStepRemarks();

	/**
	 * 判断当前运动是否为室外运动
	 * @return true室外，false室内
	 * */
	boolean isOutDoorMode();

	/**
	 * 设置当前运动是否为室外运动
	 * @param mode true室外，false室内
	 * */
	void setOutDoorMode(boolean mode);

	/**
	 * 恢复运动
	 * */
	void resume();
	
	/**
	 * Timer-driven time computation; the meaning of the returned int is defined by the
	 * implementation.
	 */
	int computingTimeAction();

	/**
	 * 获取海拔数据
	 */
	double[] getAltitudes();

	/**
	 * Returns the recorded nodes as rows of ints, in the same style as getKmNodes and getLatLngs.
	 */
	int[][] getNodes();

	/**
	 * 每5秒计算一次
	 * */
	int do5sTimerAction();

	/**
	 * Receives a new heart rate reading; getHeartRates returns the collected values.
	 */
	void onHeartRateChanged(int rate);

	/**
	 * Receives an altitude from the barometer; getRealTimeAltitude and getAltitudes expose the
	 * result.
	 */
	void onBarometerChanged(double altitude);

	/**
	 * Receives a step count from the step detector, as a separate input from setSystemStepCount.
	 */
	void onDetectorChanged(int steps);

	float getRealTimeAltitude();

	int[] getHeartRates();
}
