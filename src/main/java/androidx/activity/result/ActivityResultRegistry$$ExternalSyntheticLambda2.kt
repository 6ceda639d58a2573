package androidx.activity.result

/**
 * A callback without arguments and without an owner; kind picks the role.
 * kind 10: the cover save chain failed. The save has already dismissed its progress dialog, and
 * the callers show nothing more to do, so the chain just stops.
 */
class `ActivityResultRegistry$$ExternalSyntheticLambda2`(private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            else -> Unit
        }
    }
}
