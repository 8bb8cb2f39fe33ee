/*
 * Copies a collection into an Object array, trusting its iterator over its reported size. Too few
 * elements trims the result, and too many grows it by about half. The second overload fills the
 * caller's array when it is big enough, otherwise a new array of the same component type.
 */
package kotlin.jvm.internal

@PublishedApi
internal object CollectionToArray {
    private val EMPTY: Array<Any?> = emptyArray()

    @JvmStatic
    fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size == 0) return EMPTY
        val it = collection.iterator()
        // Size and iterator may disagree, so an empty iterator also gives the shared empty array.
        if (!it.hasNext()) return EMPTY
        var result = arrayOfNulls<Any>(size)
        var i = 0
        while (true) {
            result[i++] = it.next()
            if (i >= result.size) {
                if (!it.hasNext()) return result
                // Grows the array by about half: with i at 4, the new size is 13 ushr 1, which is
                // 6. If that does not exceed i, as after overflow, the size is capped at
                // Int.MAX_VALUE - 2.
                var newSize = (i * 3 + 1) ushr 1
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newSize = Int.MAX_VALUE - 2
                }
                result = result.copyOf(newSize)
            } else {
                if (!it.hasNext()) return result.copyOf(i)
            }
        }
    }

    @JvmStatic
    fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        val size: Int = collection.size
        if (size == 0) {
            // Nulling the first slot marks the caller's array as holding no elements.
            if (array.size > 0) array[0] = null
            return array
        }
        val it = collection.iterator() as Iterator<Any?>
        if (!it.hasNext()) {
            if (array.size > 0) array[0] = null
            return array
        }
        // a new array keeps the component type of the given one
        var result: Array<Any?> = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
        var i = 0
        while (true) {
            result[i++] = it.next()
            if (i >= result.size) {
                if (!it.hasNext()) return result
                var newSize: Int = (i * 3 + 1) ushr 1
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newSize = Int.MAX_VALUE - 2
                }
                result = result.copyOf(newSize)
            } else {
                if (!it.hasNext()) {
                    // shrink the result array and complete the operation
                    if (result === array) {
                        // When the caller's array was larger, the slot after the last element is
                        // set to null and that same array is returned.
                        array[i] = null // null-terminate
                    } else {
                        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
                        result = result.copyOf(i)
                    }
                    return result
                }
            }
        }
    }
}
