package com.pelnono.apps.android.api.object;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A location of the deal locations tree (country, region, city), as the locations table holds it:
 * id, parent id, name, depth and children count, with the children read after it and whether the
 * user checked it. A checked location stands for its whole subtree.
 */
public class PepperLocation implements Parcelable {

    public long id;
    public long parentId;
    public String name;
    public int depth;
    public int childrenCount;
    public boolean checked;
    public final ArrayList<PepperLocation> children = new ArrayList<>();
    public transient PepperLocation parent;

    public PepperLocation(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndexOrThrow("locations_id"));
        parentId = cursor.getLong(cursor.getColumnIndexOrThrow("locations_parent_id"));
        name = cursor.getString(cursor.getColumnIndexOrThrow("locations_name"));
        depth = cursor.getInt(cursor.getColumnIndexOrThrow("locations_depth"));
        childrenCount = cursor.getInt(cursor.getColumnIndexOrThrow("locations_children_count"));
    }

    protected PepperLocation(Parcel in) {
        id = in.readLong();
        parentId = in.readLong();
        name = in.readString();
        depth = in.readInt();
        childrenCount = in.readInt();
        checked = in.readByte() != 0;
        in.readTypedList(children, CREATOR);
        buildTree(new ArrayList<>());
    }

    /**
     * Hangs the location under its parent in this subtree; false when no location of the subtree
     * is its parent.
     */
    public boolean addChild(PepperLocation location) {
        if (location.parentId == id) {
            children.add(location);
            return true;
        }
        // Rows come parent first, so the parent is most likely the last child added.
        for (int index = children.size() - 1; index >= 0; index--) {
            if (children.get(index).addChild(location)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Links every location of the subtree to its parent; ancestors holds the path from the root.
     */
    public void buildTree(List<PepperLocation> ancestors) {
        parent = ancestors.isEmpty() ? null : ancestors.get(ancestors.size() - 1);
        ancestors.add(this);
        for (PepperLocation child : children) {
            child.buildTree(ancestors);
        }
        ancestors.remove(ancestors.size() - 1);
    }

    /** Adds this location and its subtree to the list, in tree order. */
    public void collectInto(List<PepperLocation> entries) {
        entries.add(this);
        for (PepperLocation child : children) {
            child.collectInto(entries);
        }
    }

    public void setAllSelected(boolean selected) {
        checked = selected;
        for (PepperLocation child : children) {
            child.setAllSelected(selected);
        }
    }

    /**
     * Checks or unchecks the location with the id and its subtree; a parent is checked when all
     * its children are. Returns false when the id is not in this subtree.
     */
    public boolean setSelected(long locationId, boolean selected) {
        if (id == locationId) {
            setAllSelected(selected);
            return true;
        }
        for (PepperLocation child : children) {
            if (child.setSelected(locationId, selected)) {
                boolean all = true;
                for (PepperLocation other : children) {
                    all &= other.checked;
                }
                checked = all;
                return true;
            }
        }
        return false;
    }

    /** The number of ids that stand for the selection: checked locations under no checked parent. */
    public int getSelectedIdCount() {
        if (checked) {
            return 1;
        }
        int count = 0;
        for (PepperLocation child : children) {
            count += child.getSelectedIdCount();
        }
        return count;
    }

    /** Writes the ids that getSelectedIdCount counts from index on; returns the next index. */
    public int fillSelectedIds(long[] ids, int index) {
        if (checked) {
            ids[index] = id;
            return index + 1;
        }
        for (PepperLocation child : children) {
            index = child.fillSelectedIds(ids, index);
        }
        return index;
    }

    /** The number of checked locations without children. */
    public int getSelectedCount() {
        if (children.isEmpty()) {
            return checked ? 1 : 0;
        }
        int count = 0;
        for (PepperLocation child : children) {
            count += child.getSelectedCount();
        }
        return count;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeLong(parentId);
        out.writeString(name);
        out.writeInt(depth);
        out.writeInt(childrenCount);
        out.writeByte((byte) (checked ? 1 : 0));
        out.writeTypedList(children);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PepperLocation> CREATOR = new Creator<PepperLocation>() {
        @Override
        public PepperLocation createFromParcel(Parcel in) {
            return new PepperLocation(in);
        }

        @Override
        public PepperLocation[] newArray(int size) {
            return new PepperLocation[size];
        }
    };
}
