package com.belnerex.launchpad.core.repositories;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.EventModel;
import com.belnerex.launchpad.core.models.ThreadEvent;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.ThreadEventRepositoryContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ollie.WorkStats;
import ollie.query.Delete;
import ollie.query.Select;

public class ThreadEventRepository extends Repository<ThreadEvent> implements ThreadEventRepositoryContract {
	/**
	 * Deletes all ThreadEvent records associated with a particular thread
	 *
	 * @param threadId The thread's ID
	 */
	@Override
	public void deleteThreadEvent(long threadId) {
		new Delete().from(ThreadEvent.class).where("thread = ?", threadId).execute();
	}

	@Override
	public <S extends ThreadEvent> WorkStats<S> saveModel(S model, boolean deleteAll, Class<S> modelClass) {
		// Derive a stable ID from the thread and event IDs
		if(model.getId() == null) {
			model.setId(composeId(model.getThread().getId(), model.getEvent().getId()));
		}

		return super.saveModel(model, deleteAll, modelClass);
	}

	@Override
	public <S extends ThreadEvent> WorkStats<S> saveAll(List<S> models, boolean saveSingletons, Class<S> modelClass) {
		// Assign IDs derived from the thread and event IDs to the objects that will be saved
		for (S model : models) {
			if(model.getId() == null) {
				model.setId(composeId(model.getThread().getId(), model.getEvent().getId()));
			}
		}

		return super.saveAll(models, saveSingletons, modelClass);
	}

	@Override
	public <S extends ThreadEvent, U extends ThreadEvent> WorkStats<U> saveModelAs(S model, boolean saveSingletons,
			Class<S> srcClass, Class<U> destClass) {
		if(model.getId() == null) {
			model.setId(composeId(model.getThread().getId(), model.getEvent().getId()));
		}

		return super.saveModelAs(model, saveSingletons, srcClass, destClass);
	}

	@Override
	public <S extends ThreadEvent, U extends ThreadEvent> WorkStats<U> saveListAs(List<S> models,
			boolean saveSingletons, Class<S> srcClass, Class<U> destClass) {
		// Assign IDs to the object that will be saved
		for (S model : models) {
			if(model.getId() == null) {
				model.setId(composeId(model.getThread().getId(), model.getEvent().getId()));
			}
		}

		return super.saveListAs(models, saveSingletons, srcClass, destClass);
	}

	public long composeId(long threadId, long eventId) {
		// A stored row of the pair keeps its id; a new pair puts the thread id in the high 32 bits
		// and the event id in the low ones, distinct for ids below 2^32.
		Long storedId = new Select("_id").a(ThreadEvent.class).a("thread = ? AND event = ?", threadId, eventId).c("1").a(Long.class);
		return storedId != null ? storedId : (threadId << 32) + eventId;
	}

	@Override
	public <S extends ThreadEvent> void truncate(Class<S> modelClass) {
		// Does nothing: this table is not truncated here
	}

	@Override
	public <S extends ThreadEvent> void deleteList(List<S> items, Class<S> clazz) {
		// Instead of deleting, saves the events referenced by the given items
		HashMap<Long, EventModel> events = new HashMap<>();
		for (S event : items) {
			if (event.getEvent() != null) {
				events.put(event.getEvent().getId(), event.getEvent());
			}
		}

		CoreController.getEventModelRepository().saveAll(new ArrayList<EventModel>(events.values()), false, EventModel.class);
	}

	@Override
	public <S extends ThreadEvent> void delete(S model, Class<S> modelClass) {
		// Removing a single model does nothing here
	}
}
