/*
 * Collects a file's step packages, keyed by the package number as text. reviceMap holds the latest
 * values for each package. containPackageNo tells a caller whether a package already arrived, and
 * clear empties both collections together so they stay in step.
 */
package com.zalvelio.sportwatch.ble.action.step.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The step values of one day's file by package number, keeping first-arrival order in
 * revicePackage.
 */
public class FileStepDataHolder {
	public FileStepSummaryHolder fileNameHolder;
	public HashMap<String, List<Integer>> reviceMap = new HashMap<String, List<Integer>>();
	public List<String> revicePackage = new ArrayList<String>();

	public boolean containPackageNo(String packageNo) {
		return reviceMap.containsKey(packageNo);
	}

	public void addSinglePackage(String packageNo, List<Integer> singlePackage) {
		// A repeated package number replaces the earlier values but keeps its first position in
		// revicePackage.
		reviceMap.put(packageNo, singlePackage);
		// contains scans the list, so each add costs time in proportion to the packages already
		// held.
		if (!revicePackage.contains(packageNo))
			revicePackage.add(packageNo);
	}

	public void clear() {
		reviceMap.clear();
		revicePackage.clear();
	}

	public HashMap<String, List<Integer>> getReviceMap() {
		return reviceMap;
	}

	public List<String> getRevicePackage() {
		return revicePackage;
	}

	public FileStepSummaryHolder getFileStepSummaryHolder() {
		return fileNameHolder;
	}

	public void setFileStepSummaryHolder(FileStepSummaryHolder fileNameHolder) {
		this.fileNameHolder = fileNameHolder;
	}
}
