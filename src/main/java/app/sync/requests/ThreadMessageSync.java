/*
 * Sends one private message, either into an existing conversation or to a user by name, and keeps
 * an optional local copy in step with the outcome. sync builds an outgoing MessageEntity and
 * inserts it when storeLocally is set. After sending through the client, it either marks that copy
 * failed or deletes it along with its pinned marker, then applies what MessageParser collected.
 * HTTP status errors get a localized failure text and are then mapped or wrapped in
 * AfterOkSyncableException. Other SyncableExceptions turn network causes into codes. handleErrors
 * decides whether failures become return codes or are thrown. markFailed writes the failed state
 * through the message DAO's prepared statement.
 */
package app.sync.requests;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnono.apps.android.api.exception.AfterOkSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.exception.SyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.database.PepperDatabase;
import com.belnerex.pelando.R;

import app.banner.BookIndex;
import app.banner.MessageParser;
import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.data.dao.MessageDao;
import app.data.dao.MessageDaoImpl;
import app.data.dao.PinnedThreadsMarker;
import app.data.dao.PinnedThreadsMarkerImpl;
import app.data.dao.UserDaoImpl;
import app.di.providers.AppUtils;
import app.domain.model.JsonPayload;
import app.http.ApiClient;
import app.search.suggestion.model.MessageEntity;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ThreadMessageSync extends Syncable {
   public final String messageText;
   public final long userId;
   public final long localMessageId;
   /**
    * Not final: after a successful send it is replaced by the conversation id the parser read, so
    * later reads of this object see that value.
    */
   public long conversationId;
   public long referenceId;
   public final String username;
   public final String extraText;
   public final JsonPayload payload;
   public final boolean storeLocally;
   public final boolean handleErrors;

   public ThreadMessageSync(Context context, boolean handleErrors, boolean storeLocally, long userId, long localMessageId, String messageText, long conversationId, String username, String extraText, long referenceId, JsonPayload payload, ThreadMessageSync.Builder builder) {
      super(context);
      this.handleErrors = handleErrors;
      this.storeLocally = storeLocally;
      this.userId = userId;
      this.localMessageId = localMessageId;
      this.messageText = messageText;
      this.conversationId = conversationId;
      this.username = username;
      this.extraText = extraText;
      this.referenceId = referenceId;
      this.payload = payload;
   }

   @Override
   public int sync(ApiClient client) throws SyncableException {
      try {
         MessageEntity entity = new MessageEntity();
         entity.id = this.localMessageId;
         entity.conversationId = this.conversationId;
         // -1 stands for no conversation yet; only then is the recipient's username kept on the
         // entity.
         if(this.conversationId == -1L) {
            entity.username = this.username;
         }

         entity.userId = this.userId;
         entity.referenceId = this.referenceId;
         entity.local = true;
         entity.createdAt = System.currentTimeMillis();
         entity.type = 6;
         // The largest possible sort key is given to the pending row.
         entity.sortOrder = Long.MAX_VALUE;
         entity.outgoing = true;
         PepperDatabase database = BaseApplication.sharedDatabase;
         // The message is stored locally while it is being sent
         if(this.storeLocally) {
            MessageDao messageDao = database.getMessageDao();
            ((MessageDaoImpl)messageDao).insert(entity);
         }

         BookIndex changes = new BookIndex();
         MessageParser parser = new MessageParser(this.context, changes, null, 4, 4);
         // Any id above -1 goes to the conversation; otherwise the message is addressed by
         // username.
         if(this.conversationId > -1L) {
            client.sendToConversation(parser, this.messageText, this.conversationId, this.extraText, this.payload);
         } else {
            client.sendToUser(parser, this.messageText, this.username, this.extraText, this.payload);
         }

         if(this.storeLocally) {
            // A depth of 0 is treated as nothing parsed: the local copy stays and is marked failed
            // with no text. Otherwise the placeholder row and its pinned marker are deleted by
            // localMessageId before the parsed changes are applied.
            if(parser.depth == 0) {
               this.markFailed(null);
            } else {
               MessageDao messageDao = database.getMessageDao();
               ((MessageDaoImpl)messageDao).deleteById(this.localMessageId);
               PinnedThreadsMarker marker = database.getPinnedThreadsMarker();
               ((PinnedThreadsMarkerImpl)marker).deleteByMessageId(this.localMessageId);
            }
         }

         ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, changes);
         if(parser.depth == 0) {
            return 2;
         }

         // Only reached after a nonzero depth, so a failed parse never overwrites the conversation
         // id.
         this.conversationId = parser.conversationId;
         return 1;
      } catch (HttpStatusCodeSyncableException exception) {
         if(this.storeLocally) {
            int statusCode = exception.statusCode;
            Syncable.ErrorCode errorCode = exception.errorCode;
            String errorMessage;
            if(statusCode == 400) {
               // The switch keys on the enum's ordinal, so reordering Syncable.ErrorCode changes
               // which text each code shows. Unlisted ordinals get the generic error text.
               switch(errorCode.ordinal()) {
               case 4:
                  errorMessage = this.context.getString(R.string.conversation_error_message_not_sent);
                  break;
               case 5:
                  errorMessage = this.context.getString(R.string.conversation_error_message_not_authorized);
                  break;
               case 7:
                  errorMessage = this.context.getString(R.string.conversation_error_message_cannot_send_to_self);
                  break;
               case 9:
                  errorMessage = this.context.getString(R.string.conversation_error_message_flood);
                  break;
               case 10:
                  errorMessage = this.context.getString(R.string.conversation_error_message_inactive_user);
                  break;
               case 12:
                  errorMessage = this.context.getString(R.string.conversation_error_message_limited);
                  break;
               case 13:
                  errorMessage = this.context.getString(R.string.conversation_error_message_muted_user);
                  break;
               case 14:
                  errorMessage = this.context.getString(R.string.conversation_error_message_muted_by_user);
                  break;
               default:
                  errorMessage = this.context.getString(R.string.conversation_error_occurred);
                  break;
               }
            } else if(statusCode == 404 && errorCode == Syncable.ErrorCode.ERROR_CODE_20002) {
               errorMessage = this.context.getString(R.string.conversation_error_message_user_not_found);
            } else {
               errorMessage = this.context.getString(R.string.conversation_error_occurred);
            }

            this.markFailed(errorMessage);
         }

         // With handleErrors the failure becomes a return code from mapError. Without it, the
         // exception is wrapped, carrying the message text, conversation id and username to the
         // caller.
         if(this.handleErrors) {
            return this.mapError(exception, exception.statusCode, exception.errorCode);
         }

         SyncableException afterOk = new AfterOkSyncableException(exception);
         afterOk.text = this.messageText;
         afterOk.conversationId = this.conversationId;
         afterOk.username = this.username;
         throw afterOk;
      } catch (SyncableException exception) {
         // Non-HTTP failures mark the local copy failed with no text, since no server error code
         // is available.
         if(this.storeLocally) {
            this.markFailed(null);
         }

         if(!this.handleErrors) {
            throw exception;
         }

         Throwable cause = exception.getCause();
         // Only the direct cause is checked: an UnknownHostException returns 14, a
         // SocketTimeoutException returns 13, and anything else is reported and returns 0.
         if(cause instanceof UnknownHostException) {
            return 14;
         }

         if(cause instanceof SocketTimeoutException) {
            return 13;
         }

         AppUtils.reportSyncError(exception);
         return 0;
      }
   }

   @Override
   public int mapError(HttpStatusCodeSyncableException exception, int statusCode, Syncable.ErrorCode code) {
      int result;
      if(statusCode == 400) {
         if(code == Syncable.ErrorCode.ERROR_CODE_20004) {
            result = 61479;
            return result;
         }

         if(code == Syncable.ErrorCode.ERROR_CODE_20005) {
            result = 61535;
            return result;
         }

         if(code == Syncable.ErrorCode.ERROR_CODE_20007) {
            result = 61451;
            return result;
         }

         if(code == Syncable.ErrorCode.ERROR_CODE_20009) {
            result = 61477;
            return result;
         }

         if(code == Syncable.ErrorCode.ERROR_CODE_20010) {
            result = 61488;
            // Besides returning the result, this stores can_message = false in
            // account_preferences; apply() writes it asynchronously.
            SharedPreferences.Editor editor = this.context.getSharedPreferences("account_preferences", 0).edit();
            editor.putBoolean("can_message", false);
            editor.apply();
            return result;
         }

         if(code == Syncable.ErrorCode.ERROR_CODE_20012) {
            result = 61455;
            return result;
         }

         if(code == Syncable.ErrorCode.ERROR_CODE_20013) {
            // ERROR_CODE_20013 and ERROR_CODE_20014 both mark the recipient, matched by username,
            // as not messageable in the user table before their codes are returned.
            result = 61527;
            ((UserDaoImpl)BaseApplication.sharedDatabase.getUserDao()).updateMessageable(this.username, false);
            return result;
         }

         if(code == Syncable.ErrorCode.ERROR_CODE_20014) {
            result = 61480;
            ((UserDaoImpl)BaseApplication.sharedDatabase.getUserDao()).updateMessageable(this.username, false);
            return result;
         }
      } else if(statusCode == 404 && code == Syncable.ErrorCode.ERROR_CODE_20002) {
         result = 61534;
         return result;
      }

      result = super.mapError(exception, statusCode, code);
      return result;
   }

   // Updates the locally stored message's state and error text
   public final void markFailed(String errorMessage) {
      MessageDao messageDao = BaseApplication.sharedDatabase.getMessageDao();
      long messageId = this.localMessageId;
      MessageDaoImpl manager = (MessageDaoImpl)messageDao;
      // Room's check that this blocking update is not run inside a suspending transaction.
      manager.database.assertNotSuspendingTransaction();
      // The statement is pooled by the DAO, so it is released in the finally block even if the
      // update throws.
      SupportSQLiteStatement statement = manager.updateStatusStatement.acquire();
      // Binding positions follow the prepared statement: 1 is the status value 1, 2 is the error
      // text or NULL, and 3 is the local message id.
      statement.bindLong(1, 1L);
      if(errorMessage == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, errorMessage);
      }

      statement.bindLong(3, messageId);
      // The update runs in its own transaction, and endTransaction in finally rolls it back if
      // setTransactionSuccessful was never reached.
      manager.database.beginTransaction();

      try {
         statement.executeUpdateDelete();
         manager.database.setTransactionSuccessful();
      } finally {
         manager.database.endTransaction();
         manager.updateStatusStatement.release(statement);
      }

   }

   static class Builder {
   }
}
