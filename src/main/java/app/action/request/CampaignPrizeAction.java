/*
 * Claims either a prize or a campaign alongside a competition sync. perform always queues
 * CompetitionSyncable first, then at most one claim task. It runs the list through a plain
 * TaskRunner rather than ValidationTaskRunner and stores that status in the bundle.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.forum.tasks.base.BaseTask;
import app.sync.requests.ClaimCampaignSync;
import app.sync.requests.ClaimPrizeSyncable;
import app.sync.requests.CompetitionSyncable;
import app.tasks.base.Task;
import app.tasks.base.TaskRunner;

import java.util.ArrayList;
import java.util.List;

public class CampaignPrizeAction extends BaseTask {

	public long prizeIdentifier;
	public String campaignIdentifier;
	public String campaignUrl;

	public CampaignPrizeAction(Context context, Bundle bundle) {
		super(context, bundle);
	}

	@Override
	public void readArgs(Bundle bundle) {
		prizeIdentifier = bundle.getLong("arg:prize_identifier", -1L);
		campaignIdentifier = bundle.getString("arg:campaign_identifier", null);
		campaignUrl = bundle.getString("arg:campaign_url", null);
	}

	@Override
	public Object perform() {
		int status;

		List<Task> tasks = new ArrayList<Task>();

		CompetitionSyncable competitionSyncable = new CompetitionSyncable(context, bundle, null);
		tasks.add(competitionSyncable);

		// A prize id of 0 or more wins over a campaign id. Only when arg:prize_identifier is
		// absent (-1) and the campaign id is non-empty is ClaimCampaignSync added. With neither,
		// only the competition sync runs.
		if (prizeIdentifier > -1L) {
			tasks.add(new ClaimPrizeSyncable(context, prizeIdentifier, bundle));
		} else if (!TextUtils.isEmpty(campaignIdentifier)) {
			tasks.add(new ClaimCampaignSync(context, campaignIdentifier, campaignUrl, bundle));
		}

		status = new TaskRunner(context, tasks.toArray(new Task[tasks.size()])).runTasks();

		bundle.putInt("arg:status", status);

		return bundle;
	}

}
