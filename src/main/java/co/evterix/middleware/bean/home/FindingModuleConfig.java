/*
 * Keeps three lists of FindingModule entries that start empty; fixNullData first swaps any null
 * list for an empty one and then repairs every entry, and the getters return an empty list in
 * place of null.
 */
package co.evterix.middleware.bean.home;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class FindingModuleConfig {
    public List<FindingModule> bigList = new ArrayList<>();
    public List<FindingModule> smallList = new ArrayList<>();
    public List<FindingModule> firstList = new ArrayList<>();

    public void fixNullData() {
        if (bigList == null){
            bigList = new ArrayList<>();
        }
        if (smallList == null){
            smallList = new ArrayList<>();
        }
        if (firstList == null){
            firstList = new ArrayList<>();
        }

        // Runs after the list checks so the loop never iterates a null list; each entry is
        // dereferenced, so none may be null.
        for (FindingModule module : bigList ){
            module.fixNullData();
        }

        for (FindingModule module : smallList ){
            module.fixNullData();
        }

        for (FindingModule module : firstList ){
            module.fixNullData();
        }
    }

    @NonNull
    public List<FindingModule> getBigList() {
        // An empty list returned for null is not stored, so items added to it are not kept.
        return bigList == null ? new ArrayList<>() : bigList;
    }

    @NonNull
    public List<FindingModule> getSmallList() {
        return smallList == null ? new ArrayList<>() : smallList;
    }

    public List<FindingModule> getFirstList() {
        return firstList == null ? new ArrayList<>() : firstList;
    }
}
