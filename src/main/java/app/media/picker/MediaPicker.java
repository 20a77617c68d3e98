/*
 * Holds, as a process-wide singleton, the selected media paths in order and the MediaItem found
 * for each path through mediaHelper. mediaHelper must be set before addPath, setPaths or refresh,
 * since each of them calls it.
 */
package app.media.picker;

import co.evterix.app.utils.media.MediaHelper;
import co.evterix.app.utils.media.MediaItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaPicker {
	public static MediaPicker instance;
	public List<String> paths = new ArrayList<String>();
	/**
	 * Insertion-ordered, so getItems follows the order of selection until refresh rebuilds it in
	 * the helper's order.
	 */
	public Map<String,MediaItem> items = new LinkedHashMap<String,MediaItem>();
	public MediaHelper mediaHelper;

	public static void reset(){
		instance = null;
	}

	public static MediaPicker getInstance() {
		if(instance==null){
			instance = new MediaPicker();
		}
		return instance;
	}

	public void addPath(String path) {
		// The path is kept even when no item matches it, and duplicates are not checked.
		paths.add(path);
		List<MediaItem> allMedias = mediaHelper.getAllMedias();
		for (MediaItem item : allMedias) {
			if(item.getPath().equals(path)){
				items.put(path, item);
				return;
			}
		}
	}
	public boolean containsPath(String path) {
		return paths.contains(path);
	}
	public List<String> getPaths() {
		return paths;
	}

	public void refresh() {
		items.clear();
		List<MediaItem> allMedias = mediaHelper.getAllMedias();
		for (MediaItem item : allMedias) {
			if(paths.contains(item.getPath())){
				items.put(item.getPath(), item);
			}
		}
	}

	public List<MediaItem> getItems() {
		// Returns a copy, so callers cannot change the map through it.
		return new ArrayList<MediaItem>(items.values());
	}

	public void removePath(String path) {
		// List.remove drops only the first occurrence of a duplicated path.
		paths.remove(path);
		items.remove(path);
	}

	public void setPaths(List<String> paths) {
		items.clear();
		this.paths.clear();
		for (String path : paths) {
			addPath(path);
		}
	}

	public void setMediaHelper(MediaHelper mediaHelper) {
		if(this.mediaHelper!=mediaHelper){
			this.mediaHelper = mediaHelper;
		}
	}

	public MediaHelper getMediaHelper() {
		return mediaHelper;
	}
}
