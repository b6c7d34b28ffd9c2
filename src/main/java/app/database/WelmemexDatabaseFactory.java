package app.database;

import android.content.Context;

import com.velrifen.ropes.data.local.welmemex.WelmemexDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that builds the WelmemexDatabase from a Context; both welmemex DAO factories
 * consume it.
 */
public final class WelmemexDatabaseFactory implements Factory<WelmemexDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public WelmemexDatabaseFactory(DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Context is resolved per call; this class holds no database instance, so reuse depends on
   * scoping.
   */
  @Override
  public WelmemexDatabase get() {
    return provideWelmemexDatabase(module, contextProvider.get());
  }

  public static WelmemexDatabaseFactory create(DatabaseModule module,
      Provider<Context> contextProvider) {
    return new WelmemexDatabaseFactory(module, contextProvider);
  }

  /**
   * A null from the module's provideWelmemexDatabase is turned into an exception here, not passed
   * on.
   */
  public static WelmemexDatabase provideWelmemexDatabase(DatabaseModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideWelmemexDatabase(context));
  }
}
