package app.database;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.loader.content.AsyncTaskLoader;

/**
 * Loader that receives change notifications through its own Handler. The Handler is bound to the
 * constructing thread's Looper, so that thread needs one.
 */
public abstract class HandlerLoader<D> extends AsyncTaskLoader<D> implements Handler.Callback {

    public final Handler handler;

    public HandlerLoader(Context context) {
        super(context);
        handler = new Handler(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Data-changed message posted by CursorContentObserver
        if (msg.what == 43981) {

            // Reload right away when started, otherwise flag the content as changed
            if(isStarted()){
                forceLoad();
            }else{
                onContentChanged();
            }

            // True marks the message as handled. Any other what value returns false.
            return true;
        }
        return false;
    }
}
