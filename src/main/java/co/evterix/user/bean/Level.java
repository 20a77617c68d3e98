/*
 * Holds one level record, stored in the afinal "Level" table and passed between components as a
 * Parcelable. level_achieved_time is in seconds, and getLevelAchievedTimeString turns it into
 * display text. writeToParcel and the Parcel constructor must keep the same order: String, int,
 * long.
 */
package co.evterix.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import co.evterix.app.domain.DBInfo;
import co.evterix.user.R;

import app.util.DateUtils;
import app.util.ResourceUtils;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "Level")
public class Level extends DBInfo implements Parcelable {

	public String level_type;
	public int level_name;
	public long level_achieved_time;

	public Level() {}

	public String getLevelAchievedTimeString() {
		// A time of 0 means not reached and gets a fixed string resource instead of a date.
		if (0 == level_achieved_time) {
			return ResourceUtils.getString(R.string.user_level_dot_reach);
		}
		// Multiplying by 1000L converts seconds to milliseconds in long arithmetic, so 1531743015
		// becomes 1531743015000 before formatting.
		return DateUtils.formatDottedDate(level_achieved_time * 1000L);
	}

	public long getLevel_achieved_time() {
		return level_achieved_time;
	}

	public int getLevel_name() {
		return level_name;
	}

	public String getLevel_type() {
		return level_type;
	}

	public void setLevel_achieved_time(long level_achieved_time) {
		this.level_achieved_time = level_achieved_time;
	}

	public void setLevel_name(int level_name) {
		this.level_name = level_name;
	}

	public void setLevel_type(String level_type) {
		this.level_type = level_type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		// The order here must match Level(Parcel) exactly. A new field has to be written and read
		// at the same position in both.
		dest.writeString(level_type);
		dest.writeInt(level_name);
		dest.writeLong(level_achieved_time);
	}

	public Level(Parcel in) {
		this.level_type = in.readString();
		this.level_name = in.readInt();
		this.level_achieved_time = in.readLong();
	}

	public static final Parcelable.Creator<Level> CREATOR = new Parcelable.Creator<Level>() {
		@Override
		public Level createFromParcel(Parcel source) {
			return new Level(source);
		}

		@Override
		public Level[] newArray(int size) {
			return new Level[size];
		}
	};

}
