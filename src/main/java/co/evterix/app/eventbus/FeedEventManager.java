/*
 * Posts feed change and like events on an EventBus. A lazily created shared instance uses
 * EventBus.getDefault(), while the EventBus constructor lets callers supply their own bus.
 */
package co.evterix.app.eventbus;

import app.util.box.MessageUpdateEvent;

import org.greenrobot.eventbus.EventBus;

public class FeedEventManager {

	public static FeedEventManager instance;
	
	public EventBus mEventBus;
	
	public static FeedEventManager getInstance(){
		// Created on the first call with the default bus; an instance built with the EventBus
		// constructor is never stored here.
		if(instance == null)
			instance = new FeedEventManager();
		return instance;
	}
	
	/**
	 * 消息更新事件
	 */
	public void postFeedUpdate(){
		// Unlike the per-feed overload, this also posts a MessageUpdateEvent after the
		// FeedChangeEvent.
		mEventBus.post(new FeedChangeEvent(3));
		mEventBus.post(new MessageUpdateEvent(106));
	}
	
	/**
	 * 指定更新某个帖子
	 * @param feedid
	 */
	public void postFeedUpdate(long feedid){
		mEventBus.post(new FeedChangeEvent(3, feedid));
	}
	
	/**
	 * 清空列表
	 */
	public void postCleanFeedList(){
		mEventBus.post(new FeedChangeEvent(4));
	}
	
	
	/**
	 * 赞操作更新
	 * 
	 * @param feedid
	 * @param islike
	 */
	public void postLikeUpdate(long feedid, boolean islike){
		LikeChangeEvent event = new LikeChangeEvent(feedid,islike);
		mEventBus.post(event);
	}
	
	
	public FeedEventManager() {
		mEventBus = EventBus.getDefault();
	}
	
	public FeedEventManager(EventBus eventBus) {
		mEventBus = eventBus;
	}
}
