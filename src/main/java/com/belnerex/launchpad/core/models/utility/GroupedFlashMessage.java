/*
 * Carries combined flash message text and the id of the latest message, and can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must use the same
 * fields in the same order: the string first, then the int.
 */
package com.belnerex.launchpad.core.models.utility;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupedFlashMessage implements Parcelable {


    String groupedContent;
    Integer mostRecentId;

    protected GroupedFlashMessage(Parcel in) {
        groupedContent = in.readString();
        // A null id was written as 0, so after a round trip a null id comes back as 0.
        mostRecentId = in.readInt();
    }

    public String getGroupedContent() {
        return groupedContent;
    }

    public Integer getMostRecentId() {
        return mostRecentId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(groupedContent);
        out.writeInt(mostRecentId == null ? 0: mostRecentId);
    }

    /**
     * Rebuilds instances through the Parcel constructor and makes arrays of this type for
     * Android's Parcelable machinery.
     */
    public static final Parcelable.Creator<GroupedFlashMessage> CREATOR = new Parcelable.Creator(){

        @Override
        public GroupedFlashMessage createFromParcel(Parcel source) {
            return createMessage(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createMessageArray(size);
        }

        public GroupedFlashMessage createMessage(Parcel in) {
            return new GroupedFlashMessage(in);
        }

        public GroupedFlashMessage[] createMessageArray(int size) {
            return new GroupedFlashMessage[size];
        }
    };
}
