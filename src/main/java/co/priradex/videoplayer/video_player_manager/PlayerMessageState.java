package co.priradex.videoplayer.video_player_manager;

/**
 * The states a player passes through while the manager's messages run on it.
 */
public enum PlayerMessageState {
    RESETTING,
    RESET,
    RELEASING,
    RELEASED,
    CLEARING_PLAYER_INSTANCE,
    PLAYER_INSTANCE_CLEARED,
    CREATING_PLAYER_INSTANCE,
    PLAYER_INSTANCE_CREATED,
    SETTING_NEW_PLAYER,
    SETTING_DATA_SOURCE,
    DATA_SOURCE_SET,
    PREPARING,
    PREPARED,
    STARTING,
    STARTED,
    PAUSING,
    PAUSED,
    STOPPING,
    STOPPED,
    ERROR,
    IDLE
}
