package app.user.info;

import app.base.Lifecycle2;

/**
 * Marker view for user info screens; adds nothing beyond Lifecycle2.
 */
public interface UserInfoView extends Lifecycle2 {}
