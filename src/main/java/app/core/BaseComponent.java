/*
 * Abstract application base that gets Dagger Android injection support from DaggerApplication and
 * adds no members of its own.
 */
package app.core;

import dagger.android.DaggerApplication;

public abstract class BaseComponent extends DaggerApplication {
}
