package com.belnerex.launchpad.core.models.utility.pagination;

/**
 * Represents a dummy Cursor to be used for pagination.
 */
public class Cursor {
    /**
     * Stored as given, with no check of its value.
     */
    String direction;
    String cursor;

    public Cursor() {}

    /**
     * @return current direction of the {@link Cursor}
     */
    public String getDirection() {
        return direction;
    }

    /**
     * Sets the direction of the {@link Cursor}.
     *
     * @param direction the direction of the request
     */
    public void setDirection(String direction) {
        this.direction = direction;
    }

    /**
     * @return the cursor for the dummy cursor
     */
    public String getCursor() {
        return cursor;
    }

    /**
     * Sets the cursor used to get the appropriate page of data.
     *
     * @param cursor this should be a number in a string format (i.e. "2") for Traditional Pagination Cursors
     */
    public void setCursor(String cursor) {
        // For getFakeTraditionalPagination this is a page number such as "2" or "0"; nothing here
        // checks that it is numeric.
        this.cursor = cursor;
    }

    @Override
    public String toString() {
        return "Cursor{" + "direction='" + direction + '\'' +
                ", cursor='" + cursor + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Cursor cursor1 = (Cursor) o;

        // Equal only when both cursor and direction match, with two nulls counting as a match.
        if (cursor != null ? !cursor.equals(cursor1.cursor) : cursor1.cursor != null) return false;
        return !(direction != null ? !direction.equals(cursor1.direction) : cursor1.direction != null);
    }

    @Override
    public int hashCode() {
        int result = cursor != null ? cursor.hashCode() : 0;
        result = 31 * result + (direction != null ? direction.hashCode() : 0);
        return result;
    }
}
