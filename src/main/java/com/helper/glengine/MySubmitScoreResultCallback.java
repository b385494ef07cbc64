/*
 * Reports a leaderboard submit to native code under GLRenderer's update lock. Event 503 carries
 * the leaderboard ID and the all-time raw score as the float value. Event 504, sent for any status
 * other than STATUS_OK, has empty fields.
 */
package com.helper.glengine;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;

class MySubmitScoreResultCallback implements ResultCallback<Leaderboards.SubmitScoreResult>
{
	@Override
	public void onResult(Leaderboards.SubmitScoreResult result)
	{
        synchronized (GLRenderer.m_lockObjectUpdate)
        {
            if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK)
                GooglePlayServicesHelper.s_activity.m_renderer.SendCustomEvent(503, "GooglePlayServices_submitscore_succeeded", result.getScoreData().getLeaderboardId(), result.getScoreData().getScoreResult(LeaderboardVariant.TIME_SPAN_ALL_TIME).rawScore);
            else
                GooglePlayServicesHelper.s_activity.m_renderer.SendCustomEvent(504, "GooglePlayServices_submitscore_failed", "", 0);
        }    
	}
}
