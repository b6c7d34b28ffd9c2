package app.inject

import com.velrifen.ropes.RopesApplication
import d8.b_2

/**
 * Both this component and its builder are typed to RopesApplication.
 */
interface AppComponent : b_2<RopesApplication> {

    abstract class AppComponentBuilder : b_2.a_2<RopesApplication>

}
