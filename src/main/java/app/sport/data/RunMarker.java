package app.sport.data;

/**
 * 运动标记
 *
 */
public interface RunMarker {
}
