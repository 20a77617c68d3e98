package app.training.listener;

/**
 * A PositionListener that does nothing but tell, through onPlanFinished, that a plan day has been
 * finished (the presenter's onItemUpdate); override what is needed.
 */
public class EmptyPageListener implements PositionListener {
    public void onPlanFinished(int detailId) {
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemLongClick(int position) {
    }

    @Override
    public void onItemMove(int position) {
    }

    @Override
    public void onItemUpdate(int position) {
        onPlanFinished(position);
    }

    @Override
    public void onItemDelete(int position) {
    }
}
