package com.norlanex.smartret.ui.gamification.badges;

/**
 * Notifies a listener of an awarded badge by its name and image.
 */
public interface BadgeCallback {
    void onBadgeAwarded(String badgeName, String badgeImage);
}
