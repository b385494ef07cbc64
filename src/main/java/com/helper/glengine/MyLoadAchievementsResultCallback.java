/*
 * Forwards the result of an achievement load to native code as custom events, holding GLRenderer's
 * update lock so these calls never overlap Update or Render. Each achievement yields a 505 event
 * with its ID, name and progress, and a 506 event with its ID, state word and target. A failed
 * load yields a single 507 event.
 */
package com.helper.glengine;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;

class MyLoadAchievementsResultCallback implements ResultCallback<Achievements.LoadAchievementsResult>
{
	@Override
	public void onResult(Achievements.LoadAchievementsResult result)
	{
        synchronized (GLRenderer.m_lockObjectUpdate)
        {
            if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                AchievementBuffer buffer = result.getAchievements();

                for (int i = 0; i < buffer.getCount(); i++) {
                    Achievement achievement = buffer.get(i);

                    if (achievement != null) {
                        // Any state other than the three checked below leaves the word empty.
                        String state = "";
                        if (achievement.getState() == Achievement.STATE_UNLOCKED)
                            state = "unlocked";
                        else if (achievement.getState() == Achievement.STATE_REVEALED)
                            state = "revealed";
                        else if (achievement.getState() == Achievement.STATE_HIDDEN)
                            state = "hidden";


                        // Incremental achievements report current and total steps, for example 3
                        // and 10. Others report 1 or 0 for unlocked as progress and 1 as the
                        // total, so progress over total reads the same way for both.
                        if (achievement.getType() == Achievement.TYPE_INCREMENTAL) {
                            GooglePlayServicesHelper.s_activity.m_renderer.SendCustomEvent(505, achievement.getAchievementId(), achievement.getName(), achievement.getCurrentSteps());
                            GooglePlayServicesHelper.s_activity.m_renderer.SendCustomEvent(506, achievement.getAchievementId(), state, achievement.getTotalSteps());
                        } else {
                            GooglePlayServicesHelper.s_activity.m_renderer.SendCustomEvent(505, achievement.getAchievementId(), achievement.getName(), achievement.getState() == Achievement.STATE_UNLOCKED ? 1: 0);
                            GooglePlayServicesHelper.s_activity.m_renderer.SendCustomEvent(506, achievement.getAchievementId(), state, 1);
                        }
                    }
                }
                // The buffer is released after every entry has been forwarded.
                buffer.release();
            } else {
                // The buffer is released on failure too, and then only the 507 event is sent.
                result.getAchievements().release();
                GooglePlayServicesHelper.s_activity.m_renderer.SendCustomEvent(507, "GooglePlayServices_achievements_load_failed", "", 0);
            }
        }    
	}
}
