/*
 * Data source contract for gamification screens: graph data overall or per month, transaction
 * summary by period, leaderboard and team enrolment, each delivering its result asynchronously
 * through an ApiCallback.
 */
package com.norlanex.smartret.ui.gamification.repository;

import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.smartret.model.gamification.GamificationTransactionSummaryModel;
import com.norlanex.smartret.ui.gamification.graph.models.GamificationGraphResponse;
import com.norlanex.smartret.ui.gamification.leaderboard.pojo.LeaderBoarData;

import java.util.HashMap;

public interface GamificationRepository {

    void fetchGraph(ApiCallback<GamificationGraphResponse> apiCallback);

    void fetchTransactionSummary(String period, ApiCallback<GamificationTransactionSummaryModel> apiCallback);

    void fetchLeaderboard(ApiCallback<LeaderBoarData> callback);

    void fetchGraphForPeriod(ApiCallback<GamificationGraphResponse> callback, String month);

    void enrollInTeam(String teamId, ApiCallback<BaseResponseModel> callback);

    /**
     * Unlike the others, it takes no callback, so callers get no result or error from it.
     */
    void submitTeamUpdate(HashMap<String, Object> params, String teamId);
}
