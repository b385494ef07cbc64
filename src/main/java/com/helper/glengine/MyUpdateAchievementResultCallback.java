package com.helper.glengine;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievements;

/**
 * Reports the result of reveal, unlock and increment requests as events 508 or 509.
 */
class MyUpdateAchievementResultCallback implements ResultCallback<Achievements.UpdateAchievementResult>
{
	@Override
	public void onResult(Achievements.UpdateAchievementResult result)
	{
        synchronized (GLRenderer.m_lockObjectUpdate)
        {
            // Both outcomes carry the achievement ID, so native code can match the result to its
            // request. An increment that unlocks the achievement succeeds with its own code.
            int statusCode = result.getStatus().getStatusCode();
            if (statusCode == GamesStatusCodes.STATUS_OK || statusCode == GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCKED)
                // achievement updated
                GooglePlayServicesHelper.s_activity.m_renderer.SendCustomEvent(508, "GooglePlayServices_achievement_update_succeeded", result.getAchievementId(), 0);
            else
                // error
                GooglePlayServicesHelper.s_activity.m_renderer.SendCustomEvent(509, "GooglePlayServices_achievement_update_failed", result.getAchievementId(), 0);
        }    
	}
}
