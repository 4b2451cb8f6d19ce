/*
 * Keeps a like value for each additional info item in a LongSparseArray keyed by item id, and
 * makes the map Parcelable so it can be saved and restored as one object. writeToParcel writes the
 * map with a helper, and the private parcel constructor, which only CREATOR calls, reads it back
 * with the matching helper, so the two must stay in step.
 */
package com.pelnono.apps.android.app.fragment.delegate;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.coroutine.CoroutineUtils;

import androidx.collection.LongSparseArray;

/**
 * Parcelable store of local likes on additional info items.
 */
public class AdditionalInfoLikeDelegate implements Parcelable {

	public static final Creator<AdditionalInfoLikeDelegate> CREATOR = new Creator<AdditionalInfoLikeDelegate>() {
		@Override
		public AdditionalInfoLikeDelegate createFromParcel(final Parcel source) {
			return new AdditionalInfoLikeDelegate(source);
		}

		@Override
		public AdditionalInfoLikeDelegate[] newArray(final int size) {
			return new AdditionalInfoLikeDelegate[size];
		}
	};

	/**
	 * Keep track of likes, keyed by item id.
	 */
	public final LongSparseArray<Integer> likes;

	/**
	 * Starts empty; 10 is only the initial capacity of the sparse array, not a limit on entries.
	 */
	public AdditionalInfoLikeDelegate() {
		likes = new LongSparseArray<>(10);
	}
	private AdditionalInfoLikeDelegate(final Parcel parcel) {
		likes = CoroutineUtils.readLongSparseArray(parcel, 10);
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		CoroutineUtils.writeLongSparseArray(dest, likes);
	}
}
