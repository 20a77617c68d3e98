/*
 * Reuses the crew layer view contract and adds no methods of its own.
 */
package crew.view.layer;

public interface CrewLayerPanelView extends CrewLayerView {
}
