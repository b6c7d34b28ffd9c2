/*
 * Injector interface for the application, whose builder's create call simply forwards the instance
 * to its abstract build method.
 */
package app.inject

import com.velrifen.ropes.RopesApplication
import dagger.android.AndroidInjector

interface AppComponent : AndroidInjector<RopesApplication> {

    abstract class Builder : AndroidInjector.Factory<RopesApplication> {
        abstract fun build(application: RopesApplication): AppComponent

        override fun create(instance: RopesApplication): AppComponent = build(instance)
    }

}
