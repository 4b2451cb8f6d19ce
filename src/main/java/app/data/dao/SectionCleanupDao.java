/*
 * Declares cleanup operations: deleting given items, rows older than a timestamp, or rows by id,
 * and renaming a section.
 */
package app.data.dao;

import app.search.suggestion.model.PinnedThread;
import java.util.Collection;
import java.util.List;

public interface SectionCleanupDao {
  void deleteItems(Collection<PinnedThread> items);

  void deleteOlderThan(long timestamp);

  void deleteIds(List<Long> items);

  void renameSection(String oldName, String newName);
}
