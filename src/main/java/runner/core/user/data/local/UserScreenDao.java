package runner.core.user.data.local;

/**
 * Local store of the screen-friends filter; ScreenViewModel builds one and keeps nothing of it.
 */
public class UserScreenDao {
}
