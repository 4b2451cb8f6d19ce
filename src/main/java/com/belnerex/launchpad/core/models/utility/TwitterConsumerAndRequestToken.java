/*
 * Carries two strings, a consumer value and a request token, between Android components as a
 * Parcelable. writeToParcel writes the consumer and then the token, and the private Parcel
 * constructor reads them back in that same order. There are no setters, so outside this package
 * the fields are filled only by unparceling, and the public constructor leaves both null.
 */
package com.belnerex.launchpad.core.models.utility;

import android.os.Parcel;
import android.os.Parcelable;

public class TwitterConsumerAndRequestToken implements Parcelable
{
    /*
     * Parcelable
     */

    public static final Creator<TwitterConsumerAndRequestToken> CREATOR = new Creator<TwitterConsumerAndRequestToken>()
    {
        @Override
        public TwitterConsumerAndRequestToken createFromParcel(Parcel in)
        {
            return new TwitterConsumerAndRequestToken(in);
        }

        @Override
        public TwitterConsumerAndRequestToken[] newArray(int size)
        {
            return new TwitterConsumerAndRequestToken[size];
        }
    };

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order must match the read order in the Parcel constructor. Swapping either
        // side would swap consumer and token on the receiving end. Null strings round-trip as
        // null.
        dest.writeString(consumer);
        dest.writeString(requestToken);
    }

    /*
     * Fields
     */

    String consumer;
    String requestToken;

    /*
     * Constructors
     */

    public TwitterConsumerAndRequestToken()
    {
    }

    private TwitterConsumerAndRequestToken(Parcel in)
    {
        consumer = in.readString();
        requestToken = in.readString();
    }

    /*
     * Getters & Setters
     */

    public String getConsumer()
    {
        return consumer;
    }

    public String getRequestToken()
    {
        return requestToken;
    }

    /*
     * Object
     */

    @Override
    public String toString()
    {
        return "TwitterConfigs{" +
                "consumer='" + consumer + '\'' +
                ", requestToken='" + requestToken + '\'' +
                '}';
    }
}
