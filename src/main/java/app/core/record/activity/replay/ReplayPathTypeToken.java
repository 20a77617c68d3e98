/*
 * Gson type token capturing List<double[]>, so JSON arrays of number arrays can be deserialized
 * into that generic type.
 */
package app.core.record.activity.replay;

import co.evterix.app.activity.record.replay.RecordReplayActivity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ReplayPathTypeToken extends TypeToken<List<double[]>> {
    public ReplayPathTypeToken(RecordReplayActivity recordReplayActivity) {
    }
}
