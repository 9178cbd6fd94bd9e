/*
 * Orders values by their own Comparable ordering: ascending when order is 0, reversed for any
 * other value. reversed swaps between the two shared instances.
 */
package comparator

class ComparableOrder(val order: Int) : Comparator<Any> {

    // 0: natural order, otherwise reverse order
    override fun compare(a: Any, b: Any): Int {
        return when (order) {
            // Both values must implement Comparable, or the cast throws ClassCastException.
            0 -> (a as Comparable<Any>).compareTo(b)
            else -> (b as Comparable<Any>).compareTo(a)
        }
    }

    override fun reversed(): Comparator<Any> {
        return when (order) {
            0 -> DESCENDING
            else -> ASCENDING
        }
    }


    companion object {
        val ASCENDING = ComparableOrder(0)

        val DESCENDING = ComparableOrder(1)
    }
}
