package app.sport.data;

/**
 * 跑步结果接口
 */
public interface RunSummary {
	/**
	 * 获取里程（m）
	 */
	int getMeter();
	
	/**
	 * 获取用时（秒）
	 */
	int getSecond();
	
	/**
	 * 获取每公里用时
	 */
	int[][] getKmNodes();
	
	/**
	 * 获取跑步开始时间
	 */
	int getRealStartTime();
	
	/**
	 * 获取跑步消耗的热量
	 */
	int getCalorie();
	
	/**
	 * 获取步频数据
	 */
	double[][] getSteps();
	
	/**
	 * 停止运动
	 */
	void stop();
}
