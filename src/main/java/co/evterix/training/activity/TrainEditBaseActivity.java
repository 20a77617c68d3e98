/*
 * Base activity that implements PositionListener with empty handlers, so subclasses override only
 * the item events (click, long click, delete, move, update) they need.
 */
package co.evterix.training.activity;

import co.evterix.app.activity.base.AppCompactBaseActivity;

import app.training.listener.PositionListener;

public class TrainEditBaseActivity extends AppCompactBaseActivity implements PositionListener {
    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onItemLongClick(int position) {

    }

    @Override
    public void onItemDelete(int position) {

    }

    @Override
    public void onItemMove(int position) {

    }

    @Override
    public void onItemUpdate(int position) {

    }
}
