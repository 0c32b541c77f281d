/*
 * Builds a ParameterizedType at runtime, with raw type List, one type argument and no owner type.
 */
package app.view

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** The type List<clazz>, for Gson. */
class ClassTypeToken(private val clazz: Class<*>) : ParameterizedType {

    override fun getRawType(): Type = List::class.java

    override fun getActualTypeArguments(): Array<Type> = arrayOf(clazz)

    override fun getOwnerType(): Type? = null
}
