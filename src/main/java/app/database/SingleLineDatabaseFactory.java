/*
 * Opens the SingleLineDatabase from a Context through DatabaseModule.provideSingleLineDatabase,
 * producing the database type that SingleLineDaoFactory consumes.
 */
package app.database;

import android.content.Context;

import com.velrifen.ropes.data.local.singleline.SingleLineDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleLineDatabaseFactory implements Factory<SingleLineDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public SingleLineDatabaseFactory(DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SingleLineDatabase get() {
    return provideSingleLineDatabase(module, contextProvider.get());
  }

  public static SingleLineDatabaseFactory create(DatabaseModule module,
      Provider<Context> contextProvider) {
    return new SingleLineDatabaseFactory(module, contextProvider);
  }

  public static SingleLineDatabase provideSingleLineDatabase(DatabaseModule instance,
      Context context) {
    // checkNotNullFromProvides throws instead of returning null when provideSingleLineDatabase
    // yields null, so this path never hands a null database to SingleLineDaoFactory.
    return Preconditions.checkNotNullFromProvides(instance.provideSingleLineDatabase(context));
  }
}
