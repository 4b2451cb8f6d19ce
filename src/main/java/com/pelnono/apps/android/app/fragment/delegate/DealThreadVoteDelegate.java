/*
 * Tracks which loader id is running the vote request for each deal thread, so a vote can reconnect
 * to its request instead of starting a second one. loadPostVote picks a loader id and records it,
 * clearLoader drops the record once that loader is done, and the map is Parcelable so the records
 * can be saved and restored along with their owner.
 */
package com.pelnono.apps.android.app.fragment.delegate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.belnerex.pelando.R;

import app.common.coroutine.CoroutineUtils;
import app.domain.model.JsonPayload;

import androidx.collection.LongSparseArray;
import androidx.loader.app.LoaderManager;

public class DealThreadVoteDelegate implements Parcelable {

	/**
	 * Keep track of loader ids (key = thread id, value = loader id).
	 */
	public final LongSparseArray<Integer> loaderIds;

	public DealThreadVoteDelegate() {
		loaderIds = new LongSparseArray<>(10);
	}
	/**
	 * For a thread with no recorded loader, packs the vote arguments and starts the first free
	 * loader id; for a thread that already has one, it reattaches to that loader with null args.
	 */
	public void loadPostVote(LoaderManager loaderManager, LoaderManager.LoaderCallbacks<?> callbacks, long threadId, long threadTypeId, int vote, JsonPayload ocularContext) {
		// A value of -1 means no loader is recorded for this thread id.
		int loaderId = loaderIds.get(threadId, -1);
		if (loaderId == -1) {
			Bundle postVoteArgs = new Bundle(4);
			postVoteArgs.putLong("arg:thread_id", threadId);
			postVoteArgs.putLong("arg:thread_type_id", threadTypeId);
			postVoteArgs.putInt("arg:vote", vote);
			postVoteArgs.putSerializable("arg:ocular_context", ocularContext);
			// Tries the ten vote loader ids in order and takes the first one the LoaderManager has
			// no loader for, so up to ten threads can have votes in progress at once.
			loaderId = R.id.loader_post_vote_0;
			if (loaderManager.getLoader(R.id.loader_post_vote_0) != null) {
				loaderId = R.id.loader_post_vote_1;
				if (loaderManager.getLoader(R.id.loader_post_vote_1) != null) {
					loaderId = R.id.loader_post_vote_2;
					if (loaderManager.getLoader(R.id.loader_post_vote_2) != null) {
						loaderId = R.id.loader_post_vote_3;
						if (loaderManager.getLoader(R.id.loader_post_vote_3) != null) {
							loaderId = R.id.loader_post_vote_4;
							if (loaderManager.getLoader(R.id.loader_post_vote_4) != null) {
								loaderId = R.id.loader_post_vote_5;
								if (loaderManager.getLoader(R.id.loader_post_vote_5) != null) {
									loaderId = R.id.loader_post_vote_6;
									if (loaderManager.getLoader(R.id.loader_post_vote_6) != null) {
										loaderId = R.id.loader_post_vote_7;
										if (loaderManager.getLoader(R.id.loader_post_vote_7) != null) {
											loaderId = R.id.loader_post_vote_8;
											if (loaderManager.getLoader(R.id.loader_post_vote_8) != null) {
												loaderId = R.id.loader_post_vote_9;
												if (loaderManager.getLoader(R.id.loader_post_vote_9) != null) {
													// every vote loader slot is busy, fall back to the first one
													loaderId = R.id.loader_post_vote_0;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			// The thread is mapped to the chosen id after initLoader, so a second call for the
			// same thread takes the else branch.
			loaderManager.initLoader(loaderId, postVoteArgs, callbacks);
			loaderIds.put(threadId, loaderId);
		} else {
			// initLoader with an id that already exists returns the existing loader, so the null
			// args are not used and the original vote still runs.
			loaderManager.initLoader(loaderId, null, callbacks);
		}
	}
	/**
	 * Finds the first thread whose recorded value equals loaderId and removes it; if no entry
	 * matches, the map is left unchanged.
	 */
	public void clearLoader(int loaderId) {
		int index = -1;
		for (int i = 0; i < loaderIds.size(); i++) {
			// Integer.equals is used because valueAt returns a boxed Integer and the boxed value
			// could be null.
			if (Integer.valueOf(loaderId).equals(loaderIds.valueAt(i))) {
				index = i;
				break;
			}
		}
		if (index > -1) {
			loaderIds.removeAt(index);
		}
	}
	public static final Creator<DealThreadVoteDelegate> CREATOR = new Creator<DealThreadVoteDelegate>() {
		@Override
		public DealThreadVoteDelegate createFromParcel(final Parcel source) {
			return new DealThreadVoteDelegate(source);
		}

		@Override
		public DealThreadVoteDelegate[] newArray(final int size) {
			return new DealThreadVoteDelegate[size];
		}
	};
	private DealThreadVoteDelegate(final Parcel parcel) {
		loaderIds = CoroutineUtils.readLongSparseArray(parcel, 10);
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		CoroutineUtils.writeLongSparseArray(dest, loaderIds);
	}
}
