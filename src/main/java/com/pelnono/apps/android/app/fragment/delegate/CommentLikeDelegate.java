/*
 * Keeps a like value for each comment in a LongSparseArray keyed by comment id, and makes it
 * Parcelable: writeToParcel writes the map and the private constructor reached through CREATOR
 * reads it back with the matching helper.
 */
package com.pelnono.apps.android.app.fragment.delegate;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.coroutine.CoroutineUtils;

import androidx.collection.LongSparseArray;

/**
 * Parcelable store of local likes on comments.
 */
public class CommentLikeDelegate implements Parcelable {

	/**
	 * Keep track of likes, keyed by comment id.
	 */
	public final LongSparseArray<Integer> likes;

	public CommentLikeDelegate() {
		likes = new LongSparseArray<>(10);
	}
	public static final Creator<CommentLikeDelegate> CREATOR = new Creator<CommentLikeDelegate>() {
		@Override
		public CommentLikeDelegate createFromParcel(final Parcel source) {
			return new CommentLikeDelegate(source);
		}

		@Override
		public CommentLikeDelegate[] newArray(final int size) {
			return new CommentLikeDelegate[size];
		}
	};
	/**
	 * Restores the map in the form writeToParcel wrote it, so any change to one side must be made
	 * to the other.
	 */
	private CommentLikeDelegate(final Parcel parcel) {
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
