package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for Play Games achievements. Each client's achievements are kept in memory from the
 * calls made on it while it is connected: first hidden and standard; reveal and unlock set the
 * state; an increment makes one incremental. Only the service defines an incremental
 * achievement's total steps, so every one reports TOTAL_STEPS and unlocks on reaching it, which
 * the increment reports as STATUS_ACHIEVEMENT_UNLOCKED.
 */
public class Achievements {

    public static final int TOTAL_STEPS = 100;

    private final Map<GoogleApiClient, Map<String, Achievement>> kept = new WeakHashMap<>();

    public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
        Map<String, Achievement> achievements = kept.getOrDefault(client, new LinkedHashMap<>());
        return new PendingResult<>(new LoadAchievementsResult(Games.status(client),
                new AchievementBuffer(new ArrayList<>(achievements.values()))));
    }

    public PendingResult<UpdateAchievementResult> revealImmediate(GoogleApiClient client, String id) {
        Achievement achievement = keep(client, id);
        if (achievement != null && achievement.state == Achievement.STATE_HIDDEN)
            achievement.state = Achievement.STATE_REVEALED;
        return updated(client, id);
    }

    public PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient client, String id) {
        Achievement achievement = keep(client, id);
        if (achievement != null)
            achievement.state = Achievement.STATE_UNLOCKED;
        return updated(client, id);
    }

    public PendingResult<UpdateAchievementResult> incrementImmediate(GoogleApiClient client, String id, int numSteps) {
        Achievement achievement = keep(client, id);
        if (achievement != null) {
            // Any achievement becomes incremental here; the real service refuses a standard one
            // with STATUS_ACHIEVEMENT_NOT_INCREMENTAL.
            achievement.type = Achievement.TYPE_INCREMENTAL;
            achievement.currentSteps = Math.min(achievement.currentSteps + numSteps, TOTAL_STEPS);
            if (achievement.currentSteps == TOTAL_STEPS) {
                achievement.state = Achievement.STATE_UNLOCKED;
                return new PendingResult<>(new UpdateAchievementResult(
                        new Status(GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCKED), id));
            }
        }
        return updated(client, id);
    }

    public Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
    }

    /** The achievement kept for the client, made on first use; null while it is not connected. */
    private Achievement keep(GoogleApiClient client, String id) {
        if (!client.isConnected())
            return null;
        // Any id is made on first use; the real service answers an unknown id with
        // STATUS_ACHIEVEMENT_UNKNOWN.
        return kept.computeIfAbsent(client, c -> new LinkedHashMap<>()).computeIfAbsent(id, Achievement::new);
    }

    private PendingResult<UpdateAchievementResult> updated(GoogleApiClient client, String id) {
        return new PendingResult<>(new UpdateAchievementResult(Games.status(client), id));
    }

    public static class LoadAchievementsResult extends Result {
        private final AchievementBuffer achievements;

        LoadAchievementsResult(Status status, AchievementBuffer achievements) {
            super(status);
            this.achievements = achievements;
        }

        public AchievementBuffer getAchievements() {
            return achievements;
        }
    }

    public static class UpdateAchievementResult extends Result {
        private final String achievementId;

        UpdateAchievementResult(Status status, String achievementId) {
            super(status);
            this.achievementId = achievementId;
        }

        public String getAchievementId() {
            return achievementId;
        }
    }
}
