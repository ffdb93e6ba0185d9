/*
 * Gives subclasses module data that is computed lazily and softly cached.
 */
package app.lazy

abstract class ModuleDataHolder(container: ModuleDataContainer) {

    val moduleData by LazyValues.soft(null, DispatchThunk(container, 0))
}
