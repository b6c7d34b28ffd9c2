/*
 * Creates the RopesDatabase from an Android Context through DatabaseModule.provideRopesDatabase,
 * pulling the Context from its provider each time get runs. RopesDaoFactory takes this database
 * type as its input.
 */
package app.database;

import android.content.Context;

import com.velrifen.ropes.data.local.valleno.RopesDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RopesDatabaseFactory implements Factory<RopesDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public RopesDatabaseFactory(DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RopesDatabase get() {
    // Nothing is cached here: two get calls mean two calls to provideRopesDatabase, so a single
    // shared database relies on the module or an outer scope.
    return provideRopesDatabase(module, contextProvider.get());
  }

  public static RopesDatabaseFactory create(DatabaseModule module,
      Provider<Context> contextProvider) {
    return new RopesDatabaseFactory(module, contextProvider);
  }

  /**
   * Throws if the module's provideRopesDatabase returns null, so injected databases are non-null.
   */
  public static RopesDatabase provideRopesDatabase(DatabaseModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideRopesDatabase(context));
  }
}
