package app.database;

import android.content.Context;

import com.velrifen.ropes.data.local.valleno.VallenoDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that builds the VallenoDatabase from a Context; both valleno DAO factories
 * depend on it.
 */
public final class VallenoDatabaseFactory implements Factory<VallenoDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public VallenoDatabaseFactory(DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Without a scope, every get asks the module again, which may build a fresh database each time.
   */
  @Override
  public VallenoDatabase get() {
    return provideVallenoDatabase(module, contextProvider.get());
  }

  public static VallenoDatabaseFactory create(DatabaseModule module,
      Provider<Context> contextProvider) {
    return new VallenoDatabaseFactory(module, contextProvider);
  }

  /**
   * Throws if the module's provideVallenoDatabase returns null, so downstream DAO factories never
   * get null.
   */
  public static VallenoDatabase provideVallenoDatabase(DatabaseModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideVallenoDatabase(context));
  }
}
