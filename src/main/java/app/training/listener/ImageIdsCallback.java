package app.training.listener;

import java.util.List;

/**
 * Receives the day labels and their times picked for the training reminder.
 */
public interface ImageIdsCallback {
    void onImagesResult(String[] day, List<Long> ids);
}
