/*
 * Stores crew club records in the shared database; saving deletes any row with the same clubid
 * first.
 */
package crew.club.cache;

import co.evterix.crew.bean.crew.CrewClub;

import app.data.CacheDatabase;

public class ClubCache {
	
	public CacheDatabase db;
	
	public ClubCache() {
		db = CacheDatabase.getInstance();
	}

	public void saveClub(CrewClub club){
		try {
			// 单引号转义，避免拼接 SQL 出错
			db.delete(CrewClub.class,"clubid='"+String.valueOf(club.clubid).replace("'", "''")+"'");
			db.save(club);			
		}catch (Exception e){

		}
	}
	
	public CrewClub getClub(String clubid){
		try {
			CrewClub s= db.findFirst(CrewClub.class,"clubid='"+String.valueOf(clubid).replace("'", "''")+"'");
			if (s!=null) {
				return s;
			}
		}catch (Exception e){

		}
		// Falls back to a new CrewClub built from clubid, so callers never get null.
		return new CrewClub(clubid);
	}
}
