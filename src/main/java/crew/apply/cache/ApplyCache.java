/*
 * Caches the user's own crew join requests in the shared database, keeping one row per crewid,
 * with the crew node stored as a JSON string.
 */
package crew.apply.cache;

import co.evterix.crew.domain.CrewApply;

import com.google.gson.Gson;

import app.data.CacheDatabase;

import java.util.List;

/**
 * 申请加入跑团的缓存
 */
public class ApplyCache {

	public CacheDatabase db;

	public ApplyCache() {
		db = CacheDatabase.getInstance();
	}

	public void saveApply(CrewApply apply){
		try {
			// Removes any earlier request for the same crew, so save leaves one row per crewid.
			deleteByCrewId(apply.crewid);
			if (apply.getCrewNode()!=null) {
				Gson gson=new Gson();
				// The node object is serialized by Gson into a string field before saving.
				apply.setCrewNodeStr(gson.toJson(apply.getCrewNode()));
			}
			db.save(apply);
		}catch (Exception e){
		}
	}

	public List<CrewApply> getApplies(){
		try {
			return db.findAll(CrewApply.class);
		}catch (Exception e){
			return null;
		}
	}

	public void deleteByCrewId(int crewid) {
		try {
			db.delete(CrewApply.class,"crewid="+crewid);
		}catch (Exception e){
		}
	}
	
	public void clearAll(){
		try {
			db.deleteAll(CrewApply.class);
		}catch (Exception e){
			
		}
	}

	public CrewApply getApply(int crew_id,int nodeId) {
		try {
			return db.findFirst(CrewApply.class,"crewid="+crew_id+" and nodeId="+nodeId);
		}catch (Exception e){
			return null;
		}
	}
}
