/*
 * Builds a GeocoordDatabase from an Android Context through
 * DatabaseModule.provideGeocoordDatabase. The Context comes from a provider at each get call, and
 * the result is the database type that GeocoordDaoFactory expects.
 */
package app.database;

import android.content.Context;

import com.velrifen.ropes.data.local.geocoords.GeocoordDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeocoordDatabaseFactory implements Factory<GeocoordDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public GeocoordDatabaseFactory(DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GeocoordDatabase get() {
    // This factory keeps no instance, so each call delegates anew; reusing a single database has
    // to come from a scope outside this class.
    return provideGeocoordDatabase(module, contextProvider.get());
  }

  public static GeocoordDatabaseFactory create(DatabaseModule module,
      Provider<Context> contextProvider) {
    return new GeocoordDatabaseFactory(module, contextProvider);
  }

  /**
   * A null from the module's provideGeocoordDatabase fails here with an exception instead of
   * reaching consumers.
   */
  public static GeocoordDatabase provideGeocoordDatabase(DatabaseModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideGeocoordDatabase(context));
  }
}
