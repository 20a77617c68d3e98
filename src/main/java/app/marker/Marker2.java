package app.marker;

// 标注
public interface Marker2 {
}
