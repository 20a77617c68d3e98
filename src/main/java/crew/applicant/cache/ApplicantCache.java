/*
 * Caches crew join applicants in a local database table. saveApplicants is the write path for
 * incoming applicants: it collapses duplicates by applyid, sets isRead from what is already
 * stored, replaces the rows for the incoming uids and broadcasts a crew update. saveApplicant
 * funnels a single item through it. The other methods read the newest or a given applicant, count
 * or mark rows as read, and delete by uid or entirely.
 */
package crew.applicant.cache;

import android.util.SparseArray;

import co.evterix.crew.bean.crew.CrewApplicant;

import app.util.AppContextHolder;
import app.util.ListUtils;
import app.data.CacheDatabase;
import crew.broadcast.CrewUpdateReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.db.table.TableInfo;

/**
 * 加入跑团申请列表
 */
public class ApplicantCache {
	
	public CacheDatabase db;
	
	public ApplicantCache() {
		db = CacheDatabase.forClass(CrewApplicant.class);
	}
	
	public void saveApplicants(List<CrewApplicant> applicants){
		// Empty input returns before any query, so no delete or broadcast happens.
		if (applicants.size() <= 0) {
			return;
		}
		List<Integer> uids = ListUtils.pluckFieldValuesAs(applicants, "uid", Integer.class);
		// Builds an SQL IN clause from the list's toString, e.g. uids [3, 7] give " uid in (3,
		// 7)". The same clause is reused for the lookup and the delete below.
		String condition = " uid in " + uids.toString().replace("[", "(").replace("]", ")");
		// Uids of these applicants already stored and not deleted; those get isRead 1 below and
		// the rest get 0.
		List<Integer> unreadUids = db.db.findOneColumnByWhere(CrewApplicant.class, "uid",Integer.class, "isDeleted = 0 and " + condition);
		// Keyed by applyid, so when applyids repeat, only the last one in the list is kept.
		SparseArray<CrewApplicant> list = new SparseArray<>();
		for (CrewApplicant o : applicants) {
			list.put(o.applyid, o);
		}
		for (CrewApplicant applicant : applicants) {
			applicant.isRead = unreadUids.contains(applicant.uid)?1:0;
			list.put(applicant.applyid, applicant);
		}
		List<CrewApplicant> sortList=new ArrayList<>();
		// SparseArray keeps its keys ascending, so walking backwards saves rows in descending
		// applyid order.
		for (int i = list.size() - 1; i >= 0; i--) {
			sortList.add(list.valueAt(i));
		}
		// The delete must come after the isRead lookup, which reads the rows removed here.
		db.delete(CrewApplicant.class,condition);
		db.saveAll(sortList);
		CrewUpdateReceiver.sendUpdateBroadcast(AppContextHolder.getContext());
	}
	
	public void deleteByUid(int uid){
		try {
			db.delete(CrewApplicant.class,"uid="+uid);
		}catch (Exception e){
			
		}
	}
	
	/**
	 * Returns 0 when nothing is cached.
	 */
	public int getLastTime(){
		CrewApplicant app = getLatestApplicant();
		if (app!=null) {
			return app.lasttime;			
		}else {
			return 0;
		}
	}
	
	
	public CrewApplicant getLatestApplicant(){
		return db.findFirst(CrewApplicant.class, "applyid>0 ORDER BY lasttime DESC limit 1");
	}
	
	public List<CrewApplicant> getApplicants(){
		return db.findList(CrewApplicant.class,"isDeleted=0 ORDER BY lasttime DESC");
	}
	
	
	
	/**
	 * Updates every row, deleted ones included; failures are ignored.
	 */
	public void markAllRead(){
		try {
			TableInfo info = TableInfo.get(CrewApplicant.class);			
			db.db.exeSql("UPDATE " + info.getTableName() + 
					" SET isRead = 1");			
		}catch (Exception e){
			
		}
	}
	
	/**
	 * Returns 0 if the query throws.
	 */
	public int getUnreadCount(){
		try {
			return db.count(CrewApplicant.class,"isRead=0 and isDeleted=0 and stat=0");
		}catch (Exception e){
			return 0;
		}
	}
	
	public void saveApplicant(CrewApplicant applicant) {
		saveApplicants(Arrays.asList(new CrewApplicant[]{applicant}));
	}

	public CrewApplicant getByApplyId(int applyId) {
		return db.findFirst(CrewApplicant.class, "applyid="+applyId);
	}
	
	public void clearAll(){
		try {
			db.deleteAll(CrewApplicant.class);
		}catch (Exception e){
			
		}
	}
}
