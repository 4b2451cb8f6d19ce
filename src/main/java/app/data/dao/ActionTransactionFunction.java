/*
 * Packages a holder and a list of actions as a one-argument Kotlin function whose argument is a
 * coroutine continuation, so code that supplies the continuation can start the sync later.
 */
package app.data.dao;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public class ActionTransactionFunction implements Function1 {
    public final LorlazaMessageDao daoHolder;
    public final List actions;

    public ActionTransactionFunction(LorlazaMessageDao daoHolder, List actions) {
        this.daoHolder = daoHolder;
        this.actions = actions;
    }

    // Runs the sync of the given actions inside the transaction's coroutine
    @Override
    public Object invoke(Object continuation) {
        // The result is whatever performSync returns for this list and continuation.
        return daoHolder.performSync(actions, (Continuation) continuation);
    }
}
